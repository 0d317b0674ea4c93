package com.integrien.alive.common.adapter3;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class Relationships {

    private final Map<ResourceKey, Collection<ResourceKey>> relationships = new LinkedHashMap<>();

    /** Sets the children of a parent; null children are kept as given. */
    public void setRelationships(ResourceKey parent, Collection<ResourceKey> children) {
        relationships.put(parent, children);
    }

    public Map<ResourceKey, Collection<ResourceKey>> getRelationships() {
        return relationships;
    }

    @Override
    public String toString() {
        return relationships.toString();
    }
}
