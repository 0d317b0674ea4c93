package com.integrien.alive.common.adapter3;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class ResourceStatus {
}
