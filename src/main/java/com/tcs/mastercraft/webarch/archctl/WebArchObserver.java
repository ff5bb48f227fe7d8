package com.tcs.mastercraft.webarch.archctl;

import com.tcs.mastercraft.webarch.WebArchComponent;

import java.io.Serializable;
import java.util.Vector;

/**
 * The observer class uses the WebArchComponent Objects. If there is a change
 * in state of an observed component, then this class updates the state using
 * updateState (WebArchComponent s).
 */
public abstract class WebArchObserver implements Serializable {

	/**
	 * Object serialization
	 */
	private static final long serialVersionUID = 3315495273655671713L;

	/**
	 * The WebArchComponent objects observed by this observer
	 */
	Vector<WebArchComponent> subject;

	/**
	 * Update the state of WebArchObserverComponent
	 * 
	 * @param subject
	 *            Object of the type WebArchComponent
	 */

	public abstract void updateState(WebArchComponent subject);

	/**
	 * Attach subject to this observer
	 * 
	 * @param object
	 *            Object of the type WebArchComponent
	 */
	public void attachObserves(WebArchComponent object) {
		// Both sides are linked: the observer records the component and the component records the
		// observer. Detaching must undo both.
		subject.addElement(object);
		object.attachObservedBy(this);
	}

	/**
	 * Detach subject from this observer
	 * 
	 * @param object
	 *            Object of the type WebArchComponent
	 */
	public void detachObserves(WebArchComponent object) {
		// removeElement drops only the first equal entry, so a component attached twice needs two
		// detaches.
		subject.removeElement(object);
		object.detachObservedBy(this);
	}

	/**
	 * Get the components observed by this observer
	 * 
	 * @return The observed objects of the type WebArchComponent
	 */
	public Vector<WebArchComponent> getObserves() {
		// This is the live Vector, not a copy, so changes made by callers affect this observer.
		return subject;
	}

}
