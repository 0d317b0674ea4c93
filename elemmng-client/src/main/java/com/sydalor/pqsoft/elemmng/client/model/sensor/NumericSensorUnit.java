/*
 * Base units for NumericSensor.baseUnit: Celsius or Fahrenheit degrees only.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public enum NumericSensorUnit {
    CelsiusDegree,
    FahrenheitDegree
}
