package com.tcs.mastercraft.webarch;

import java.io.Serializable;

/**
 * This is an web architecture Exception class thrown during error condition
 * within the applications.
 */
public class WebArchException extends Exception implements Serializable {

    private static final long serialVersionUID = -2411876647235529675L;
	private String errno;

    public String getErrNo() {
        return errno;
    }
    
    public WebArchException(String ierrno,String imsg){
        // The message reads "WebArch Exception: <errno>: <imsg>"; getErrNo returns errno alone.
        super("WebArch Exception: " + ierrno + ": " + imsg);
        errno=ierrno;
    }

}
