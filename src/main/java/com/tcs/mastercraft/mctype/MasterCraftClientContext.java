package com.tcs.mastercraft.mctype;

import java.io.Serializable;

/**
 * Client context passed as the first input of a service; it is not part of the
 * mangled service name.
 */
public class MasterCraftClientContext implements Serializable {

	/**
	 * The fixed serial version keeps serialized values readable while the class stays compatible.
	 */
	private static final long serialVersionUID = 6216364717920475846L;
}
