package com.tcs.mastercraft.webarch.archctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.communication.CommunicationAgent;
import com.tcs.mastercraft.webarch.util.ClientContext;

import java.net.URL;

import org.junit.Test;

/**
 * Function tracing of the agent's calls by the Tracer its constructor attaches.
 */
public class TracerTest {

	private static void sendOut(CommunicationAgent agent) {
		// An OUT with no matching IN pops the tracer's function stack.
		agent.getStateInfo().put("FuncStat", "OUT");
		agent.notifyObservers();
	}

	@Test
	public void tracerSeesInAndOutOfEachTracedCall() throws Exception {
		System.setProperty("UtilServletName", "/war_Servlet");
		ClientContext ctx = ClientContext.getInstance(new URL("http://127.0.0.1:8080/"));
		// Both switches are set before the agent is built, because its constructor decides whether
		// the Tracer is attached.
		ctx.setProperty("Tracing", "true");
		ctx.setProperty("FuncTrace", "true");
		CommunicationAgent agent = new CommunicationAgent(new URL("http://127.0.0.1:8080/"));
		// The Tracer is one shared observer list, and the new agent is registered in it.
		assertTrue(Tracer.getInstance().getObserves().contains(agent));

		// E0019 is thrown after IN and OUT, for a null context and for none attached
		try {
			agent.attachRequiresClientContext(null);
			throw new AssertionError("no error");
		} catch (WebArchError e) {
			assertEquals("E0019", e.getErrNo());
		}
		try {
			agent.detachRequiresClientContext();
			throw new AssertionError("no error");
		} catch (WebArchError e) {
			assertEquals("E0019", e.getErrNo());
		}

		// balanced calls leave the stack empty, so one more OUT throws
		agent.attachRequiresClientContext(ctx);
		// Each traced call pushes on IN and pops on OUT, so these two calls leave the stack as it
		// was.
		agent.getRequiresClientContext();
		try {
			sendOut(agent);
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			assertEquals("Error encountered as the Stack funcs is found to be empty ", e.getMessage());
		}
	}
}
