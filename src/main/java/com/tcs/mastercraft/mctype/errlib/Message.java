package com.tcs.mastercraft.mctype.errlib;

import java.io.Serializable;

/**
 * An error message: its code, short and long description, and the values
 * arg1 to arg5 that fill the "%s" placeholders of the description.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 8027170734592011658L;
	private int code;
	private String shortDesc;
	private String longDesc;
	/**
	 * The arguments start as empty strings, not null; an empty argument is shown as "<not
	 * available>".
	 */
	public String arg1 = "";
	public String arg2 = "";
	public String arg3 = "";
	public String arg4 = "";
	public String arg5 = "";

	/**
	 * longDesc stays null until it is set.
	 */
	public Message(int icode, String ishortDesc) {
		code = icode;
		shortDesc = ishortDesc;
	}

	public int getCode() {
		return code;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String ishortDesc) {
		shortDesc = ishortDesc;
	}

	public String getLongDesc() {
		return longDesc;
	}

	public void setLongDesc(String ilongDesc) {
		longDesc = ilongDesc;
	}
}
