package com.integrien.alive.common.adapter3;

import com.integrien.alive.common.adapter3.config.ResourceConfig;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class DiscoveryParam {

    private final ResourceConfig adapterInstResource;

    public DiscoveryParam(ResourceConfig adapterInstResource) {
        this.adapterInstResource = adapterInstResource;
    }

    public ResourceConfig getAdapterInstResource() {
        return adapterInstResource;
    }
}
