package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.webarch.WebArchError;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceCallRequestFactory implements Serializable
{

	private static final long serialVersionUID = 5252046576217489546L;
	private static final Log log = LogFactory.getLog(ServiceCallRequestFactory.class);
	
	public static ServiceCallRequest createRequest(ServiceCallRequest sreq) 
	{ 
		log.debug("Inside CreateRequest(ServiceCallRequest sreq) of class ServiceCallRequestFactory ");
		ServiceCallRequest ret=null;
    
	    //Finds appropriate Request object from subject
		String subject=sreq.getSubject();
		// This check runs before lookup, so a request without a subject fails even when the
		// property is set.
		if(subject==null) 
		{
			log.error("Invalid service name for ServiceCallRequest : "+null);
			throw new WebArchError("E0029","Invalid service name for ServiceCallRequest : "+null);
		}

	    //Works as name server to find appropriate object
		String svctype = lookup(subject);
	
		if (svctype!=null && svctype.equals("EJB")) 
		{
			ret=new EJBCallRequest(sreq);
		}
		if (svctype!=null && svctype.equals("POJO")) 
		{
			ret=new POJOCallRequest(sreq);
		}
		// ret stays null when svctype is null or, for example, "ejb", because equals is
		// case-sensitive.
		if (ret==null) 
		{
			log.error("Invalid service type for ServiceCallRequest : "+svctype);
			throw new WebArchError("E0029","Invalid service type for ServiceCallRequest : "+svctype);
		}
		log.debug("Returning from CreateRequest(ServiceCallRequest sreq) of class ServiceCallRequestFactory ");
		return ret;
	}

	private static String lookup(String subject) 
	{
		// the service type comes from a system property, independent of the subject
		return System.getProperty("ServiceCallType");
	}
}
