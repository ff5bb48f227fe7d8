package com.tcs.mastercraft.mctype;

/**
 * Marker interface of the web architecture constants.
 */
public interface WebArchConstantIntf {
}
