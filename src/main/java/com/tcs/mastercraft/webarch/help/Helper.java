package com.tcs.mastercraft.webarch.help;

import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.WebArchComponent;
import com.tcs.mastercraft.webarch.WebArchError;

import java.applet.Applet;
import java.applet.AppletContext;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Handles the help related stuffs.
 * This class extends the WebArchComponent.
 * Implements serializable for serializing the class.
 * 
 */
public class Helper extends WebArchComponent implements Serializable
{
	
	/**
	 * serialversionUID is a constant field to serialize the class.
	 */
	private static final long serialVersionUID = 1905687027311117547L;
	
	/**
	 * associated applet for which the help needs to display.
	 */
	private Applet forApplet;
	
	/** 
	 * constructor of the Helper class accepts reference to the applet
	 * for which the help is displayed.
	 * 
	 * @param iapp
	 */
	public Helper(Applet iapp) 
	{
		// The applet is rejected here when null, so displayHelp can call getAppletContext without
		// a check.
		if (iapp == null) {
			throw new WebArchError("E0037", "Null applet for helper.");
		}
		forApplet = iapp;	
	}
	
	/**
	 * Opens the HelpServerId property followed by helpId in a new browser window. If HelpServerId
	 * is unset, the text starts with "null", which has no protocol, so MasterCraftException is
	 * thrown.
	 */
	public void displayHelp(String helpId) 
	{
	    if (helpId == null) {
	        throw new WebArchError("E0038", "Null helpId for helper.");
	    }
	    AppletContext appctx = forApplet.getAppletContext();
	    String helpSvrId = System.getProperty("HelpServerId");
	        
	    try {
	        URL helpURL = new URL(helpSvrId + helpId);
	        appctx.showDocument(helpURL, "_blank");
	    } catch (MalformedURLException murl) {
	        	throw new MasterCraftException("Invalid URL provided for webarch help", murl);
	    }	
	}    
}
