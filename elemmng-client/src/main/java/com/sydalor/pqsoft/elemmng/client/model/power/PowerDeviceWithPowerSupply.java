/*
 * Package-private layer adding supply readings, flags and delays to the logical-device power
 * model; PowerDistributionUnit and UninterruptiblePowerSupply extend it publicly.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

class PowerDeviceWithPowerSupply extends PowerDeviceWithLogicalDevice {
    /**
     * Device-level value kept apart from the nominalVoltage inside the inherited input and output
     * PowerInfo objects; neither is copied into the other here.
     */
    protected Double nominalVoltage;
    protected Double percentLoad;
    protected Boolean ACPresent;
    protected Boolean overLoad;
    /**
     * The three delays are plain Integers with no range checks and may be null.
     */
    protected Integer delayBeforeReboot;
    protected Integer delayBeforeShutdown;
    protected Integer delayBeforeStartup;
    protected Boolean switchable;

    protected PowerDeviceWithPowerSupply() {
    }

    public Double getNominalVoltage() {
        return nominalVoltage;
    }

    public Double getPercentLoad() {
        return percentLoad;
    }

    public Boolean getACPresent() {
        return ACPresent;
    }

    public Boolean getOverLoad() {
        return overLoad;
    }

    public Integer getDelayBeforeReboot() {
        return delayBeforeReboot;
    }

    public Integer getDelayBeforeShutdown() {
        return delayBeforeShutdown;
    }

    public Integer getDelayBeforeStartup() {
        return delayBeforeStartup;
    }

    public Boolean getSwitchable() {
        return switchable;
    }
}
