package com.tcs.mastercraft.webarch;

import com.tcs.mastercraft.webarch.archctl.WebArchObserver;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is an abstract class which represents any
 * UI component in the applcation.This class holds references to the observers
 * of this component, which get attached to the UIComponent.
 */

public abstract class WebArchComponent implements Serializable{

    private static final long serialVersionUID = -5717696184233270314L;

	/** References to the Observers */
    private Vector<WebArchObserver> obs;
    
    /**
     * Handed out and accepted as the same reference, with no copy.
     */
    private Hashtable<String,String> stateInfo;
    
	private static final Log log = LogFactory.getLog(WebArchComponent.class);

    /**
     * This function is used to notify the WebArchObservers.
     */
    public void notifyObservers(){
      // obs must be set through setObservedBy first; it starts null, so calling this too early
      // throws NullPointerException. Observers are told in the order they were attached.
      for (int i=0;i<obs.size();i++){
      	obs.elementAt(i).updateState(this);
      }
    }

    /*
     * This function allows the Observer to fetch the data.
     * It returns the state Hashtable that holds the data being used by this 
     * UI component.
     */
    public Object getState(WebArchObserver obs){
        log.debug(" Entering function 'getState(WebArchObserver obs):returns Object' of class WebArchComponent");
    	if (obs == null){
           log.error(" Error encountered due to Null Observer exception in function 'getState(WebArchObserver obs):returns Object' of class WebArchComponent");
    	}
    	log.debug(" Returning from function 'getState(WebArchObserver obs):returns Object' of class WebArchComponent");
    	return getStateInfo();
    }
  
    /**
     * This method attaches an Observer to this component.
     * @param o A WebArchObserver of this class.
     */
     public void attachObservedBy(WebArchObserver o){
         // Duplicates are not checked, so attaching the same observer twice makes it notified
         // twice.
         obs.addElement(o);
     }
    
    /**
     * This method detaches an Observer from this component.
     * @param o A WebArchObserver of this class.
     */
     public void detachObservedBy(WebArchObserver o){
         // Removes only the first occurrence.
         obs.removeElement(o);
     }
    
    /**
     * This method returns the WebArchObservers.
     */
     public Vector<WebArchObserver> getObservedBy(){
      // The live vector, so changes through it change who is notified.
      return obs;
     }
    
    /**
     * This method sets the WebArchObservers.
     * @param iobs The WebArchObservers of this class.
     */
     public void setObservedBy(Vector<WebArchObserver> iobs){
      obs=iobs;
     }
     
     public Hashtable<String,String> getStateInfo() {
		return stateInfo;
	}

	public void setStateInfo(Hashtable<String,String> stateInfo) {
		this.stateInfo = stateInfo;
	}
    
}
