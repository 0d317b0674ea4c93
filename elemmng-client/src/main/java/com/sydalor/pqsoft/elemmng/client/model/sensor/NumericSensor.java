/*
 * Sensor with an integer reading, two unit enums, a hysteresis value and three lower/upper
 * threshold pairs (non-critical, critical, fatal). Every field is a nullable boxed value with a
 * plain getter and setter, and no setter checks ranges or the order of thresholds against each
 * other or the reading. HumiditySensor and TemperatureSensor extend it and chain their text form
 * onto this class's toString.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

public class NumericSensor extends Sensor {
    /**
     * The enum types limit units to their listed constants; null is also accepted.
     */
    private NumericSensorUnit baseUnit;
    private NumericSensorRateUnit rateUnit;
    /**
     * Integer, so fractional readings cannot be stored; the value is kept exactly as set, e.g. a
     * reading of 22 with baseUnit CelsiusDegree stays 22 with no conversion.
     */
    private Integer currentReading;
    private Integer hysteresis;
    /**
     * Nothing here enforces lower below upper, or non-critical inside critical inside fatal;
     * callers comparing a reading must handle a null in any pair.
     */
    private Integer lowerThresholdNonCritical;
    private Integer upperThresholdNonCritical;
    private Integer lowerThresholdCritical;
    private Integer upperThresholdCritical;
    private Integer lowerThresholdFatal;
    private Integer upperThresholdFatal;

    public NumericSensorUnit getBaseUnit() {
        return baseUnit;
    }

    public void setBaseUnit(NumericSensorUnit baseUnit) {
        this.baseUnit = baseUnit;
    }

    public NumericSensorRateUnit getRateUnit() {
        return rateUnit;
    }

    public void setRateUnit(NumericSensorRateUnit rateUnit) {
        this.rateUnit = rateUnit;
    }

    public Integer getCurrentReading() {
        return currentReading;
    }

    public void setCurrentReading(Integer currentReading) {
        this.currentReading = currentReading;
    }

    public Integer getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(Integer hysteresis) {
        this.hysteresis = hysteresis;
    }

    public Integer getLowerThresholdNonCritical() {
        return lowerThresholdNonCritical;
    }

    public void setLowerThresholdNonCritical(Integer lowerThresholdNonCritical) {
        this.lowerThresholdNonCritical = lowerThresholdNonCritical;
    }

    public Integer getUpperThresholdNonCritical() {
        return upperThresholdNonCritical;
    }

    public void setUpperThresholdNonCritical(Integer upperThresholdNonCritical) {
        this.upperThresholdNonCritical = upperThresholdNonCritical;
    }

    public Integer getLowerThresholdCritical() {
        return lowerThresholdCritical;
    }

    public void setLowerThresholdCritical(Integer lowerThresholdCritical) {
        this.lowerThresholdCritical = lowerThresholdCritical;
    }

    public Integer getUpperThresholdCritical() {
        return upperThresholdCritical;
    }

    public void setUpperThresholdCritical(Integer upperThresholdCritical) {
        this.upperThresholdCritical = upperThresholdCritical;
    }

    public Integer getLowerThresholdFatal() {
        return lowerThresholdFatal;
    }

    public void setLowerThresholdFatal(Integer lowerThresholdFatal) {
        this.lowerThresholdFatal = lowerThresholdFatal;
    }

    public Integer getUpperThresholdFatal() {
        return upperThresholdFatal;
    }

    public void setUpperThresholdFatal(Integer upperThresholdFatal) {
        this.upperThresholdFatal = upperThresholdFatal;
    }

    @Override
    public String toString() {
        // Lists this class's ten fields by name; enums print as their constant names, e.g.
        // baseUnit=CelsiusDegree, rateUnit=null, while inherited Sensor fields are left out.
        return "NumericSensor{" +
                "baseUnit=" + baseUnit +
                ", rateUnit=" + rateUnit +
                ", currentReading=" + currentReading +
                ", hysteresis=" + hysteresis +
                ", lowerThresholdNonCritical=" + lowerThresholdNonCritical +
                ", upperThresholdNonCritical=" + upperThresholdNonCritical +
                ", lowerThresholdCritical=" + lowerThresholdCritical +
                ", upperThresholdCritical=" + upperThresholdCritical +
                ", lowerThresholdFatal=" + lowerThresholdFatal +
                ", upperThresholdFatal=" + upperThresholdFatal +
                '}';
    }
}
