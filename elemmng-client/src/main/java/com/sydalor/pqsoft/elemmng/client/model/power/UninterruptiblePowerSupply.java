/*
 * Public power supply type extending the supply layer with battery and runtime state: charge and
 * time values, their limits, Boolean below-limit flags, and restart and backup counters. Every
 * field here is read-only and may be null.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

public class UninterruptiblePowerSupply extends PowerDeviceWithPowerSupply {
    protected Boolean shutdownImminent;
    protected Double remainingCapacity;
    /**
     * Each value, its limit and its below flag are separate fields; the flag is not computed from
     * the other two, so callers read it as stored rather than derived.
     */
    protected Integer remainingChargeCapacity;
    protected Integer remainingChargeCapacityLimit;
    protected Boolean belowRemainingChargeCapacityLimit;
    protected Integer remainingTime;
    protected Integer remainingTimeLimit;
    protected Boolean belowRemainingTime;
    protected Integer restartLevel;
    protected Integer timeOnBackup;

    public Boolean getShutdownImminent() {
        return shutdownImminent;
    }

    public Double getRemainingCapacity() {
        return remainingCapacity;
    }

    public Integer getRemainingChargeCapacity() {
        return remainingChargeCapacity;
    }

    public Integer getRemainingChargeCapacityLimit() {
        return remainingChargeCapacityLimit;
    }

    public Boolean getBelowRemainingChargeCapacityLimit() {
        return belowRemainingChargeCapacityLimit;
    }

    public Integer getRemainingTime() {
        return remainingTime;
    }

    public Integer getRemainingTimeLimit() {
        return remainingTimeLimit;
    }

    public Boolean getBelowRemainingTime() {
        return belowRemainingTime;
    }

    public Integer getRestartLevel() {
        return restartLevel;
    }

    public Integer getTimeOnBackup() {
        return timeOnBackup;
    }
}
