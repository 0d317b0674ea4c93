/*
 * Sensor whose text form, still labelled Sensor, adds inherited name and communicationStatus to ID
 * and type.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public class EnvironmentSensor extends Sensor {
    @Override
    public String toString() {
        return "Sensor{" +
                "ID=" + ID +
                ", type=" + type +
                ", name=" + name +
                ", communicationStatus=" + communicationStatus +
                '}';
    }

}
