/*
 * Sends a WebArchRequest either in-process, by letting the request handle itself, or over HTTP to
 * the router servlet, and turns the reply back into a WebArchResponse. For HTTP the target URL is
 * either given or built from system properties by makeURL. invokeServlet posts a boolean secure
 * flag, an int length and the Java-serialized request. It then reads back either a length-prefixed
 * serialized response or a -1 marker followed by a serialized throwable. The in-process path takes
 * its middleware spec from WebArchUtilServlet.midwareSpec, which that servlet's init1 fills.
 */
package com.tcs.mastercraft.webarch.util;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.WebArchComponent;
import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.communication.ResponseFactory;
import com.tcs.mastercraft.webarch.communication.WebArchRequest;
import com.tcs.mastercraft.webarch.communication.WebArchResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;

/**
 * A class for initiating the webarch related processing
 * 
 */
public class WebArchUtil extends WebArchComponent implements Serializable
{
    private static final long serialVersionUID = -4565729172269025731L;

    /**
     * retrieves service router url <&lt;protocols&gt;,
     *         &lt;websersvices-server-name&gt;,
     *         &lt;websersvices-port-no&gt;,
     *         &lt;service-router-servlet-url&gt;&gt;
     *         
     * @return URL - webarch dispatcher url
     */
    private static URL makeURL()
    {
        URL svrRouterURL = null;
        String protocol = System.getProperty("WebServerProtocol");
        String serviceRouter = System.getProperty("UtilServletName");
        String webserver = System.getProperty("WebServerName");
        // A missing WebServerPort falls back to -1, which java.net.URL treats as the protocol's
        // default port, e.g. 80 for http.
        int port = Integer
                .valueOf(System.getProperty("WebServerPort", "-1"));
        try
        {
            svrRouterURL = new URL(protocol , webserver , port , serviceRouter);
        } catch (MalformedURLException e)
        {
            // MalformedURLException is rethrown unchecked, so callers of makeURL need no throws
            // clause.
            throw new MasterCraftException("Error encountered in creating URL",e);
        }
        return svrRouterURL;
    }

    /**
     * This is a local call - can skip the request to reponse - use it when
     * necessary
     */
    public static WebArchResponse invokeLibraryCall(WebArchRequest req,
            boolean secure)
    {
        // The request is handled in this JVM with the same middleware spec the servlet uses, and
        // handle receives null instead of the servlet's handler table.
        req.setMidwareSpec(WebArchUtilServlet.midwareSpec);
        WebArchResponse resp = ResponseFactory.createResponse(req);
        resp.setRetObjs(req.handle(null));
        return resp;
    }

    public static WebArchResponse invokeServlet(URL toInvoke,
            WebArchRequest req, boolean secure) throws IOException,
            ProtocolException
    {
        URL servletURL;
        // A null URL means the default router address assembled by makeURL.
        if (toInvoke == null)
        {
            servletURL = makeURL();
        } else
        {
            servletURL = toInvoke;
        }
        if (servletURL == null) { throw new WebArchError("E0045",
                "Null URL specified to InvokeServlet."); }
        if (req == null) { throw new WebArchError("E0046",
                "Null Request Object specified to InvokeServlet."); }
        // openConnection only creates the connection object; nothing is sent until the output
        // stream is opened below.
        HttpURLConnection uinp = (HttpURLConnection) servletURL.openConnection();
        uinp.setRequestMethod("POST");
        uinp.setDoOutput(true);
        uinp.setDoInput(true);

        // Boolean.valueOf gives false for a missing property or any value other than true (case
        // ignored), so the proxy branch runs only when mastercraft.web.usingproxy is true.
        boolean usingProxy = Boolean.valueOf(System
                .getProperty("mastercraft.web.usingproxy"));
        if (usingProxy)
        {
            ClientAuthContext context = ClientAuthContext.getInstance();
            Properties aProperties = context.getAllProperties();
            String proxyHost = aProperties.getProperty("proxyHost");
            String proxyPort = aProperties.getProperty("proxyPort");
            String proxyUser = aProperties.getProperty("proxyUser");
            String proxyPasswd = aProperties.getProperty("proxyPasswd");
            if ((proxyHost == null) || (proxyPort == null)
                    || (proxyUser == null) || (proxyPasswd == null)) { throw new WebArchError(
                    "E045",
                    "Proxy information incomplete. Needs Host,Port for proxy and userid, passwd to connect with."); }
            // These settings go into the process-wide system properties rather than onto this
            // connection alone.
            System.getProperties().put("proxySet", "true");
            System.getProperties().put("proxyHost", proxyHost);
            System.getProperties().put("proxyPort", proxyPort);
            String identString = proxyUser + ":" + proxyPasswd;
            // User and password form an HTTP Basic credential: user:password is Base64-encoded and
            // prefixed with Basic, e.g. u and p give "Basic dTpw".
            String encodedIdentStr = new String(Base64.getEncoder().encode(identString
                    .getBytes("US-ASCII")), "US-ASCII");
            String proxyAuthStr = "Basic " + encodedIdentStr;
            uinp.setRequestProperty("Proxy-Authorization", proxyAuthStr);
        }
        DataOutputStream dop = null;
        ByteArrayOutputStream bop = null;
        ObjectOutputStream oop = null;
        try
        {
            // The body sent is one byte for the secure flag, a 4-byte length, then the serialized
            // request, so a 300-byte request makes a 305-byte body; the request is serialized into
            // a buffer first because its length must be written ahead of it.
            dop = new DataOutputStream(uinp.getOutputStream());
            bop = new ByteArrayOutputStream();
            oop = new ObjectOutputStream(bop);
            dop.writeBoolean(secure);
            oop.writeObject(req);
            byte[] reqBytes = bop.toByteArray();
            dop.writeInt(reqBytes.length);
            dop.write(reqBytes, 0, reqBytes.length);
        } catch (IOException e)
        {
            // Any write failure is rethrown unchecked, and the finally block still closes the
            // streams.
            throw new MasterCraftException("Error encountered due to failure in function 'InvokeServlet (  URL toInvoke, WebArchRequest req,boolean secure ):returns WebArchResponse' of class WebArchUtil ",e);
        } finally
        {
            // Flushing and closing the output completes the POST body; the reply is read only
            // after this.
            if (dop != null)
            {
                dop.flush();
                dop.close();
            }
            if (bop != null)
                bop.close();
        }
        DataInputStream oinp = null;
        WebArchResponse resp = null;
        ByteArrayInputStream retb = null;

        ObjectInputStream in = null;
        try
        {
            oinp = new DataInputStream(uinp.getInputStream());
            // The servlet answers with a 4-byte length and the serialized WebArchResponse, or with
            // -1 followed by a length and a serialized throwable.
            int retSz = oinp.readInt();
            if (retSz != -1)
            {
                byte[] retObjs = new byte[retSz];
                oinp.readFully(retObjs, 0, retSz);
                retb = new ByteArrayInputStream(retObjs);
                in = new ObjectInputStream(retb);
                resp = (WebArchResponse) in.readObject();
            } else
            {
                int excpSz = oinp.readInt();
                byte[] retObjs = new byte[excpSz];
                oinp.readFully(retObjs, 0, excpSz);
                retb = new ByteArrayInputStream(retObjs);
                in = new ObjectInputStream(retb);
                // The throwable raised on the server is rethrown here as the cause of a
                // MasterCraftException.
                throw new MasterCraftException((Throwable) in.readObject());
            }
        } catch (Exception e)
        {
        	    // Read errors, unknown classes and failed casts all leave the method as one
        	    // unchecked MasterCraftException.
        	    throw new MasterCraftException("Exception Occured In 'InvokeServlet (  URL toInvoke, WebArchRequest req,boolean secure ):returns WebArchResponse' of class WebArchUtil ", e);
        } finally
        {
            if (oinp != null)
                oinp.close();
            if (in != null)
                in.close();
            // The connection is released whether or not the reply was read.
            uinp.disconnect();
        }
        return resp;
    }

    /**
     * handles the webarch request locally through invokeLibraryCall
     * 
     * @param req
     *            - invoking webarch request
     * @return Response - the webarch response
     */
    public static WebArchResponse sendRequest(WebArchRequest req, boolean secure)
    {
        // Runs the request in-process through invokeLibraryCall rather than over HTTP, passing
        // false as the secure flag.
        return invokeLibraryCall(req, false);
    }

    public static WebArchResponse sendRequestToURL(URL toInvoke,
            WebArchRequest req, boolean secure)
    {
        WebArchResponse resp = null;
        try
        {
            // A null toInvoke makes invokeServlet use the address from makeURL; the secure flag
            // sent is false.
            resp = invokeServlet(toInvoke, req, false);
        } catch (IOException e)
        {
        	// The checked IOException from opening or closing the connection is turned unchecked,
        	// so this method needs no throws clause.
        	throw new MasterCraftException("IOException in invoking invokeServlet method",e);
        }
        return resp;
    }

}
