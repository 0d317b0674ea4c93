package com.integrien.alive.common.adapter3.events;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class EventFactory {

    public static ExternalEvent createNotificationEvent(long time, String message, boolean cancel) {
        return new ExternalEvent("notification", time, message, cancel);
    }

    public static ExternalEvent createChangeEvent(long time, String message) {
        return new ExternalEvent("change", time, message, false);
    }

    public static ExternalEvent createSystemDegradationEvent(long time, String message,
            EventConstants.AlertCriticalityEnum criticality, boolean cancel) {
        ExternalEvent event = new ExternalEvent("system degradation", time, message, cancel);
        event.setCriticality(criticality);
        return event;
    }
}
