/*
 * Gathers one collect's output in insertion-ordered maps keyed by resource, plus an optional
 * discovery result; dataOf makes a resource's data entry on its first request.
 */
package com.integrien.alive.common.adapter3;

import com.integrien.alive.common.adapter3.DiscoveryResult.StateChangeEnum;
import com.integrien.alive.common.adapter3.openapi.ResourceData;
import com.integrien.alive.common.util.CommonConstants.ResourceStatusEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class CollectResult {

    private DiscoveryResult discoveryResult;
    private final Map<ResourceKey, ResourceData> data = new LinkedHashMap<>();
    private final Map<ResourceKey, ResourceStatusEnum> statuses = new LinkedHashMap<>();
    private final Map<ResourceKey, StateChangeEnum> stateChanges = new LinkedHashMap<>();

    public void setDiscoveryResult(DiscoveryResult discoveryResult) {
        this.discoveryResult = discoveryResult;
    }

    public DiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }

    /** The metrics and events recorded, by resource. */
    public Map<ResourceKey, ResourceData> getData() {
        return data;
    }

    public Map<ResourceKey, ResourceStatusEnum> getStatuses() {
        return statuses;
    }

    public Map<ResourceKey, StateChangeEnum> getStateChanges() {
        return stateChanges;
    }

    ResourceData dataOf(ResourceKey key) {
        if (!data.containsKey(key)) {
            data.put(key, new ResourceData(key));
        }
        return data.get(key);
    }
}
