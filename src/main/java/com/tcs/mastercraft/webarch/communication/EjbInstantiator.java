package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;

/**
 * This class is used to create an EJB Instance. Gets system properties for
 * values for the instance.
 */

public class EjbInstantiator extends CommonMiddlewareInstantiator implements
		Serializable {

	/**
	 * To serialize
	 */
	private static final long serialVersionUID = 5145441905456412409L;

	/**
	 * Creates a new MidwareSpecDtls for Ejb.
	 * 
	 * @return EjbInstance the created instance
	 */
	public MidwareSpecDtls create() {
		String EAUTH = System.getProperty("EAUTH");
		// The user and password are used only when EAUTH equals "YES" ignoring case. A missing or
		// other value uses the URL-only constructor.
		if (EAUTH == null || (!EAUTH.toUpperCase().equals("YES"))) {
			return new EjbInstance(System.getProperty("EJBCONTEXTURL"));
		} else {
			return new EjbInstance(System.getProperty("EJBCONTEXTURL"), System
					.getProperty("EJBUSER"), System.getProperty("EJBPASSWD"));
		}
	}
}
