/*
 * Receives posted WebArchRequests over HTTP, deserializes them through a class filter, lets each
 * request handle itself against the shared handler table, and writes the serialized response back
 * in the length-prefixed format that WebArchUtil.invokeServlet reads. init1 runs at servlet
 * start-up and creates the static middleware spec. doPost and WebArchUtil's in-process call both
 * use that spec. init1 also builds an EJB or POJO lookup table when MidArchSpec asks for one.
 * doPost and doLocalPost keep a synchronized count of requests in flight, and destroy waits until
 * that count drops to zero.
 */
package com.tcs.mastercraft.webarch.util;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.communication.CommonMiddlewareInstantiator;
import com.tcs.mastercraft.webarch.communication.MidwareInstantiatorFactory;
import com.tcs.mastercraft.webarch.communication.MidwareSpecDtls;
import com.tcs.mastercraft.webarch.communication.ResponseFactory;
import com.tcs.mastercraft.webarch.communication.WebArchRequest;
import com.tcs.mastercraft.webarch.communication.WebArchResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This class will be the servlet the frontant will route all of its requests
 * to. Based on the request objects it delegates the call to their handlers
 * and returns the result to the invoker.
 * 
 */
public class WebArchUtilServlet extends HttpServlet implements Runnable, Serializable
{
	private static final long serialVersionUID = -3562400330776093691L;
	/**
	 * Handler table passed to the handle call of each request served here; WebArchUtil's
	 * in-process path passes null instead.
	 */
	static Hashtable reqHandlerInfo = new Hashtable();
	static Hashtable svcCompMap = new Hashtable();
	/**
	 * Number of requests currently being served, only read or changed through the synchronized
	 * methods below.
	 */
	private static int ServiceCounter = 0;
	private static boolean shuttingDown;

	/**
	 * Set by init1 and shared by the requests this servlet handles and by WebArchUtil's in-process
	 * call.
	 */
	public static MidwareSpecDtls midwareSpec;
	/** The classes a posted request may be made of, unless WebArchSerialFilter gives others */
	private static final String SERIAL_FILTER = "com.tcs.mastercraft.**;java.lang.*;java.util.*;java.math.*;!*";
	private static final Log log = LogFactory.getLog(WebArchUtilServlet.class);


	public void init(ServletConfig sconfig) throws ServletException
	{
		init1(sconfig);
	}

	/**
	 * Creates the middleware specification and builds the lookup table
	 * for the configured MidArchSpec.
	 */
	public static void init1(ServletConfig sconfig) throws ServletException
	{
		try
		{   
			CommonMiddlewareInstantiator commonMidwareInst = MidwareInstantiatorFactory.getInstantiator();
			midwareSpec = commonMidwareInst.create();
			// Only the exact values EJB and POJO build a lookup table; with any other value or
			// none, only the middleware spec is created.
			if(System.getProperty("MidArchSpec")!=null && System.getProperty("MidArchSpec").equals("EJB"))
			{
				
				EJBCallLookUP.constructTable();
			}
			if(System.getProperty("MidArchSpec")!=null && System.getProperty("MidArchSpec").equals("POJO"))
			{
				POJOLookUP.constructTable();
			}
			
		}catch(Exception e)
		{
			// Any failure during start-up, including one from the instantiator, is reported with
			// this message.
			throw new MasterCraftException("Error encountered as MidArchSpec is  not set in .war_properties file",e);
		}
	}

	private static synchronized void enteringServiceCounter()
	{
		ServiceCounter++;
	}

	private static synchronized void leavingServiceCounter()
	{
		ServiceCounter--;
	}

	private static synchronized int numServices()
	{
		return ServiceCounter;
	}

	private static void setShuttingDown(boolean flag)
	{
		shuttingDown = flag;
	}

	@Override
	public void run()
	{
		try
		{
			// Long.getLong reads the ThreadSleepValue system property as milliseconds; if it is
			// unset or not a number, run returns at once.
			Long thrdSlpValue = Long.getLong("ThreadSleepValue");
			if (thrdSlpValue != null)
			{
				Thread.sleep(thrdSlpValue.longValue());
			}
		} 
	
		catch (InterruptedException e)
		{
			throw new MasterCraftException("Exception encountered due to Sleep Interruption ",e);
		}
	}
	
	public static WebArchResponse doLocalPost(WebArchRequest req) throws Exception
	{
		// The counter is decremented in finally, so a failing handle still leaves it balanced for
		// destroy.
		enteringServiceCounter();
		try
		{
			WebArchResponse objResp = ResponseFactory.createResponse(req);
			objResp.setRetObjs(req.handle(reqHandlerInfo));
			return objResp;
		} finally
		{
			leavingServiceCounter();
		}
	}

	/**
	 * Reads the serialized WebArchRequest from the http request, lets it
	 * handle itself and writes the serialized WebArchResponse back. On
	 * failure -1 is written followed by the serialized exception.
	 * 
	 * @param req
	 * @param hresp
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse hresp)
	{
		enteringServiceCounter();
		DataInputStream dinp = null;
		DataOutputStream resp = null;
		try
		{
			dinp = new DataInputStream(req.getInputStream());
			resp = new DataOutputStream(hresp.getOutputStream());

			// the client writes its secure flag before the length
			dinp.readBoolean();
			int objSz = dinp.readInt();

			// objSz comes straight from the client; a negative value makes the allocation throw,
			// and the outer catch reports that back.
			byte[] buf = new byte[objSz];
			try
			{
				dinp.readFully(buf, 0, objSz);
			} catch (Exception e)
			{
				throw new MasterCraftException(" Error encountered due to Exception thrown while reading buf bytes from dinp ",e);
				
			}
			ByteArrayInputStream btemp = new ByteArrayInputStream(buf);
			ObjectInputStream oinp = new ObjectInputStream(btemp);
			// The default pattern admits classes from com.tcs.mastercraft and its subpackages and
			// from java.lang, java.util and java.math, and rejects all others; a rejected class
			// makes readObject throw, which is wrapped below.
			oinp.setObjectInputFilter(ObjectInputFilter.Config.createFilter(System.getProperty("WebArchSerialFilter", SERIAL_FILTER)));
			WebArchRequest objReq = null;
			try
			{
				objReq = (WebArchRequest) oinp.readObject();
				oinp.close();
				dinp.close();
				btemp.close();
			} 
			catch (Exception e)
			{
				throw new MasterCraftException("Error encountered due to failure while reading object of type 'ObjectInputStream' ",e);
				
			}
			// The server's own middleware spec is set on the request before it handles itself.
			objReq.setMidwareSpec(midwareSpec);
			WebArchResponse objResp = ResponseFactory.createResponse(objReq);
			objResp.setRetObjs(objReq.handle(reqHandlerInfo));
			ByteArrayOutputStream tmpb = new ByteArrayOutputStream();
			ObjectOutputStream oop = new ObjectOutputStream(tmpb);
			oop.writeObject(objResp);
			oop.close();
			byte[] retBytes = tmpb.toByteArray();
			// The reply mirrors what the client reads: a 4-byte length, then the serialized
			// response.
			resp.writeInt(retBytes.length);
			resp.write(retBytes, 0, retBytes.length);
			resp.flush();
			resp.close();
			tmpb.close();
		} catch (Exception | WebArchError e)
		{
			try
			{
				ByteArrayOutputStream tmpb = new ByteArrayOutputStream();
				ObjectOutputStream oop = new ObjectOutputStream(tmpb);

				oop.writeObject(e);
				oop.close();
				byte[] retBytes = tmpb.toByteArray();
				// resp is still null if the output stream could not be opened, and then nothing is
				// sent back.
				if (resp != null)
				{
					// -1 is the marker that WebArchUtil.invokeServlet checks to tell an error
					// reply from a normal one.
					resp.writeInt(-1);
					resp.writeInt(retBytes.length);
					resp.write(retBytes, 0, retBytes.length);
					resp.flush();

				}
			} catch (Exception excp)
			{
				log.error(" Error encountered in function 'doPost(HttpServletRequest req, HttpServletResponse hresp):returns void' of class WebArchUtilServlet router servlet",excp);
			}
		}
		// Reached after both the normal path and the error path, balancing the increment at the
		// top.
		leavingServiceCounter();
	}

	/**
	 * The method is called only when the servlet is to removed/unloaded from
	 * the app server. It waits until all running requests have finished.
	 */

	public void destroy()
	{
		// shuttingDown is raised only while requests are still running.
		if (numServices() > 0)
			setShuttingDown(true);
		while (numServices() > 0)
		{
			try
			{

				// SleepTime is in seconds and is converted to milliseconds, e.g. 2 waits 2000 ms
				// between checks; when it is unset, the loop rechecks the counter without pausing.
				Integer slpTime = Integer.getInteger("SleepTime");
				if (slpTime != null)
					Thread.sleep(slpTime.intValue() * 1000);
			} catch (InterruptedException e)
			{
				// An interrupted sleep is only logged, and the wait continues until the counter
				// reaches zero.
				log.warn(" Exception Encountered as the Sleep was Interrupted");
			}
		}
	}
}
