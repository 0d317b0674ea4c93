/*
 * Rate units for NumericSensor.rateUnit; Percent is the only constant.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public enum NumericSensorRateUnit {
    Percent
}
