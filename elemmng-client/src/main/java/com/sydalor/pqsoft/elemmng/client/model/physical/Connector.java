/*
 * Physical element subtype adding no fields or behaviour of its own.
 */
package com.sydalor.pqsoft.elemmng.client.model.physical;

public class Connector extends PhysicalElement {
}
