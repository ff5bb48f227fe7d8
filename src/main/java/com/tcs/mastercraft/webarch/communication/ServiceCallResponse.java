/*
 * Abstract service-call response that adds a service-type string to WebArchResponse. Subclasses
 * supply handle, which is narrowed here to return a Vector of Integer.
 */
package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;
import java.util.Vector;

public abstract class ServiceCallResponse extends WebArchResponse implements Serializable
{

	private static final long serialVersionUID = 7184694042212320196L;
	/**
	 * Stays null until setTypeOfService is called.
	 */
	private String typeOfservice;
	/**
	 * @return the typeOfservice
	 */
	public String getTypeOfservice() {
		return typeOfservice;
	}

	/**
	 * @param itypeOfservice the typeOfservice to set
	 */
	public void setTypeOfService(String itypeOfservice) {
		this.typeOfservice = itypeOfservice;
	}

	@Override
	@SuppressWarnings("unchecked")
	public abstract Vector<Integer> handle();
	
}
