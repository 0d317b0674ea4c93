package com.integrien.alive.common.util;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class CommonConstants {

    /** The statuses an adapter gives a resource. */
    public enum ResourceStatusEnum {
        RESOURCE_STATUS_NO_DATA_RECEIVING,
        RESOURCE_STATUS_DOWN
    }
}
