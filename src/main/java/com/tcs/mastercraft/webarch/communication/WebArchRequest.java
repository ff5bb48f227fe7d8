package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * WebArchRequest : WebArchRequest is the abstract generic class available for all the requests. 
 */
public abstract class WebArchRequest implements Serializable
{
	
	private static final long serialVersionUID = -6749577174781093527L;
	/**
	 * Variable to hold the request type
	 */
	private String type;
	
	/* * Variable to hold the subject value */
	 
	private String subject;
	
	/*
	 * Variable to hold inobjects Vector */
	 
	private java.util.Vector inObjs;
	
	/**
	 * variable to store the WebarchSpecificationDetails
	 */
	private MidwareSpecDtls midwareSpec;
	
	private static final Log log = LogFactory.getLog(WebArchRequest.class);
	
    /**
     * 
     * @param req_handler_info
     * @return
     */
	@SuppressWarnings("unchecked")
	public abstract Vector handle(Object req_handler_info);

	/**
	 * Method to return the subject
	 * 
	 * @return subject
	 */
	public String getSubject() {
		return subject;
	}
	
	/**
	 * Method to return the type
	 * 
	 * @return type
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Method to set the subject
	 * 
	 */
	public void setSubject(String isubject) {
		this.subject = isubject;
	}
	
	/**
	 * Method to set the itype
	 * 
	 * @param itype
	 */	
	public void setType(String itype) {
		this.type = itype;
	}

	/**
	 * Method to return the inObjs
	 * 
	 * @return inObjs 
	 */
	public Vector getInObjs() {
	    // The vector is returned as stored, not copied, and ServiceCallRequest.handle passes this
	    // same instance to the specialized request.
	    return inObjs;
	}
	
	/**
	 * Method to set the inV
	 * 
	 * @param inV
	 */	
	public void setInObjs(
	        java.util.Vector inV) {
	    this.inObjs = inV;
	}
	
	 /**
	  * Method to store the midwareSpec
	  * 
	  * @param obj
	  */	
	 public void setMidwareSpec(MidwareSpecDtls obj)
	 {
		 log.debug(" Entering function 'setmidwareSpec(MidwareSpecDtls obj):returns void' " +
			       "of class WebArchRequest ");
		 this.midwareSpec = obj;
		 if(this.midwareSpec!=null)
		  log.error(" The Midware specification details has been already set");
		 else
		  log.error(" The Midware specification details is Unset ");
		 log.debug(" Returning from 'setmidwareSpec(MidwareSpecDtls obj):returns void' " +
				 "of class WebArchRequest ");
	 }
	 
	 /**
	  * Method to return the midwareSpec
	  * 
	  * @return midwareSpec
	  */ 
	 public MidwareSpecDtls getMidwareSpec()
	 {
		 log.debug(" Entering function 'getmidwareSpec():returns MidwareSpecDtls' " +
			       "of class WebArchRequest ");
		 if(this.midwareSpec==null)
		 {
		 log.error(" Null Midware Specification details found ");
		 }
		 log.debug(" Entering function 'setmidwareSpec(MidwareSpecDtls obj):returns void' " +
			       "of class WebArchRequest ");
		 return this.midwareSpec;
	 }
}
