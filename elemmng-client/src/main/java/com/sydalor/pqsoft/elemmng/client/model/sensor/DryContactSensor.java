/*
 * Binary sensor subtype adding no fields or behaviour to BinarySensor.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public class DryContactSensor extends BinarySensor {
}
