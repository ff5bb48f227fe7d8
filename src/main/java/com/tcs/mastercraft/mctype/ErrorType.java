package com.tcs.mastercraft.mctype;

import java.io.Serializable;

/**
 * Return code type of a service.
 */
public class ErrorType implements Serializable {

	/**
	 * The fixed serial version keeps serialized values readable while the class stays compatible.
	 */
	private static final long serialVersionUID = -1736484203846187533L;
}
