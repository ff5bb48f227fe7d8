package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.util.EJBCallLookUP;

import java.io.Serializable;
import java.util.Vector;

/**
 * The EJBCallRequest class is a service call request that is handled
 * through EJBCallLookUP.
 */
public class EJBCallRequest extends ServiceCallRequest implements Serializable {

	/**
	 * Object serialization
	 */
	private static final long serialVersionUID = 5838159971759678645L;

	/**
	 * This is a constructor of EJBCallRequest; it sets the type, the subject
	 * and the type of service of the request.
	 * 
	 * @param subName
	 *            Object of type String that stores the service name
	 * @throws WebArchError
	 *             - E0128 - No service name specified in EJBCallRequest.
	 */
	public EJBCallRequest(String subName) {
		// super runs before the null check, so the base constructor receives a null name before
		// E0128 is thrown.
		super(subName);
		if (subName != null) {
			this.setType("ServiceCall");
			this.setSubject(subName);
			this.setTypeOfService("EJB");
		} else {
			throw new WebArchError("E0128",
					"No service name specified in EJBCallRequest.");
		}
	}

	/**
	 * sreq must be non-null. Its subject and middleware spec are copied and the request is
	 * re-marked as an EJB call. Input objects are not copied here.
	 */
	public EJBCallRequest(ServiceCallRequest sreq) {
		super(sreq.getSubject());
		if (sreq.getSubject() != null) {
			this.setType("ServiceCall");
			this.setSubject(sreq.getSubject());
			this.setTypeOfService("EJB");
			this.setMidwareSpec(sreq.getMidwareSpec());
		} else {
			throw new WebArchError("E0128",
					"No service name specified in EJBCallRequest.");
		}
	}
	/**
	 * This function performs the actual handling of the service call
	 * properties.
	 * 
	 * @return Object of type Vector
	 */
	@SuppressWarnings("rawtypes")
	public Vector handle(Object reqHandlerInfo) {
		// reqHandlerInfo is not used. The subject and input objects are passed to
		// EJBCallLookUP.call.
		return (EJBCallLookUP.call(this.getSubject(), this.getInObjs()));
	}

}
