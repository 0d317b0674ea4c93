package com.sydalor.pqsoft.elemmng.client.model.core;

/**
 * The Class Server.
 *
 */
public class Server extends SystemElement {

    /** The address. */
    protected String[] address;
    
    /** The hostname. */
    protected String hostname;
    
    /** The operating system. */
    protected String operatingSystem;
    
    /** The operating system description. */
    protected String operatingSystemDescription;

    /**
     * Gets the address.
     *
     * @return the address
     */
    public String[] getAddress() {
        // This returns the stored array itself, not a copy, so writes into it change this Server.
        // It may be null if never populated.
        return address;
    }

    /**
     * Gets the hostname.
     *
     * @return the hostname
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Gets the operating system.
     *
     * @return the operating system
     */
    public String getOperatingSystem() {
        return operatingSystem;
    }

    /**
     * Gets the operating system description.
     *
     * @return the operating system description
     */
    public String getOperatingSystemDescription() {
        return operatingSystemDescription;
    }
    
}
