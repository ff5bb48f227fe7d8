/*
 * Collects Message objects in a Vector and inherits all of its list operations.
 */
package com.tcs.mastercraft.mctype.errlib;

import java.util.Vector;

/**
 * A Vector of Message.
 */
public class MessageArray extends Vector<Message> {

	private static final long serialVersionUID = -5125370961337441380L;
}
