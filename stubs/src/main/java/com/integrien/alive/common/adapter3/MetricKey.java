package com.integrien.alive.common.adapter3;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class MetricKey {

    private final StringBuilder path = new StringBuilder();
    private boolean property;

    /** Adds one level to the key's path and gives the key back. */
    public MetricKey add(String level) {
        path.append(path.length() == 0 ? "" : "|").append(level);
        return this;
    }

    /** Marks the key as a property rather than a metric. */
    public void setProperty(boolean property) {
        this.property = property;
    }

    @Override
    public String toString() {
        return (property ? "property " : "") + path;
    }
}
