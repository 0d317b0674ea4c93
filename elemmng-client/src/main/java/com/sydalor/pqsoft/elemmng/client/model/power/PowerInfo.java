/*
 * Shared electrical measurement holder with live values such as power, current, voltage and
 * frequency, and their nominal counterparts, all exposed read-only as nullable Doubles.
 * PowerDevice uses it for input and output, and PowerConnectionPoint and PowerPhase extend it.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

public class PowerInfo {
    /**
     * Boxed Doubles can hold null as well as a number, so an unset value stays distinct from a
     * zero reading.
     */
    protected Double activePower;
    protected Double apparentPower;
    protected Double reactivePower;
    protected Double current;
    protected Double powerFactor;
    protected Double voltage;
    protected Double frequency;

    /**
     * Nominal fields are stored independently of the live ones above; nothing here compares or
     * derives one from the other.
     */
    protected Double nominalActivePower;
    protected Double nominalApparentPower;
    protected Double nominalCurrent;
    protected Double nominalVoltage;
    protected Double nominalFrequency;

    public Double getActivePower() {
        return activePower;
    }

    public Double getApparentPower() {
        return apparentPower;
    }

    public Double getReactivePower() {
        return reactivePower;
    }

    public Double getCurrent() {
        return current;
    }

    public Double getPowerFactor() {
        return powerFactor;
    }

    public Double getVoltage() {
        return voltage;
    }

    public Double getFrequency() {
        return frequency;
    }

    public Double getNominalActivePower() {
        return nominalActivePower;
    }

    public Double getNominalApparentPower() {
        return nominalApparentPower;
    }

    public Double getNominalCurrent() {
        return nominalCurrent;
    }

    public Double getNominalVoltage() {
        return nominalVoltage;
    }

    public Double getNominalFrequency() {
        return nominalFrequency;
    }
}
