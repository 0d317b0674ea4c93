package com.integrien.alive.common.adapter3.describe;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class NameDescribe {

    private final String name;
    private final String locale;
    private final int key;

    public NameDescribe(String name, String locale, int key) {
        this.name = name;
        this.locale = locale;
        this.key = key;
    }

    @Override
    public String toString() {
        return key + "=" + name + (locale != null ? " (" + locale + ")" : "");
    }
}
