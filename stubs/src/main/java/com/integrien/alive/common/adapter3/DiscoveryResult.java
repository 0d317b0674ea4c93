/*
 * Accumulates what an adapter discovered for one adapter instance: resources and relationships in
 * lists, and resource kinds with their descriptions in an insertion-ordered map; toString prints
 * all of it and needs a non-null instance resource.
 */
package com.integrien.alive.common.adapter3;

import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.integrien.alive.common.adapter3.describe.MultiLanguageDescriptionsDescribe;
import com.integrien.alive.common.adapter3.describe.ResourceKindDescribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class DiscoveryResult {

    /** The state changes an adapter reports for a resource. */
    public enum StateChangeEnum {
        NOTEXIST
    }

    private final ResourceConfig adapterInstResource;
    private final List<ResourceConfig> resources = new ArrayList<>();
    private final List<Relationships> relationships = new ArrayList<>();
    private final Map<ResourceKindDescribe, MultiLanguageDescriptionsDescribe> resourceKinds = new LinkedHashMap<>();

    public DiscoveryResult(ResourceConfig adapterInstResource) {
        this.adapterInstResource = adapterInstResource;
    }

    public void addResource(ResourceConfig resource) {
        resources.add(resource);
    }

    public void addRelationships(Relationships relationship) {
        relationships.add(relationship);
    }

    public void addResourceKind(ResourceKindDescribe kind, MultiLanguageDescriptionsDescribe descriptions) {
        resourceKinds.put(kind, descriptions);
    }

    public List<ResourceConfig> getResources() {
        return resources;
    }

    public List<Relationships> getRelationships() {
        return relationships;
    }

    public Map<ResourceKindDescribe, MultiLanguageDescriptionsDescribe> getResourceKinds() {
        return resourceKinds;
    }

    @Override
    public String toString() {
        return "for " + adapterInstResource.getResourceName() + ": resources " + resources + ", kinds "
                + resourceKinds + ", relationships " + relationships;
    }
}
