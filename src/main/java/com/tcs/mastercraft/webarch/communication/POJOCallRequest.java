package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.util.POJOLookUP;

import java.io.Serializable;
import java.util.Vector;

/**
 * A service call request that is handled through POJOLookUP rather than EJB lookup.
 */
public class POJOCallRequest extends ServiceCallRequest implements Serializable {

	/** For serialization */
	private static final long serialVersionUID = 3271362014904126589L;

	/**
	 * This is a constructor of POJOCallRequest; it sets the type, the subject
	 * and the type of service of the request.
	 * 
	 * @param subName
	 *            Object of type String that stores the service name
	 * @throws WebArchError
	 *             - E0128 - No service name specified in POJOCallRequest.
	 */
	public POJOCallRequest(String subName) {
		// super runs before the null check, so the base constructor receives a null name before
		// E0128 is thrown.
		super(subName);
		if (subName != null) {
			this.setType("ServiceCall");
			this.setSubject(subName);
			this.setTypeOfService("POJO");
		} else {
			throw new WebArchError("E0128",
					"No service name specified in POJOCallRequest.");
		}
	}
	
	/**
	 * sreq must be non-null. Its subject and middleware spec are copied and the request is
	 * re-marked as a POJO call. Input objects are not copied here.
	 */
	public POJOCallRequest(ServiceCallRequest sreq) {
		super(sreq.getSubject());
		if (sreq.getSubject() != null) {
			this.setType("ServiceCall");
			this.setSubject(sreq.getSubject());
			this.setTypeOfService("POJO");
			this.setMidwareSpec(sreq.getMidwareSpec());
		} else {
			throw new WebArchError("E0128",
					"No service name specified in POJOCallRequest.");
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
		// reqHandlerInfo is not used. The subject and input objects are passed to POJOLookUP.call.
		return (POJOLookUP.call(this.getSubject(), this.getInObjs()));
	}
}
