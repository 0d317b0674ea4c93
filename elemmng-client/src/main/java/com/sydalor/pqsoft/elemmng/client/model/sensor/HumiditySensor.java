/*
 * Final numeric sensor adding three mutable Boolean flags named lowNotify, highNotify and
 * overHumididy.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public final class HumiditySensor extends NumericSensor {
    private Boolean lowNotify;
    private Boolean highNotify;
    private Boolean overHumididy;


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

    public Boolean getOverHumididy() {
        return overHumididy;
    }

    public void setOverHumididy(Boolean overHumididy) {
        this.overHumididy = overHumididy;
    }

    @Override
    public String toString() {
        // Prints its flags, then appends NumericSensor.toString, e.g.
        // HumiditySensor{lowNotify=true, highNotify=false, overHumididy=null}, NumericSensor{...};
        // Sensor's ID and type do not appear since NumericSensor.toString does not chain further.
        return "HumiditySensor{" +
                "lowNotify=" + lowNotify +
                ", highNotify=" + highNotify +
                ", overHumididy=" + overHumididy +
                "}, " + super.toString();
    }
}
