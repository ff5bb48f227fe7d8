package com.tcs.mastercraft.clientproxy;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.communication.EjbInstance;

import java.util.Vector;

import javax.naming.NamingException;

/**
 * Calls an EJB service: the object bound under its home name in the naming
 * service of EjbInstance.
 */
public class EJBCall {

	public static Vector call(String mangSvcName, String homeName, Vector input) {
		try {
			// The looked-up object is called reflectively, like a POJO; only a failed lookup is
			// wrapped here, with the NamingException kept as cause.
			return POJOCall.invoke(EjbInstance.getContext().lookup(homeName), mangSvcName, input);
		} catch (NamingException e) {
			throw new MasterCraftException("Error encountered in looking up " + homeName, e);
		}
	}
}
