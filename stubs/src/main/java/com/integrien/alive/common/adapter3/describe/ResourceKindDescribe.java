package com.integrien.alive.common.adapter3.describe;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class ResourceKindDescribe {

    private String key;
    private int nameKey;
    private final List<ResourceIdentifierDescribe> resourceIdentifiers = new ArrayList<>();

    public void setKey(String key) {
        this.key = key;
    }

    public void setNameKey(int nameKey) {
        this.nameKey = nameKey;
    }

    public List<ResourceIdentifierDescribe> getResourceIdentifiers() {
        return resourceIdentifiers;
    }

    @Override
    public String toString() {
        return key + "{nameKey=" + nameKey + ", identifiers=" + resourceIdentifiers + "}";
    }
}
