/*
 * Builds the middleware spec details chosen by the MidArchSpec system property, EJB or POJO,
 * passing a user and password only when EAUTH asks for authentication.
 */
package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;

public class POJOInstantiator extends CommonMiddlewareInstantiator implements
		Serializable {

	/**
	 * To serialize
	 */
	private static final long serialVersionUID = -6898295555410339987L;

	/**
	 * Creates a new MidwareSpecDtls based on the MidArchSpec property.
	 * 
	 * @return an EjbInstance or POJOInstance, or null for an unknown spec
	 */
	public MidwareSpecDtls create() {
		String midArchSpec = System.getProperty("MidArchSpec");
		String EAUTH = System.getProperty("EAUTH");
		
		if (midArchSpec != null && midArchSpec.equals("EJB")) {
			// EAUTH is upper-cased before the compare, so yes or Yes also selects the constructor
			// with user and password.
			if (EAUTH == null || (!EAUTH.toUpperCase().equals("YES"))) {
				return new EjbInstance(System.getProperty("EJBCONTEXTURL"));
			} else {
				return new EjbInstance(System.getProperty("EJBCONTEXTURL"), System
						.getProperty("EJBUSER"), System.getProperty("EJBPASSWD"));
			}
		} else if (midArchSpec != null && midArchSpec.equals("POJO")) {
			if (EAUTH == null || (!EAUTH.toUpperCase().equals("YES"))) {
				return new POJOInstance(System.getProperty("POJOCONTEXTURL"));
			} else {
				return new POJOInstance(System.getProperty("POJOCONTEXTURL"), System
						.getProperty("POJOUSER"), System.getProperty("POJOPASSWD"));
			}
		} else {
			// A missing or unknown MidArchSpec gives null, so callers must check the result.
			return null;
		}
	}
}
