/*
 * Holds an identifier's describe settings through setters only, so toString is the one place they
 * are read back.
 */
package com.integrien.alive.common.adapter3.describe;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class ResourceIdentifierDescribe {

    private String key;
    private int nameKey;
    private Boolean required;
    private String type;
    private int displayOrder;
    private Integer identType;

    public void setKey(String key) {
        this.key = key;
    }

    public void setNameKey(int nameKey) {
        this.nameKey = nameKey;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setIdentType(Integer identType) {
        this.identType = identType;
    }

    @Override
    public String toString() {
        return key + "{nameKey=" + nameKey + ", type=" + type + ", required=" + required + ", displayOrder="
                + displayOrder + ", identType=" + identType + "}";
    }
}
