package com.integrien.alive.common.adapter3.describe;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class MultiLanguageDescriptionsDescribe {

    private final List<NameDescribe> names = new ArrayList<>();

    public void addName(NameDescribe name) {
        names.add(name);
    }

    @Override
    public String toString() {
        return names.toString();
    }
}
