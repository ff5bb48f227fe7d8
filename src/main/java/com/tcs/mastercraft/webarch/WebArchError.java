package com.tcs.mastercraft.webarch;

import java.io.Serializable;

/**
 * This is an web architecture Error class thrown during error condition
 * within the applications.
 */
public class WebArchError extends Error implements Serializable {

    private static final long serialVersionUID = 5173453926559395210L;
	private String errno;

    public String getErrNo() {
        return errno;
    }
    
    public WebArchError(String ierrno,String imsg){
        // The message reads "WebArch Error: <errno>: <imsg>"; getErrNo returns errno alone.
        super("WebArch Error: " + ierrno + ": " + imsg);
        errno=ierrno;
    }

}
