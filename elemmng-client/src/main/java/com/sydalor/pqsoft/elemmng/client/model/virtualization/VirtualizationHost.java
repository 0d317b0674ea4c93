/*
 * Extends Server with a host identifier and a managing entity's name and identifier, exposed
 * through getters but never assigned here.
 */
package com.sydalor.pqsoft.elemmng.client.model.virtualization;

import com.sydalor.pqsoft.elemmng.client.model.core.Server;

public class VirtualizationHost extends Server {

    /**
     * These protected fields stay null unless a subclass or same-package code sets them.
     */
    protected String hostID;
    protected String managerName;
    protected String managerID;

    public String getHostID() {
        return hostID;
    }

    public String getManagerID() {
        return managerID;
    }

    public String getManagerName() {
        return managerName;
    }
}
