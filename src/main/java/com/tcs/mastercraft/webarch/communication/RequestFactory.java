package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.webarch.WebArchError;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory for WebArchRequest objects.
 */
public class RequestFactory implements Serializable {

	/** To Serialize the Object */
	private static final long serialVersionUID = 8569408479131658806L;

	private static final Log log = LogFactory.getLog(RequestFactory.class);

	/**
	 * 
	 * @param request
	 *            is a String the type of WebArchRequest
	 * @param subject
	 *            is a String
	 * @return the created request
	 * @throws WebArchError
	 *             E0025 - Invalid request type
	 */
	public static WebArchRequest createRequest(String request, String subject) {
		log
				.debug(" Entering function 'CreateRequest(String"
						+ " request , String subject):returns WebArchRequest' of class"
						+ " RequestFactory ");
		WebArchRequest ret = null;
		// request must be non-null. Only the exact, case-sensitive type "ServiceCall" is accepted,
		// and anything else throws E0025.
		if (request.equals("ServiceCall")) {
			log
					.debug("Making a ervice call request inside"
							+ " CreateRequest(String request , String subject)"
							+ " of class RequestFactory ");
			// This always builds a plain ServiceCallRequest. The EJB and POJO subclasses are not
			// created here.
			ret = new ServiceCallRequest(subject);
			log
					.debug(" Returning from function 'CreateRequest"
							+ "(String request , String subject):returns WebArchRequest'"
							+ " of class RequestFactory ");
			return (ret);
		} else {
			log
					.error(" Error encountered as Invalid request found"
							+ " for RequestFactory : " + request);
			throw new WebArchError("E0025", " Invalid request for RequestFactory : "
					+ request);
		}
	}
}
