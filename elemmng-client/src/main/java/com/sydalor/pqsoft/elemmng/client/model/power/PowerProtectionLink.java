/*
 * Link type carrying power protection details: load segment number, shutdown timing, outlet
 * shutoff and remaining-time values, all private and read-only in this class.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

import com.sydalor.pqsoft.elemmng.client.helpers.LinkImpl;

public class PowerProtectionLink extends LinkImpl {
    private Integer powerSourceLoadSegmentNumber;
    private Integer shutdownDuration;
    private Integer shutdownTimer;
    private Boolean shutoffOutlet;
    /**
     * Kept apart from estimatedRemainingTime and from UninterruptiblePowerSupply.remainingTime;
     * nothing here syncs them.
     */
    private Integer remainingTime;
    private Integer estimatedRemainingTime;
    /**
     * Named protectedValue because protected is a Java keyword; getProtected exposes it.
     */
    private Boolean protectedValue;

    public Integer getPowerSourceLoadSegmentNumber() {
        return powerSourceLoadSegmentNumber;
    }

    public Integer getShutdownDuration() {
        return shutdownDuration;
    }

    public Integer getShutdownTimer() {
        return shutdownTimer;
    }

    public Boolean getShutoffOutlet() {
        return shutoffOutlet;
    }

    public Integer getRemainingTime() {
        return remainingTime;
    }

    public Integer getEstimatedRemainingTime() {
        return estimatedRemainingTime;
    }

    public Boolean getProtected() {
        return protectedValue;
    }
}
