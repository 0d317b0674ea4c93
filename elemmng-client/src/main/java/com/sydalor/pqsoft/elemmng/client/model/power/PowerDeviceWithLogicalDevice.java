/*
 * Package-private base adding enabled-state, availability and power-on-hour fields to PowerDevice;
 * only classes in this package can extend it, and public subclasses expose its public getters.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

class PowerDeviceWithLogicalDevice extends PowerDevice {
    protected String enabledDefault;
    protected String enabledState;
    protected String otherEnabledState;
    protected String availability;
    /**
     * Held separately from totalPowerOnHours; nothing here keeps the two in step.
     */
    protected Integer powerOnHours;
    protected Integer totalPowerOnHours;

    protected PowerDeviceWithLogicalDevice() {
    }

    public String getEnabledDefault() {
        return enabledDefault;
    }

    public String getEnabledState() {
        return enabledState;
    }

    public String getOtherEnabledState() {
        return otherEnabledState;
    }

    public String getAvailability() {
        return availability;
    }

    public Integer getPowerOnHours() {
        return powerOnHours;
    }

    public Integer getTotalPowerOnHours() {
        return totalPowerOnHours;
    }
}
