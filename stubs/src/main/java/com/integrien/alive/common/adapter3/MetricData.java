package com.integrien.alive.common.adapter3;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class MetricData {

    private final MetricKey metricKey;
    private final long timestamp;
    private final double value;

    public MetricData(MetricKey metricKey, long timestamp, double value) {
        this.metricKey = metricKey;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public String toString() {
        return metricKey + " = " + value + " @" + timestamp;
    }
}
