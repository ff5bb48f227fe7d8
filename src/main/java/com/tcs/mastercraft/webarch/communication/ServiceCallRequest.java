/*
 * Generic service-call request that hands its work to a concrete request built by
 * ServiceCallRequestFactory. The constructor sets the type to "ServiceCall" and stores the
 * subject. handle builds the specialized request, gives it this request's input objects and
 * returns the result of that request's handle.
 */
package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceCallRequest extends WebArchRequest implements Serializable
{
	private static final long serialVersionUID = -784583273477207999L;
	private String typeOfservice;
	private static final Log log = 
		LogFactory.getLog(ServiceCallRequest.class);
	
	/**
	* @param subName
	*/
	public ServiceCallRequest(String subName)
	{
		setType("ServiceCall");
		setSubject(subName);
	}
	
	/**
	 * Method to return the type of service
	 * 
	 * @return typeOfService 
	 */
	public String getTypeOfService()
	{
	    return typeOfservice;
	}
	
	/**
	 * Method to set the service type
	 * 
	 * @param itypeOfservice
	 */
	public void setTypeOfService(
	        String itypeOfservice)
	{
	    typeOfservice = itypeOfservice;
	}
	
	/**
	 * Each call asks the factory again, so it returns a new object each time. It throws
	 * WebArchError when the subject is null or when the ServiceCallType property is neither EJB
	 * nor POJO.
	 */
	public ServiceCallRequest getSpecialized() 
	{
		return ServiceCallRequestFactory.createRequest(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Vector handle(Object req_handler_info) 
	{
		log.debug(" Entering function 'handle(Object reqHandlerInfo ):returns Vector' " +
				"of class ServiceCallRequest");
		ServiceCallRequest req = this.getSpecialized();
		// The input objects are copied after specialization, so the delegate receives the same
		// Vector reference as this request.
		req.setInObjs(this.getInObjs());
		if(this.getMidwareSpec()==null){
			log.debug("NULL midware");
		}else{
			log.debug("NonNull midware"); 
		}
		log.debug(" Returning from function 'handle(Object reqHandlerInfo ):returns Vector' " +
				"of class ServiceCallRequest");
		return req.handle(req_handler_info);
	}
}
