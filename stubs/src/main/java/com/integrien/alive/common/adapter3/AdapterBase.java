package com.integrien.alive.common.adapter3;

import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.integrien.alive.common.adapter3.describe.AdapterDescribe;
import com.integrien.alive.common.adapter3.events.ExternalEvent;
import com.integrien.alive.common.util.CommonConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the
 * adapters call, and collect(), through which a host hands in the resources it monitors.
 */
public abstract class AdapterBase {

    protected final AdapterLoggerFactory loggerFactory = new AdapterLoggerFactory();
    protected CollectResult collectResult = new CollectResult();
    private Collection<ResourceConfig> monitoringResources = new ArrayList<>();
    private ResourceConfig adapterInstResource;

    public AdapterBase(String adapterInstName, Integer adapterInstId) {
    }

    public AdapterLoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    public abstract AdapterDescribe onDescribe();

    public abstract DiscoveryResult onDiscover(DiscoveryParam discParam);

    public abstract void onCollect(ResourceConfig adapterInstResource, Collection<ResourceConfig> monitoringResources);

    public abstract void onConfigure(ResourceStatus resStatus, ResourceConfig adapterInstResource);

    public abstract boolean onTest(TestParam testParam);

    public boolean isResourceRenameAllowed() {
        return false;
    }

    /** One collect cycle: hands in the monitored resources and gives back what the adapter reported. */
    public CollectResult collect(ResourceConfig adapterInstResource, Collection<ResourceConfig> monitoringResources) {
        this.adapterInstResource = adapterInstResource;
        this.monitoringResources = new ArrayList<>(monitoringResources);
        collectResult = new CollectResult();
        onCollect(adapterInstResource, Collections.unmodifiableCollection(this.monitoringResources));
        return collectResult;
    }

    /** The adapter kind of the adapter instance being collected, null before a collect. */
    public String getAdapterKind() {
        return adapterInstResource != null ? adapterInstResource.getAdapterKind() : null;
    }

    public boolean isNewResource(ResourceKey key) {
        return getMonitoringResource(key) == null;
    }

    public boolean isNewResourceKind(String adapterKind, String resourceKind) {
        for (ResourceConfig resource : monitoringResources) {
            ResourceKey key = resource.getResourceKey();
            if (String.valueOf(adapterKind).equals(key.getAdapterKind())
                    && String.valueOf(resourceKind).equals(key.getResourceKind())) {
                return false;
            }
        }
        return true;
    }

    /** The monitored resource of that key, or null. */
    public ResourceConfig getMonitoringResource(ResourceKey key) {
        for (ResourceConfig resource : monitoringResources) {
            if (resource.getResourceKey().equals(key)) {
                return resource;
            }
        }
        return null;
    }

    public void addMetricData(ResourceConfig resource, MetricData metricData) {
        collectResult.dataOf(resource.getResourceKey()).addData(Collections.singleton(metricData));
    }

    public void addEvent(ResourceConfig resource, ExternalEvent event) {
        collectResult.dataOf(resource.getResourceKey()).addEvent(event);
    }

    /** Records the status of a resource; a resource the host does not know (null) is left alone. */
    public void setResourceStatus(ResourceConfig resource, CommonConstants.ResourceStatusEnum status) {
        if (resource != null) {
            collectResult.getStatuses().put(resource.getResourceKey(), status);
        }
    }

    /** Records a state change; a resource the host does not know (null) is left alone. */
    public void changeResourceState(ResourceConfig resource, DiscoveryResult.StateChangeEnum state) {
        if (resource != null) {
            collectResult.getStateChanges().put(resource.getResourceKey(), state);
        }
    }
}
