/*
 * Runs WebArchUtilServlet in embedded Jetty on a loopback port bound at start, and sends it
 * requests over HTTP with WebArchUtil.sendRequestToURL. A connection customizer records each
 * request's Proxy-Authorization header. That lets the same server check direct calls, which send
 * none, and calls routed through it as a proxy. The tests cover a plain call, server failures
 * carried back to the client, a URL built from system properties, and proxy authentication.
 */
package com.tcs.mastercraft.webarch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.communication.CommunicationAgent;
import com.tcs.mastercraft.webarch.communication.RequestFactory;
import com.tcs.mastercraft.webarch.communication.WebArchRequest;

import java.io.File;
import java.io.InvalidClassException;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.Vector;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Remote calls to the router servlet in an embedded Jetty on loopback, which
 * is also the proxy of the proxy test.
 */
public class WebArchUtilServletTest {

	private static Server server;
	private static int port;
	/**
	 * volatile because Jetty's request threads write it while the test thread reads it.
	 */
	private static volatile String proxyAuthorization;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("MidArchSpec", "POJO");
		System.setProperty("ServiceCallType", "POJO");
		server = new Server();
		HttpConfiguration config = new HttpConfiguration();
		// The customizer runs for each request before it is handled, so this keeps the header of
		// the latest request.
		config.addCustomizer((connector, channelConfig, request) -> proxyAuthorization = request
				.getHeader("Proxy-Authorization"));
		ServerConnector connector = new ServerConnector(server, new HttpConnectionFactory(config));
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(WebArchUtilServlet.class, WebArchConstant.InitServlet);
		server.setHandler(context);
		server.start();
		// No port was set, so the connector bound a free one; getLocalPort tells which.
		port = connector.getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static URL url(String host) throws Exception {
		return new URL("http", host, port, WebArchConstant.InitServlet);
	}

	@Test
	public void requestIsAnsweredOverHttp() throws Exception {
		assertEquals(Arrays.asList(5),
				WebArchUtil.sendRequestToURL(url("127.0.0.1"), POJOCallTest.addRequest("add", 2, 3), false).handle());
		// A direct call sends no proxy header.
		assertNull(proxyAuthorization);
	}

	@Test
	public void serverFailureReachesTheClient() throws Exception {
		try {
			WebArchUtil.sendRequestToURL(url("127.0.0.1"), POJOCallTest.addRequest("subtract", 2, 3), false);
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			// The server's exception comes back inside two wrappers, so its message is two causes
			// down.
			assertEquals("Entry not found for mangled service subtract(I;I) in bindprop.xml",
					e.getCause().getCause().getMessage());
		}
		// The embedded server shares this JVM's properties, so clearing the type makes it throw
		// E0029, which arrives under the same two wrappers.
		System.clearProperty("ServiceCallType");
		try {
			WebArchUtil.sendRequestToURL(url("127.0.0.1"), POJOCallTest.addRequest("add", 2, 3), false);
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			assertEquals("E0029", ((WebArchError) e.getCause().getCause()).getErrNo());
		} finally {
			System.setProperty("ServiceCallType", "POJO");
		}
		// a posted object of a class outside the serial filter is not read
		WebArchRequest req = RequestFactory.createRequest("ServiceCall", "add");
		req.setInObjs(new Vector<File>(Arrays.asList(new File("a.txt"))));
		try {
			WebArchUtil.sendRequestToURL(url("127.0.0.1"), req, false);
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			// The server's InvalidClassException arrives three causes down.
			assertTrue(e.getCause().getCause().getCause() instanceof InvalidClassException);
		}
	}

	@Test
	public void urlIsMadeFromSystemProperties() {
		// With a null URL, sendRequestToURL builds the address from these properties; the answer 4
		// for 2 + 2 shows the call arrived.
		System.setProperty("WebServerProtocol", "http");
		System.setProperty("WebServerName", "127.0.0.1");
		System.setProperty("WebServerPort", String.valueOf(port));
		System.setProperty("UtilServletName", WebArchConstant.InitServlet);
		assertEquals(Arrays.asList(4),
				WebArchUtil.sendRequestToURL(null, POJOCallTest.addRequest("add", 2, 2), false).handle());
	}

	@Test
	public void proxyAuthorizationIsSentToTheProxy() throws Exception {
		CommunicationAgent agent = new CommunicationAgent(url("127.0.0.1"));
		// The usingproxy property and the proxy host and port set on the agent route calls through
		// this server as a proxy. The host name is only sent inside the request to the proxy.
		System.setProperty("mastercraft.web.usingproxy", "true");
		try {
			agent.setAuthorizationProperty("proxyHost", "127.0.0.1");
			agent.setAuthorizationProperty("proxyPort", String.valueOf(port));
			try {
				WebArchUtil.sendRequestToURL(url("webarch.test"), POJOCallTest.addRequest("add", 1, 1), false);
				throw new AssertionError("no error");
			} catch (WebArchError e) {
				// Without proxy credentials set, the call fails with E045.
				assertEquals("E045", e.getErrNo());
			}
			agent.setAuthorizationProperty("proxyUser", "scott");
			agent.setAuthorizationProperty("proxyPasswd", "tiger");
			assertEquals(Arrays.asList(2), WebArchUtil
					.sendRequestToURL(url("webarch.test"), POJOCallTest.addRequest("add", 1, 1), false).handle());
			// The header uses the Basic scheme: base64 of user, colon and password.
			assertEquals("Basic " + Base64.getEncoder().encodeToString("scott:tiger".getBytes("US-ASCII")),
					proxyAuthorization);
		} finally {
			// Cleared so later tests connect directly instead of through the proxy.
			System.clearProperty("mastercraft.web.usingproxy");
		}
	}
}
