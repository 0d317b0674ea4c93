package com.sydalor.pqsoft.elemmng.client.model.logical;

/**
 * The Class LogicalService.
 *
 */
public class LogicalService extends EnabledLogicalElement {

}
