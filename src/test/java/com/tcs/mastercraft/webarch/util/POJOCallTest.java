/*
 * Checks in-process POJO calls of add as bound in bindprop.xml. Calls go through
 * WebArchUtil.sendRequest, WebArchUtilServlet.doLocalPost and POJOLookUP with an explicit
 * signature. It also covers the failures for unbound names and POJOLookUP.checkWarning. init sets
 * POJO mode in both properties and runs init1 once for the class.
 */
package com.tcs.mastercraft.webarch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tcs.mastercraft.mctype.ErrorType;
import com.tcs.mastercraft.mctype.ServerContext;
import com.tcs.mastercraft.mctype.errlib.Message;
import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.communication.RequestFactory;
import com.tcs.mastercraft.webarch.communication.WebArchRequest;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Local (in-process) POJO calls of the service bound in example/bindprop.xml.
 */
public class POJOCallTest {

	@BeforeClass
	public static void init() throws Exception {
		System.setProperty("MidArchSpec", "POJO");
		System.setProperty("ServiceCallType", "POJO");
		WebArchUtilServlet.init1(null);
	}

	/**
	 * Builds a ServiceCall request with two Integer inputs. The router adds their types to the
	 * name, as subtract(I;I) in the failure test shows. EJBCallTest and WebArchUtilServletTest use
	 * it too.
	 */
	static WebArchRequest addRequest(String svcName, int a, int b) {
		WebArchRequest req = RequestFactory.createRequest("ServiceCall", svcName);
		req.setInObjs(new Vector<Integer>(Arrays.asList(a, b)));
		return req;
	}

	@Test
	public void localCallAnswersWithTheBoundService() throws Exception {
		assertEquals(Arrays.asList(5), WebArchUtil.sendRequest(addRequest("add", 2, 3), false).handle());
		// doLocalPost calls the router directly without HTTP. Both paths return add's Integer
		// result as the one element of a Vector.
		assertEquals(Arrays.asList(9), WebArchUtilServlet.doLocalPost(addRequest("add", 4, 5)).handle());
	}

	@Test
	public void unboundServiceFails() {
		try {
			WebArchUtil.sendRequest(addRequest("subtract", 2, 3), false);
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			// The message names the mangled service, whose (I;I) comes from the two Integer
			// inputs.
			assertEquals("Entry not found for mangled service subtract(I;I) in bindprop.xml", e.getMessage());
		}
	}

	/**
	 * The timeout fails the test instead of hanging it, if destroy waits forever after the failed
	 * post.
	 */
	@Test(timeout = 10000)
	public void failedLocalPostLetsDestroyReturn() throws Exception {
		try {
			WebArchUtilServlet.doLocalPost(addRequest("subtract", 2, 3));
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			new WebArchUtilServlet().destroy();
		}
	}

	@Test
	public void callBySignatureReachesTheBindingOfThatSignature() {
		assertEquals(Arrays.asList(7), POJOLookUP.call("add", "(I;I)", new Vector<Integer>(Arrays.asList(3, 4))));
		// (J;J) with Long inputs and the unbound subtract both end as a signature mismatch. It is
		// wrapped once more, so its message is on the cause.
		for (String[] call : new String[][] { { "add", "(J;J)" }, { "subtract", "(I;I)" } }) {
			try {
				POJOLookUP.call(call[0], call[1], new Vector<Long>(Arrays.asList(3L, 4L)));
				throw new AssertionError("no exception");
			} catch (MasterCraftException e) {
				assertTrue(e.getCause().getMessage().startsWith("Service Signature Mismatch"));
			}
		}
	}

	@Test
	public void checkWarningAppendsServerMessages() {
		Message warning = new Message(12, "Low balance");
		ServerContext.getMessageArray().addElement(warning);
		Message own = new Message(1, "own");
		Vector<Message> svcMsg = new Vector<Message>(Arrays.asList(own));
		// checkWarning appends the messages services added to ServerContext after the service's
		// own ones.
		POJOLookUP.checkWarning((ErrorType) null, svcMsg);
		assertEquals(2, svcMsg.size());
		assertSame(own, svcMsg.get(0));
		assertSame(warning, svcMsg.get(1));
		// The shared array still holds the warning after it is copied.
		assertTrue(ServerContext.getMessageArray().contains(warning));
	}
}
