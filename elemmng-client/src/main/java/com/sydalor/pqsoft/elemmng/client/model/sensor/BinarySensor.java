/*
 * Sensor with a two-state reading and a text value for each state, all mutable through setters
 * that accept null.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public class BinarySensor extends Sensor {
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    private Boolean currentReading;
    private String interpretationOfTrue;
    private String interpretationOfFalse;

    public Boolean getCurrentReading() {
        return currentReading;
    }

    public void setCurrentReading(Boolean value) {
        currentReading = value;
    }

    public String getInterpretationOfTrue() {
        return interpretationOfTrue;
    }

    public void setInterpretationOfTrue(String interpretationOfTrue) {
        this.interpretationOfTrue = interpretationOfTrue;
    }

    public String getInterpretationOfFalse() {
        return interpretationOfFalse;
    }

    public void setInterpretationOfFalse(String interpretationOfFalse) {
        this.interpretationOfFalse = interpretationOfFalse;
    }

    @Override
    public String toString() {
        // Prints only this class's three fields, not the inherited ID or type, e.g.
        // BinarySensor{currentReading=true, interpretationOfTrue=null,
        // interpretationOfFalse=null}.
        return "BinarySensor{" +
                "currentReading=" + currentReading +
                ", interpretationOfTrue=" + interpretationOfTrue +
                ", interpretationOfFalse=" + interpretationOfFalse +
                '}';
    }
}
