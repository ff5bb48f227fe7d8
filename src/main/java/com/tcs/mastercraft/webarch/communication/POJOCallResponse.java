/*
 * Response to a POJO service call. It copies type, subject and type of service from its request,
 * and handle returns the stored return objects.
 */
package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;
import java.util.Vector;

public class POJOCallResponse extends ServiceCallResponse implements
		Serializable {

	/**
	 * To Serialize the Object
	 */
	private static final long serialVersionUID = -8260269614749540884L;

	public POJOCallResponse(WebArchRequest req) {
		this.setType(req.getType());
		this.setSubject(req.getSubject());
		// The cast requires req to be a ServiceCallRequest; any other WebArchRequest throws
		// ClassCastException.
		this.setTypeOfService(((ServiceCallRequest) req).getTypeOfService());
	}

	@SuppressWarnings("rawtypes")
	public Vector handle() {
		return (this.getRetObjs());
	}
}
