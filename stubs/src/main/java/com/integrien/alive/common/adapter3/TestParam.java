package com.integrien.alive.common.adapter3;

import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.vmware.vcops.common.l10n.LocalizedMsg;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class TestParam {

    private final AdapterConfig adapterConfig;
    private LocalizedMsg localizedMsg;

    public TestParam(ResourceConfig adapterInstResource) {
        adapterConfig = new AdapterConfig(adapterInstResource);
    }

    public AdapterConfig getAdapterConfig() {
        return adapterConfig;
    }

    public LocalizedMsg getLocalizedMsg() {
        return localizedMsg;
    }

    public void setLocalizedMsg(LocalizedMsg localizedMsg) {
        this.localizedMsg = localizedMsg;
    }

    /** The configuration of the adapter instance under test. */
    public static class AdapterConfig {

        private final ResourceConfig adapterInstResource;

        AdapterConfig(ResourceConfig adapterInstResource) {
            this.adapterInstResource = adapterInstResource;
        }

        public ResourceConfig getAdapterInstResource() {
            return adapterInstResource;
        }
    }
}
