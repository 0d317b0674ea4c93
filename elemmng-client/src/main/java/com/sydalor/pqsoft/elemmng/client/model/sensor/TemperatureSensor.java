/*
 * Final numeric sensor adding mutable Boolean flags lowNotify, highNotify and overTemperature,
 * with the same structure as HumiditySensor.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public final class TemperatureSensor extends NumericSensor {
    private Boolean lowNotify;
    private Boolean highNotify;
    private Boolean overTemperature;


    public Boolean getLowNotify() {
        return lowNotify;
    }

    public void setLowNotify(Boolean lowNotify) {
        this.lowNotify = lowNotify;
    }

    public Boolean getHighNotify() {
        return highNotify;
    }

    public void setHighNotify(Boolean highNotify) {
        this.highNotify = highNotify;
    }

    public Boolean getOverTemperature() {
        return overTemperature;
    }

    public void setOverTemperature(Boolean overTemperature) {
        this.overTemperature = overTemperature;
    }

    @Override
    public String toString() {
        // Prints its three flags then appends NumericSensor.toString, e.g.
        // TemperatureSensor{lowNotify=null, highNotify=true, overTemperature=false},
        // NumericSensor{baseUnit=FahrenheitDegree, ...}; inherited ID and type are not included.
        return "TemperatureSensor{" +
                "lowNotify=" + lowNotify +
                ", highNotify=" + highNotify +
                ", overTemperature=" + overTemperature +
                "}, " + super.toString();
    }
}
