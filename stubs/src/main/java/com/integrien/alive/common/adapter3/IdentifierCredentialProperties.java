package com.integrien.alive.common.adapter3;

import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.integrien.alive.common.adapter3.config.ResourceIdentifierConfig;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class IdentifierCredentialProperties {

    private final ResourceConfig resource;

    public IdentifierCredentialProperties(AdapterLoggerFactory loggerFactory, ResourceConfig resource) {
        this.resource = resource;
    }

    /** The value of the resource key's identifier, null when it has none of that name. */
    public String getIdentifier(String key) {
        return getIdentifier(key, null);
    }

    public String getIdentifier(String key, String defaultValue) {
        for (ResourceIdentifierConfig identifier : resource.getResourceKey().getIdentifiers()) {
            if (identifier.getKey().equals(key)) {
                return identifier.getValue();
            }
        }
        return defaultValue;
    }

    public Boolean getBooleanIdentifier(String key) {
        return Boolean.valueOf(getIdentifier(key));
    }
}
