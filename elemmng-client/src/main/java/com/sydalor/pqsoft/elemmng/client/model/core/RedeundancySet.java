package com.sydalor.pqsoft.elemmng.client.model.core;

/**
 * The Class RedeundancySet.
 *
 */
public class RedeundancySet extends Collection {

}
