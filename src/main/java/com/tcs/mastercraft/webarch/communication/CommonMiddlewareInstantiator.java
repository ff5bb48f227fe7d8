package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;

/**
 * This is the Abstract class to be used to create either an POJO or an EJB
 * Instance in the MidwareSpecDtls.
 */

public abstract class CommonMiddlewareInstantiator implements Serializable {

	/**
	 * Object serialization
	 */
	private static final long serialVersionUID = -6047876673295945808L;

	/**
	 * To create a new MidwareSpecDtls
	 * 
	 * @return Instance of a class extending MidwareSpecDtls
	 */
	public abstract MidwareSpecDtls create();
}
