package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;

/**
 * This is a ready-made factory object which can be used to instantiate an EJB,
 * POJO's or what ever specs are coded. By default it can create an EJB or POJO
 * instantiator based on the system property MidArchSpec.
 */
public class MidwareInstantiatorFactory implements Serializable {

	/**
	 * To serialize the Object
	 */
	private static final long serialVersionUID = -6767839740871541047L;

	/**
	 * Returns an Instantiator based on the MidArchSpec value. This is the only
	 * item to be added when a new Middleware spec need to be added to the
	 * framework.
	 * 
	 * @return An Instantiator which can be used to create the required
	 *         SpecDtls, or null for an unknown spec.
	 */

	public static CommonMiddlewareInstantiator getInstantiator() {
		String midArchSpec = System.getProperty("MidArchSpec");
		// Matching is exact and case-sensitive. "ejb" or a missing property yields null, which
		// callers must handle.
		if (midArchSpec != null && midArchSpec.equals("EJB")) {
			return new EjbInstantiator();
		} else if (midArchSpec != null && midArchSpec.equals("POJO")) {
			return new POJOInstantiator();
		} else {
			return null;
		}
	}
}
