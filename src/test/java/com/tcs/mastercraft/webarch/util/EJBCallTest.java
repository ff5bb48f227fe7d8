/*
 * Checks EJB-mode service calls through the in-memory jetty-jndi naming provider. The router and
 * EJBCallLookUP find the object bound under the home name example.AddService and call add on it.
 * init sets EJB mode and the provider class before init1, then binds an AddService instance.
 */
package com.tcs.mastercraft.webarch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.communication.EjbInstance;
import com.tcs.mastercraft.webarch.communication.EjbInstantiator;
import com.tcs.mastercraft.webarch.communication.POJOInstance;

import example.AddService;

import java.util.Arrays;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * EJB calls through the in-memory JNDI provider of jetty-jndi, standing in for
 * the application server; the test binds the service as the server would.
 */
public class EJBCallTest {

	@BeforeClass
	public static void init() throws Exception {
		System.setProperty("MidArchSpec", "EJB");
		System.setProperty("ServiceCallType", "EJB");
		System.setProperty("EJBContextProviderClass", "org.eclipse.jetty.jndi.InitialContextFactory");
		System.setProperty("EJBCONTEXTURL", "local");
		WebArchUtilServlet.init1(null);
		// rebind replaces any earlier binding under the name, so it works whether or not the name
		// is already bound.
		EjbInstance.getContext().rebind("example.AddService", new AddService());
	}

	@Test
	public void callsTheObjectBoundInTheNamingService() throws Exception {
		assertEquals(Arrays.asList(5),
				WebArchUtil.sendRequest(POJOCallTest.addRequest("add", 2, 3), false).handle());
		// (I;I) matches the bound add(I;I), so 3 + 4 = 7. The Long inputs with (J;J) don't match,
		// and fail as a signature mismatch.
		assertEquals(Arrays.asList(7), EJBCallLookUP.call("add", "(I;I)", new Vector<Integer>(Arrays.asList(3, 4))));
		try {
			EJBCallLookUP.call("add", "(J;J)", new Vector<Long>(Arrays.asList(3L, 4L)));
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			assertTrue(e.getMessage().startsWith("Service Signature Mismatch"));
		}
	}

	@Test
	public void givenUserAndPasswordReachTheNamingContext() throws Exception {
		// With EAUTH set, EJBUSER and EJBPASSWD must appear as principal and credentials in the
		// naming context's environment. POJOInstance gets the same values through its constructor.
		System.setProperty("EAUTH", "yes");
		System.setProperty("EJBUSER", "scott");
		System.setProperty("EJBPASSWD", "tiger");
		try {
			new EjbInstantiator().create();
			assertEquals("scott", EjbInstance.getContext().getEnvironment().get(Context.SECURITY_PRINCIPAL));
			assertEquals("tiger", EjbInstance.getContext().getEnvironment().get(Context.SECURITY_CREDENTIALS));
			System.setProperty("POJOContextProviderClass", "org.eclipse.jetty.jndi.InitialContextFactory");
			new POJOInstance("local", "scott", "tiger");
			assertEquals("scott", POJOInstance.getContext().getEnvironment().get(Context.SECURITY_PRINCIPAL));
		} finally {
			System.clearProperty("EAUTH");
		}
	}

	@Test
	public void homeNameMissingInTheNamingServiceFails() throws Exception {
		// Without the binding the lookup fails, and the naming service's NameNotFoundException is
		// the cause of the MasterCraftException.
		EjbInstance.getContext().unbind("example.AddService");
		try {
			EJBCallLookUP.call("add", new Vector<Integer>(Arrays.asList(3, 4)));
			throw new AssertionError("no exception");
		} catch (MasterCraftException e) {
			assertTrue(e.getCause() instanceof NameNotFoundException);
		} finally {
			// Bound again in finally so the other tests still find the service.
			EjbInstance.getContext().rebind("example.AddService", new AddService());
		}
	}
}
