package com.integrien.alive.common.adapter3.events;

/** Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the adapters call. */
public class ExternalEvent {

    private final String kind;
    private final long time;
    private final String message;
    private final boolean cancel;
    private EventConstants.AlertCriticalityEnum criticality;

    ExternalEvent(String kind, long time, String message, boolean cancel) {
        this.kind = kind;
        this.time = time;
        this.message = message;
        this.cancel = cancel;
    }

    public String getMessage() {
        return message;
    }

    public void setCriticality(EventConstants.AlertCriticalityEnum criticality) {
        this.criticality = criticality;
    }

    @Override
    public String toString() {
        return kind + " '" + message + "' " + criticality + (cancel ? " cancel" : "") + " @" + time;
    }
}
