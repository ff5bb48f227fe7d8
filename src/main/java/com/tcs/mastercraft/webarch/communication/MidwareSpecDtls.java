package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This is an abstract class used to hold the middleware specifications.
 */

public abstract class MidwareSpecDtls implements Serializable {

	/** To serialize the Object */
	private static final long serialVersionUID = -4035681015881054987L;

	/** The hashtable structure that takes the key value pairs for use */
	public Hashtable<String, Object> midArchSpectable = new Hashtable<String, Object>();

	/**
	 * Returns the component for the Key.
	 * 
	 * @param hashKey
	 *            Key for identifying the component.
	 * @return the stored component object
	 */
	public Object getMidArchSpectableComp(String hashKey) {
		// Returns null for a key that was never stored.
		return midArchSpectable.get(hashKey);
	}

	/**
	 * Sets the component to the Hash with the key into the table.
	 * 
	 * @param hashKey
	 *            Key for identifying the component.
	 * @param obj
	 *            Component to be stored into the Hash table
	 */
	public void setMidArchSpectableComp(String hashKey, Object obj) {
		// Hashtable throws NullPointerException for a null key or value, so null components cannot
		// be stored.
		midArchSpectable.put(hashKey, obj);
	}
}
