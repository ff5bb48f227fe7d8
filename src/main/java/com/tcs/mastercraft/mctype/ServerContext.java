package com.tcs.mastercraft.mctype;

import com.tcs.mastercraft.mctype.errlib.MessageArray;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Server side context: the messages that services add, and informational logging.
 */
public class ServerContext {

	private static final Log log = LogFactory.getLog(ServerContext.class);

	/** The one message array that services add their messages to */
	private static final MessageArray messageArray = new MessageArray();

	/**
	 * Logs the text with its arguments at info level.
	 */
	public static void customInfo(int code, String text, Object[] args) {
		// Arrays.toString accepts a null array. Example: 3, "Saved", {"a"} logs "3:Saved [a]".
		log.info(code + ":" + text + " " + Arrays.toString(args));
	}

	/**
	 * Returns the shared array itself, not a copy, so every caller sees the additions until they
	 * are removed.
	 */
	public static MessageArray getMessageArray() {
		return messageArray;
	}
}
