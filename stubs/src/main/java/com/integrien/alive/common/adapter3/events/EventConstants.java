package com.integrien.alive.common.adapter3.events;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class EventConstants {

    /** How critical an alert is. */
    public enum AlertCriticalityEnum {
        WARNING,
        CRITICAL;

        /** The criticality of that name, case ignored; null for an unknown name. */
        public static AlertCriticalityEnum getAlertCriticalityByName(String name) {
            for (AlertCriticalityEnum criticality : values()) {
                if (criticality.name().equalsIgnoreCase(name)) {
                    return criticality;
                }
            }
            return null;
        }
    }
}
