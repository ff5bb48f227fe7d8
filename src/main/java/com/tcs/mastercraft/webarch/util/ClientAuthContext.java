/*
 * Holds one shared set of string properties behind a lazily created singleton: callers get it
 * through getInstance and then read or write keys with getProperty and setProperty, or take the
 * backing Properties object with getAllProperties.
 */
package com.tcs.mastercraft.webarch.util;

import java.io.Serializable;
import java.util.Properties;

public class ClientAuthContext implements Serializable {
  private static final long serialVersionUID = 7050636151945280489L;
  private Properties cProps;
  private static ClientAuthContext selfRef = null;
  
  private ClientAuthContext() {
    cProps = new Properties();
  }
  
  /**
   * The instance is made on the first call, and every later call returns that same object.
   */
  public static ClientAuthContext getInstance() {
    if (selfRef == null) {
      selfRef = new ClientAuthContext();
    }
    
    return selfRef;
  }  
  
  public void setProperty(String key, String value) {
    if (cProps == null) {
      throw new NullPointerException();
    }
    
    cProps.setProperty(key, value);
  }
  
  public String getProperty(String key) {
    if (cProps == null) {
      throw new NullPointerException();
    }
    
    return cProps.getProperty(key);
  }

  public Properties getAllProperties() {
    // Returns the live Properties field, not a copy, so entries changed through it are what
    // getProperty then reads.
    return cProps;
  }
}
