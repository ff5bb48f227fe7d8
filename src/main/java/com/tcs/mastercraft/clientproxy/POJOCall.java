package com.tcs.mastercraft.clientproxy;

import com.tcs.mastercraft.mcutil.MasterCraftException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Calls a POJO service: the class bound as its home name, created with its
 * no-argument constructor.
 */
public class POJOCall {

	public static Vector call(String mangSvcName, String homeName, Vector input) {
		try {
			// A new instance is made for every call, so the service keeps no state between calls.
			// It needs an accessible no-argument constructor.
			return invoke(Class.forName(homeName).getDeclaredConstructor().newInstance(), mangSvcName, input);
		} catch (ReflectiveOperationException e) {
			throw new MasterCraftException("Error encountered in creating the service " + homeName, e);
		}
	}

	/**
	 * Invokes the public method of service named by mangSvcName up to "(" (all of
	 * it when there is none) that takes input.size() parameters. A Vector result
	 * is returned as it is, any other result as the one element of a new Vector.
	 * A MasterCraftException thrown by the service reaches the caller as it is.
	 */
	static Vector invoke(Object service, String mangSvcName, Vector input) {
		// Example: "add(I;I)" gives "add", and "add" stays "add".
		int end = mangSvcName.indexOf('(');
		String methodName = (end == -1) ? mangSvcName : mangSvcName.substring(0, end);
		// getMethods includes inherited public methods in no set order. The first match on name
		// and parameter count wins, so overloads of equal arity are not told apart.
		for (Method method : service.getClass().getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == input.size()) {
				Object result;
				try {
					// Inputs are passed in order. An input whose type does not fit its parameter
					// throws IllegalArgumentException, which is reported below.
					result = method.invoke(service, input.toArray());
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof MasterCraftException) {
						throw (MasterCraftException) e.getCause();
					}
					// Any other exception from the service is wrapped, with that exception kept as
					// the cause.
					throw new MasterCraftException(e.getCause());
				} catch (ReflectiveOperationException | IllegalArgumentException e) {
					throw new MasterCraftException("Error encountered in calling the service " + methodName, e);
				}
				if (result instanceof Vector) {
					return (Vector) result;
				}
				// A null result, as from a void method, becomes a one-element Vector holding null.
				Vector ret = new Vector();
				ret.addElement(result);
				return ret;
			}
		}
		throw new MasterCraftException("No method " + methodName + " with " + input.size()
				+ " parameters in " + service.getClass().getName());
	}
}
