/*
 * Exercises CommunicationAgent with POJO service calls: attaching and detaching its client
 * context, logOn and logOff with and without a log-off service, and failure when no service call
 * type is set. init sets the properties and runs WebArchUtilServlet.init1 once, so the add service
 * bound in bindprop.xml can answer. The ClientContext is shared by all tests, and those that
 * change its properties set them back at the end.
 */
package com.tcs.mastercraft.webarch.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.util.ClientContext;
import com.tcs.mastercraft.webarch.util.WebArchUtil;
import com.tcs.mastercraft.webarch.util.WebArchUtilServlet;

import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client session: its context, log on and log off.
 */
public class CommunicationAgentTest {

	private static ClientContext ctx;

	@BeforeClass
	public static void init() throws Exception {
		System.setProperty("UtilServletName", "/war_Servlet");
		System.setProperty("MidArchSpec", "POJO");
		System.setProperty("ServiceCallType", "POJO");
		WebArchUtilServlet.init1(null);
		ctx = ClientContext.getInstance(new URL("http://127.0.0.1:8080/"));
	}

	@Test
	public void clientContextIsAttachedReadAndDetached() throws Exception {
		CommunicationAgent agent = new CommunicationAgent(new URL("http://127.0.0.1:8080/"));
		agent.attachRequiresClientContext(ctx);
		assertSame(ctx, agent.getRequiresClientContext());
		// After a detach the context reads as null, and a second detach finds nothing attached and
		// fails with E0019.
		agent.detachRequiresClientContext();
		assertNull(agent.getRequiresClientContext());
		try {
			agent.detachRequiresClientContext();
			throw new AssertionError("no error");
		} catch (WebArchError e) {
			assertEquals("E0019", e.getErrNo());
		}
	}

	@Test
	public void logOffCallsTheLogOffServiceWhenRequired() throws Exception {
		CommunicationAgent agent = new CommunicationAgent(new URL("http://127.0.0.1:8080/"));
		agent.attachRequiresClientContext(ctx);
		// With LogOnOffRequired N, both calls return true even with null input and no log-off
		// service named.
		ctx.setProperty("LogOnOffRequired", "N");
		assertTrue(agent.logOn(null));
		assertTrue(agent.logOff(null));

		// With log-off required, the service named by LogOffSvcName is called with the given
		// input, and its answer decides whether logOff succeeds.
		ctx.setProperty("LogOnOffRequired", "Y");
		ctx.setProperty("LogOffSvcName", "add");
		// logOn comes first so that each logOff has a session to end.
		agent.logOn(null);
		// the service answers 2 + -3 = -1: the user stays logged on
		assertFalse(agent.logOff(new Vector<Integer>(Arrays.asList(2, -3))));
		// 0 + 0 = 0 is the answer that lets logOff return true.
		assertTrue(agent.logOff(new Vector<Integer>(Arrays.asList(0, 0))));
		// a failed request answers null, which keeps the user logged on too
		agent.logOn(null);
		// unbound has no entry in bindprop.xml, so the request fails.
		ctx.setProperty("LogOffSvcName", "unbound");
		assertFalse(agent.logOff(new Vector<Integer>(Arrays.asList(0, 0))));
		// Set back because ctx is shared with the other tests.
		ctx.setProperty("LogOnOffRequired", "N");
	}

	@Test
	public void unknownServiceTypeFailsAndMakeRequestAnswersNull() throws Exception {
		// Without ServiceCallType the router cannot choose how to call the service. Sending
		// directly throws E0029, while makeRequest answers null.
		System.clearProperty("ServiceCallType");
		try {
			WebArchRequest req = RequestFactory.createRequest("ServiceCall", "add");
			req.setInObjs(new Vector<Integer>(Arrays.asList(1, 2)));
			try {
				WebArchUtil.sendRequest(req, false);
				throw new AssertionError("no error");
			} catch (WebArchError e) {
				assertEquals("E0029", e.getErrNo());
			}
			CommunicationAgent agent = new CommunicationAgent(new URL("http://127.0.0.1:8080/"));
			assertNull(agent.makeRequest("add", new Vector<Integer>(Arrays.asList(1, 2)), null));
		} finally {
			// Restored in finally so the later tests still use POJO calls even when an assert
			// fails.
			System.setProperty("ServiceCallType", "POJO");
		}
	}
}
