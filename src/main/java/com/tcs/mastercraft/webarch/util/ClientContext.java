/*
 * Keeps one shared context built from the URL of the host that served the client. The first
 * getInstance(URL) call records the URL's protocol, host and port, plus the UtilServletName system
 * property, as string properties, and later calls return that same object. The no-argument
 * getInstance only hands back an instance made earlier, or null before then. The context also
 * keeps a list of communication agents that callers attach and detach.
 */
package com.tcs.mastercraft.webarch.util;

import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.communication.CommunicationAgent;

import java.io.Serializable;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

public class ClientContext implements Serializable {
  private static final long serialVersionUID = -3705215555911941102L;
  private Properties commonProp;
  private static ClientContext selfRef = null;
  private Vector<CommunicationAgent> requiredByComnAgent;
  
  private ClientContext(URL appletHost)  {
    if (appletHost == null) {
      throw new WebArchError("E0039", "Null URL specified for construction of ClientContext.");
    }
    
    commonProp = new Properties();
    commonProp.setProperty("WebServerProtocol", appletHost.getProtocol());
    commonProp.setProperty("WebServerName", appletHost.getHost());
    
    // getPort returns -1 for a URL with no port part, so WebServerPort is then left unset and
    // getProperty returns null, or the given default, for it.
    int portNo = appletHost.getPort();
    if (portNo != -1) {
      commonProp.setProperty("WebServerPort", Integer.valueOf(portNo).toString());
    }
    
    // If the UtilServletName system property is not set, System.getProperty gives null and
    // Properties.setProperty throws NullPointerException, so construction fails.
    commonProp.setProperty("UtilServletName", System.getProperty("UtilServletName"));
    requiredByComnAgent = new Vector<>();
  }

  public void attachRequiredByComnAgent(CommunicationAgent icomnAgent) {
    if (icomnAgent != null) {
      requiredByComnAgent.addElement(icomnAgent);
    } else {
      throw new WebArchError("E0041", "Null ComnAgent specified to attach to ClientContext");
    }
  }

  public void detachRequiredByComnAgent(CommunicationAgent icomnAgent) {
    if (icomnAgent != null) {
      // removeElement drops only the first element equal to the argument, so an agent attached
      // twice stays listed once after one detach.
      requiredByComnAgent.removeElement(icomnAgent);
    } else {
      throw new WebArchError("E0044", "Null ComnAgent specified to detach from ClientContext");
    }
  }
  
  /**
   * The URL only matters on the first call: a null URL there raises WebArchError E0039, while once
   * an instance exists the argument is ignored, even if it is null.
   */
  public static ClientContext getInstance(URL anURL) {
    if (selfRef == null) {
      selfRef = new ClientContext(anURL);
    }
    
    return selfRef;        
  }

  public static ClientContext getInstance() {
    if (selfRef != null) {
      return selfRef;
    }
    
    return null;
  }

  public String getProperty(String propKey) {
    return commonProp.getProperty(propKey);
  }

  public String getProperty(String propKey, String defaultValue) {
    return commonProp.getProperty(propKey, defaultValue);
  }
  
  public void setProperty(String propKey, String value) {
    if (commonProp == null) {
      throw new NullPointerException();
    }
    
    commonProp.setProperty(propKey, value);
  }
}
