package com.tcs.mastercraft.webarch.archctl;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.WebArchComponent;
import com.tcs.mastercraft.webarch.util.ClientContext;

import java.io.Serializable;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The Tracer class reads the ClientContext to check whether tracing is
 * required. If yes, a single Tracer instance is created. The tracer is
 * updated on the change of state of the components it observes and keeps a
 * stack of the functions currently entered when function tracing is enabled.
 */

public class Tracer extends WebArchObserver implements Serializable {

	/** Object serialization */
	private static final long serialVersionUID = -7593016060415572560L;

	/** Member variable for including function tracing */
	private boolean FuncTrace = false;

	/**
	 * Names of the functions currently entered, innermost on top. Entries are pushed and popped
	 * only when FuncTrace is set.
	 */
	private Stack<String> funcs = null;

	/** This is self Reference of Tracer class */
	private static Tracer selfRef = null;

	/**
	 * Private Constructor to make the Tracer class a Singleton class
	 */
	private Tracer() {
		super();
		subject = new Vector<WebArchComponent>();
		funcs = new Stack<String>();
	}

	/**
	 * Static method to get Tracer (Singleton Class).
	 * 
	 * @return Returns TracerInstance of Tracer, or null if tracing is not
	 *         enabled
	 */
	public static Tracer getInstance() {
		ClientContext cctx = null;
		try {
			cctx = ClientContext.getInstance();
		} catch (Exception e) {
			throw new MasterCraftException(
					"Error encountered due to failure in function "
							+ "'getInstance():returns Tracer' of class Tracer ",
					e);
		}
		if (cctx == null) {
			return null;
		}

		// Boolean.valueOf gives false for a missing property, so tracing stays off unless
		// "Tracing" is "true" in any case. When it is off, this returns whatever selfRef already
		// holds, which is null until an earlier call created it.
		if (Boolean.valueOf(cctx.getProperty("Tracing")).booleanValue()) {
			// Locking on the class keeps two callers from both seeing null and creating two
			// instances.
			synchronized (Tracer.class) {
				if (selfRef == null) {
					selfRef = new Tracer();
					// FuncTrace is read only once, at creation. Later changes to the property do
					// not affect this instance.
					selfRef.FuncTrace = Boolean.valueOf(
							cctx.getProperty("FuncTrace")).booleanValue();
				}
			}
		}
		return selfRef;
	}

	/**
	 * Update the state of Tracer
	 * 
	 * @param component
	 *            Object of the type WebArchComponent
	 */
	public void updateState(WebArchComponent component) {
		Hashtable state = null;
		try {
			// getState must return a Hashtable or null. Any other type fails the cast with a
			// ClassCastException, which this catch wraps.
			state = (Hashtable) component.getState(this);
		} catch (Exception e) {
			throw new MasterCraftException(
					"Error encountered due to failure in function "
							+ "'updateState (WebArchComponent s):returns void' of class Tracer ",
					e);
		}

		if (FuncTrace) {
			if (state == null) {
				// do nothing
			} else {
				String currFunc = (String) state.get("CurrFunc");
				// When a state is given, it must hold "FuncStat". An "IN" status pushes the
				// function name and any other status pops.
				if (((state.get("FuncStat")).toString()).equals("IN")) {
					this.funcs.push(currFunc);
				} else {
					try {
						// The pop does not check that the name matches, so IN and OUT
						// notifications must be balanced. An OUT with nothing entered throws.
						this.funcs.pop();
					} catch (EmptyStackException e) {
						throw new MasterCraftException(
								"Error encountered as the Stack funcs is found to be empty ",
								e);
					}
				}
			}
		}

	}
}
