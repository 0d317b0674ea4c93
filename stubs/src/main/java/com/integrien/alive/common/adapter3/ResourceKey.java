package com.integrien.alive.common.adapter3;

import com.integrien.alive.common.adapter3.config.ResourceIdentifierConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the
 * adapters call. Two keys are the same resource when their adapter kind, resource kind and the
 * identifiers that are part of uniqueness agree (their names, where they have none).
 */
public class ResourceKey implements Comparable<ResourceKey> {

    private final String resourceName;
    private final String resourceKind;
    private final String adapterKind;
    private final List<ResourceIdentifierConfig> identifiers = new ArrayList<>();

    public ResourceKey(String resourceName, String resourceKind, String adapterKind) {
        this.resourceName = resourceName;
        this.resourceKind = resourceKind;
        this.adapterKind = adapterKind;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceKind() {
        return resourceKind;
    }

    public String getAdapterKind() {
        return adapterKind;
    }

    public void addIdentifier(ResourceIdentifierConfig identifier) {
        identifiers.add(identifier);
    }

    public List<ResourceIdentifierConfig> getIdentifiers() {
        return identifiers;
    }

    /** What makes the resource unique, as text that stands null values. */
    private List<String> identity() {
        List<String> unique = new ArrayList<>();
        for (ResourceIdentifierConfig identifier : identifiers) {
            if (identifier.isPartOfUniqueness()) {
                unique.add(identifier.getKey() + "=" + identifier.getValue());
            }
        }
        if (unique.isEmpty()) {
            unique.add("name=" + resourceName);
        }
        Collections.sort(unique);
        unique.add(0, String.valueOf(resourceKind));
        unique.add(0, String.valueOf(adapterKind));
        return unique;
    }

    @Override
    public int compareTo(ResourceKey other) {
        List<String> mine = identity();
        List<String> theirs = other.identity();
        for (int i = 0; i < Math.min(mine.size(), theirs.size()); i++) {
            int order = mine.get(i).compareTo(theirs.get(i));
            if (order != 0) {
                return order;
            }
        }
        return mine.size() - theirs.size();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceKey && identity().equals(((ResourceKey) other).identity());
    }

    @Override
    public int hashCode() {
        return identity().hashCode();
    }

    @Override
    public String toString() {
        return resourceName + " (" + adapterKind + "::" + resourceKind + ") " + identifiers;
    }
}
