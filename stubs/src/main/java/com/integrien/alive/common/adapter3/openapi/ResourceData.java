/*
 * Collects one resource's metric observations and events in lists that the getters hand out
 * directly, so callers see later additions.
 */
package com.integrien.alive.common.adapter3.openapi;

import com.integrien.alive.common.adapter3.MetricData;
import com.integrien.alive.common.adapter3.ResourceKey;
import com.integrien.alive.common.adapter3.events.ExternalEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class ResourceData {

    private final ResourceKey resourceKey;
    private final List<MetricData> metricObservations = new ArrayList<>();
    private final List<ExternalEvent> events = new ArrayList<>();

    public ResourceData(ResourceKey resourceKey) {
        this.resourceKey = resourceKey;
    }

    public ResourceKey getResourceKey() {
        return resourceKey;
    }

    public List<MetricData> getMetricObservations() {
        return metricObservations;
    }

    public List<ExternalEvent> getEvents() {
        return events;
    }

    public void addData(Collection<MetricData> data) {
        metricObservations.addAll(data);
    }

    public void addEvents(Collection<ExternalEvent> newEvents) {
        events.addAll(newEvents);
    }

    public void addEvent(ExternalEvent event) {
        events.add(event);
    }
}
