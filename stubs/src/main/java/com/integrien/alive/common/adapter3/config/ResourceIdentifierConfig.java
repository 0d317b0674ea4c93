package com.integrien.alive.common.adapter3.config;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class ResourceIdentifierConfig {

    private final String key;
    private final String value;
    private final boolean partOfUniqueness;

    public ResourceIdentifierConfig(String key, String value, boolean partOfUniqueness) {
        this.key = key;
        this.value = value;
        this.partOfUniqueness = partOfUniqueness;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isPartOfUniqueness() {
        return partOfUniqueness;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
