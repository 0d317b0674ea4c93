/*
 * Per-phase PowerInfo with a type string, held in PowerConnectionPoint.phases.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

public class PowerPhase extends PowerInfo {
    protected String type;

    public String getType() {
        return type;
    }
}
