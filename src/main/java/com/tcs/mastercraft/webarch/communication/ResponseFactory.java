package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.webarch.WebArchError;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory for WebArchResponse objects.
 */
public class ResponseFactory implements Serializable {
	
	/**
	 * To serialize Object
	 */
	private static final long serialVersionUID = -4852360926224464460L;

	private static final Log log = LogFactory.getLog(ResponseFactory.class);

	/**
	 * 
	 * @param req
	 *            Object of the type WebArchRequest
	 * @return the response created for the request
	 * @throws WebArchError
	 *             E0008 when req is null, E0009 for an invalid request type
	 */
	public static WebArchResponse createResponse(WebArchRequest req) {
		log
				.debug(" Entering function 'CreateResponse ( WebArchRequest req):returns"
						+ " WebArchResponse' of class ResponseFactory ");
		WebArchResponse ret = null;
		// A null request is rejected before getType is called, which would otherwise throw
		// NullPointerException.
		if (req == null) {
			log
					.error(" Error encountered as Null Request "
							+ "found to create Response for ");
			throw new WebArchError("E0008","Null request to create response for.");
		}
		// getType must be non-null. Only the exact, case-sensitive "ServiceCall" is accepted, and
		// anything else throws E0009.
		if (req.getType().equals("ServiceCall")) {
			// Choosing the concrete response type is left to ServiceCallResponseFactory.
			ret = ServiceCallResponseFactory.createResponse(req);
			log
					.debug(" Returning from function 'CreateResponse"
							+ " ( WebArchRequest req):returns WebArchResponse'"
							+ " of class ResponseFactory ");
			return (ret);
		} else {
			log
					.error(" Error encountered as Invalid request found"
							+ " for ResponseFactory : " + req.getType());
			throw new WebArchError("E0009","Invalid request for ResponseFactory : "
					+ req.getType());
		}
	}
}
