/*
 * Power readings for one connection point: the PowerInfo measurements plus descriptive strings, a
 * phase count and per-phase readings keyed by string.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

import java.util.HashMap;
import java.util.Map;

public class PowerConnectionPoint extends PowerInfo {
    protected String name;
    protected String type;
    protected String way;
    protected Integer phaseCount;
    protected String mode;
    /**
     * getPhases returns this same map, so edits by callers change this point; phaseCount is a
     * separate field and is not derived from the map's size.
     */
    protected Map<String, PowerPhase> phases = new HashMap<>();

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWay() {
        return way;
    }

    public Integer getPhaseCount() {
        return phaseCount;
    }

    public String getMode() {
        return mode;
    }

    public Map<String, PowerPhase> getPhases() {
        return phases;
    }
}
