package com.sydalor.pqsoft.elemmng.client.model.core;

import com.sydalor.pqsoft.elemmng.client.helpers.ElementImpl;

/**
 * The Class SystemElement.
 *
 */
public class SystemElement extends ElementImpl {

    /** The communication status. */
    protected String communicationStatus;
    
    /** The health state. */
    protected Integer   healthState;
    
    /** The install date. */
    protected String installDate;
    
    /** The primary status. */
    protected String primaryStatus;
    
    /** The detailled status. */
    protected String detailledStatus;
    
    /**
     * Gets the communication status.
     *
     * @return the communication status
     */
    public String getCommunicationStatus() {
        return communicationStatus;
    }

    /**
     * Gets the health state.
     *
     * @return the health state
     */
    public Integer getHealthState() {
        // This is an Integer, not an int, so it is null when never populated. Unboxing it to int
        // then throws NullPointerException.
        return healthState;
    }

    /**
     * Gets the install date.
     *
     * @return the install date
     */
    public String getInstallDate() {
        // This is kept as a raw String with no parsing here. Callers must parse it themselves and
        // handle null.
        return installDate;
    }

    /**
     * Gets the primary status.
     *
     * @return the primary status
     */
    public String getPrimaryStatus() {
        return primaryStatus;
    }

    /**
     * Gets the detailled status.
     *
     * @return the detailled status
     */
    public String getDetailledStatus() {
        return detailledStatus;
    }
    
}
