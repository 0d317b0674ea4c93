package com.integrien.alive.common.adapter3;

import org.apache.log4j.Logger;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class AdapterLoggerFactory {

    public Logger getLogger(Class<?> clazz) {
        return Logger.getLogger(clazz);
    }
}
