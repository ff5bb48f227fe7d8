package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.webarch.WebArchError;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for To Create the  Response & Factory transparency
 * Used to create new response Object 
 */
public class ServiceCallResponseFactory implements Serializable
{	
	
	private static final long serialVersionUID = 5430620723507349843L;

	private static final Log log = LogFactory.getLog(ServiceCallResponseFactory.class);
	
	 /**
	 * Method to Create the ServiceCallResponse
	 * according to the service type of the request
	 * 
	 * @param req
	 * 
	 * @return ServiceCallResponse
	 */
	public static ServiceCallResponse createResponse(WebArchRequest req) 
	{ 
		log.debug(" Entering function 'CreateResponse(WebArchRequest req):returns ServiceCallResponse' " +
				"for class ServiceCallResponseFactory ");
		ServiceCallResponse ret=null;
    
		if(req == null)
		{ 	log.error(" Error encountered as Null Request Object found to construct response for.");
			throw new WebArchError("E0027","Null request object to construct response for.");
		}

	    //Works as name server to find appropriate object
		String svctype=((ServiceCallRequest)req).getSpecialized().getTypeOfService();
	
		if (svctype.equals("EJB")) 
		{
			ret=new EJBCallResponse(req);
		}
		
		if (svctype.equals("POJO")) 
		{
			ret=new POJOCallResponse(req);
		}
		log.debug(" Returning from function 'CreateResponse(WebArchRequest req):returns ServiceCallResponse' " +
				"for class ServiceCallResponseFactory ");
		return ret;
	}


}
