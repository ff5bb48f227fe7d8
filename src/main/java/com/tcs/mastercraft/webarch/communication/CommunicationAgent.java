package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.webarch.WebArchComponent;
import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.archctl.Tracer;
import com.tcs.mastercraft.webarch.archctl.WebArchObserver;
import com.tcs.mastercraft.webarch.util.ClientAuthContext;
import com.tcs.mastercraft.webarch.util.ClientContext;
import com.tcs.mastercraft.webarch.util.WebArchUtil;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CommunicationAgent is responsible for providing communication between
 * client tier and server tier.
 */
public class CommunicationAgent extends WebArchComponent implements
		Serializable {

	/** Object serialization */
	private static final long serialVersionUID = 6462838911141310106L;

	/**
	 * clntCtxt is Client Context of type ClientContext. It is retrieved using
	 * getRequiresClientContext and used for reading the client properties.
	 */
	private ClientContext clntCtxt;

	/**
	 * Is true if user is logged on. Default value is set to false.
	 */
	private boolean LoggedOn;

	private static final Log log = LogFactory.getLog(CommunicationAgent.class);

	/**
	 * A new ClientContext is attached to the CommunicationAgent
	 * 
	 * @param iclntCtxt
	 *            Object of the type ClientContext
	 * @throws WebArchError
	 *             E0019 - Null ClientContext
	 */
	public void attachRequiresClientContext(ClientContext iclntCtxt) {
		log
				.debug(" Entering function 'attachrequiresClientContext (ClientContext iclntCtxt):returns void' of class ComnAgent ");
		// Each traced method sets CurrFunc and sends FuncStat IN before its work and OUT after it.
		// Tracer pushes on IN and pops on OUT, so every path that sends IN should also send OUT.
		getStateInfo().put("CurrFunc", "attachrequiresClientContext");
		getStateInfo().put("FuncStat", "IN");
		notifyObservers();
		if (iclntCtxt != null) {
			clntCtxt = iclntCtxt;
			// The context also records this agent, which is why detach must notify it as well.
			clntCtxt.attachRequiredByComnAgent(this);
			getStateInfo().put("FuncStat", "OUT");
			notifyObservers();
			log
					.debug(" Returning from function 'attachrequiresClientContext (ClientContext iclntCtxt):returns void' of class ComnAgent ");
			return;
		} else {
			log
					.error(" Error encountered as Null ClientContext found");
			getStateInfo().put("FuncStat", "OUT");
			notifyObservers();
			throw new WebArchError("E0019","Null ClientContext");
		}
	}

	/**
	 * Detach old ClientContext from the CommunicationAgent
	 * @throws WebArchError E0019 - Null ClientContext found
	 */
	public void detachRequiresClientContext() {
		log
				.debug(" Entering function 'detachrequiresClientContext ():returns void' of class ComnAgent ");
		getStateInfo().put("CurrFunc", "detachrequiresClientContext");
		getStateInfo().put("FuncStat", "IN");
		notifyObservers();
		if (clntCtxt != null) {
			clntCtxt.detachRequiredByComnAgent(this);
			clntCtxt = null;
			getStateInfo().put("FuncStat", "OUT");
			notifyObservers();
			log
					.debug(" Returning from function 'detachrequiresClientContext ():returns void' of class ComnAgent ");
			return;
		} else {
			log
					.error(" Error encountered as Null ClientContext found");
			getStateInfo().put("FuncStat", "OUT");
			notifyObservers();
			throw new WebArchError("E0019","Null ClientContext");
		}
	}

	/**
	 * 
	 * @return Returns a the client context of type ClientContext
	 */
	public ClientContext getRequiresClientContext() {
		// Entry and exit are sent back to back, so the trace shows this call with no work between
		// them.
		getStateInfo().put("CurrFunc", "getrequiresClientContext");
		getStateInfo().put("FuncStat", "IN");
		notifyObservers();
		getStateInfo().put("FuncStat", "OUT");
		notifyObservers();
		return (clntCtxt);
	}

	/**
	 * Constructor of the Communicational Agent. The arguments are not used.
	 * 
	 * @param appletCodeBase
	 *            Object that describes the Codebase of the Applet
	 * @param clientProps
	 *            Client Properties
	 */
	public CommunicationAgent(URL appletCodeBase, Properties clientProps) {
		setStateInfo(new Hashtable<String, String>());
		setObservedBy(new Vector<WebArchObserver>());
		Tracer tracer = Tracer.getInstance();
		if (tracer != null) {
			tracer.attachObserves(this);
		}
	}

	/**
	 * Delegates with empty Properties. The two-argument constructor ignores both arguments.
	 */
	public CommunicationAgent(URL appletCodeBase) {
		this(appletCodeBase, new Properties());
	}

	/**
	 * Sets LoggedOn to true without any authentication so that requests can
	 * be made.
	 * 
	 * @param input
	 *            is a Vector of type Integer
	 * @return True if successful
	 */
	public final boolean logOn(Vector<Integer> input) {
		// No request is made and the input is ignored, so this always returns true.
		LoggedOn = true;
		return (LoggedOn);
	}

	/**
	 * Log off from the middleware. Calls the log off Service if required and
	 * sets LoggedOn False unless the service reports a failure.
	 * 
	 * @param input
	 *            is a Vector of type Integer
	 * @return True if successful
	 */
	public final boolean logOff(Vector<Integer> input) {
		getStateInfo().put("CurrFunc", "LogOff");
		getStateInfo().put("FuncStat", "IN");
		notifyObservers();
		Vector<Integer> retVals;
		// When the user is not logged on, only an error is logged. LoggedOn stays false, so the
		// method still returns true.
		if (!LoggedOn) {
			log
					.error(" Error encountered as the user is not logged on");
		} else {
			// clntCtxt must be attached whenever LoggedOn is true, because it is used here without
			// a null check.
			String flag = clntCtxt.getProperty("LogOnOffRequired");
			// Only the exact value "Y" calls the log-off service. Otherwise a one-element result
			// of 0 is treated as success.
			if (flag != null && flag.compareTo("Y") == 0) {
				retVals = makeRequest(clntCtxt.getProperty("LogOffSvcName"),
						input, new Vector<Integer>());
			} else {
				retVals = new Vector<Integer>();
				retVals.add(Integer.valueOf(0));
			}
			// a failed request returns null and leaves the user logged on
			if (retVals != null && retVals.elementAt(0).intValue() != -1) {
				LoggedOn = false;
			}
		}
		getStateInfo().put("FuncStat", "OUT");
		notifyObservers();
		log
				.debug(" Returning from function 'LogOff( Vector input):returns boolean' of class ComnAgent ");
		// Returns true when the user ends up logged off, including when the user was never logged
		// on.
		return (LoggedOn == false);
	}

	/**
	 * This function performs the actual communication with the server. It does
	 * the following functions.
	 * <ul>
	 * <li> Create a new request of the type ServiceCallRequest through the
	 * RequestFactory and set its input Vector equal to that passed to the
	 * method.
	 * <li> Send the request through WebArchUtil.
	 * <li> Return the Vector obtained by handling the ServiceCallResponse.
	 * </ul>
	 * 
	 * @param svcName
	 *            Service Name
	 * @param input
	 *            Input arguments
	 * @param output
	 *            Output Values
	 * @return The returned values, or null if the request failed
	 */
	public Vector<Integer> makeRequest(String svcName, Vector<Integer> input, Vector<Integer> output) {
		try {
			// Requests are always sent unsecured.
			boolean secure = false;
			// The cast requires the factory to return a ServiceCallRequest for the "ServiceCall"
			// type.
			ServiceCallRequest sreq = (ServiceCallRequest) RequestFactory.createRequest(
					"ServiceCall", svcName);
			if (sreq == null) {
				throw new WebArchError("E0006",
						"createRequest Failed for ServiceCallRequest");
			}
			sreq.setInObjs(input);
			ServiceCallResponse sresp = (ServiceCallResponse) WebArchUtil.sendRequest(sreq, secure);
			// The handled response is returned. The output argument is never read.
			Vector<Integer> ret = sresp.handle();
			log
					.debug(" Returning from function 'MakeRequest( String svcName,Vector input, Vector output):returns Vector' of class ComnAgent ");
			return (ret);
		} catch (Exception | WebArchError ex) {
			log
					.error(" Error encountered in function 'MakeRequest( String svcName,Vector input, Vector output)' ",
							ex);
			return null;
		}
	}

	/**
	 * compName is ignored, so this behaves exactly like the three-argument form.
	 */
	public Vector<Integer> makeRequest(String compName, String svcName, Vector<Integer> input, Vector<Integer> output) {
		return makeRequest(svcName, input, output);
	}
	
	public void setAuthorizationProperty(String propName, String propValue){
		// The property is set on the instance returned by ClientAuthContext.getInstance(), not on
		// this agent.
		ClientAuthContext authContext = ClientAuthContext.getInstance();
        authContext.setProperty(propName, propValue);
	}
}
