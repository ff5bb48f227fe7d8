package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;
import java.util.Vector;

/**
 * Response to an EJB service call.
 */
public class EJBCallResponse extends ServiceCallResponse implements Serializable {

	/**
	 * To Serialize the Object
	 */
	private static final long serialVersionUID = 7706611908446899819L;

	/**
	 * 
	 * @param req
	 *            WebArchRequest
	 */
	public EJBCallResponse(WebArchRequest req) {
		// req must be a ServiceCallRequest, or the cast below throws ClassCastException.
		this.setType(req.getType());
		this.setSubject(req.getSubject());
		this.setTypeOfService(((ServiceCallRequest) req).getTypeOfService());
	}

	/**
	 * 
	 * @return Returns RetObjs.
	 */
	@SuppressWarnings("rawtypes")
	public Vector handle() {
		// Returns whatever return objects were set, which may be null.
		return (this.getRetObjs());
	}
}
