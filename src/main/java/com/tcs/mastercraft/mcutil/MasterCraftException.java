package com.tcs.mastercraft.mcutil;

/**
 * Unchecked exception raised by the framework and the services it calls.
 */
public class MasterCraftException extends RuntimeException {

	private static final long serialVersionUID = 2911187645380473190L;

	public MasterCraftException(String msg) {
		super(msg);
	}

	public MasterCraftException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * The message is taken from the cause's toString, as in RuntimeException(Throwable).
	 */
	public MasterCraftException(Throwable cause) {
		super(cause);
	}
}
