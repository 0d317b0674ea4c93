package com.integrien.alive.common.adapter3.config;

import com.integrien.alive.common.adapter3.ResourceKey;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class ResourceConfig {

    private final ResourceKey resourceKey;
    private Integer resourceId;

    public ResourceConfig(ResourceKey resourceKey) {
        this.resourceKey = resourceKey;
    }

    public ResourceKey getResourceKey() {
        return resourceKey;
    }

    public String getResourceName() {
        return resourceKey.getResourceName();
    }

    public String getAdapterKind() {
        return resourceKey.getAdapterKind();
    }

    /** The id the host gave the resource, null until it has one. */
    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    /** The name of the adapter instance that this resource configures. */
    public String getAdapterConfigurationName() {
        return resourceKey.getResourceName();
    }

    @Override
    public String toString() {
        return resourceKey.toString();
    }
}
