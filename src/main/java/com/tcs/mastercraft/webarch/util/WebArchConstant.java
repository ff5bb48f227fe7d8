/*
 * Gathers fixed values shared by the web architecture layer: servlet and RMI names and ports, keys
 * for function state, date and time patterns, byte counts for primitive types with matching mask
 * values, a buffer size, negative status codes for authentication results, and the default
 * authenticator class name and character encoding.
 */
package com.tcs.mastercraft.webarch.util;

import com.tcs.mastercraft.mctype.WebArchConstantIntf;

import java.io.Serializable;

public class WebArchConstant implements WebArchConstantIntf, Serializable{
	private static final long serialVersionUID = 4111124475475848272L;
	public final static boolean RMI_RELEASE = false;

	public final static String InitServlet = "/war_Servlet";
	
	public final static String RmiRouter = "WebArchRouter";
	public final static int RmiPort = 1099;
	
	public final static String FuncStat = "FuncStat";
	public final static String CurrFunc = "CurrFunc";
	public final static String FuncParam = "FuncParam";
	
	/**
	 * These patterns have no separators: DATEFORMAT gives eight digits, and DATETIMEFORMAT is
	 * DATEFORMAT followed by TIMEFORMAT, fourteen digits.
	 */
	public static final String DATEFORMAT = "yyyyMMdd";
	
	public static final String TIMEFORMAT = "HHmmss";
	
	public static final String DATETIMEFORMAT = "yyyyMMddHHmmss";
	
	public static final int INTSIZE = 32;
	/**
	 * Each mask equals its type's byte count minus one, times 8: 24 for the 4-byte int, 56 for the
	 * 8-byte long and 8 for the 2-byte short.
	 */
	public static final int INTMASK = 24;
	public static final int LONGMASK = 56;
	public static final int SHORTMASK = 8;
	public static final int INTBYTE = 4;
	public static final int FLOATBYTE = 4;
	public static final int LONGBYTE = 8;
	public static final int DOUBLEBYTE = 8;
	public static final int SHORTBYTE = 2;

	public static final int REGISTRYPORT = 33;
	public static final String BINDNAME = "";
	public static final String REMOTESERVER = "";
	public static final String svcCompMapFile = "";
	public static final int WARBUFSIZE = 65000;
	public static final int INVALID_CREDENTIALS = -2;
	public static final int SESSION_TIME_OUT = -3;
	public static final int UNHANDLED_EXCEP_IN_VALIDATING= -4;
	public static final int BStringID=7;
	public static final String WAR_DEF_AUTH_CLASS="WebArchDefaultAuthenticator";
	public static final String CHAR_ENCODING="US-ASCII";
	
}
