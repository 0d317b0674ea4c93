package com.sydalor.pqsoft.elemmng.client.model.logical;

/**
 * The Class LogicalDevice.
 *
 */
public class LogicalDevice extends EnabledLogicalElement {

}
