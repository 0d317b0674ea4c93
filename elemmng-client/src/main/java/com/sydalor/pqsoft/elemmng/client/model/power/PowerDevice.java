/*
 * A physical element carrying power data: one PowerInfo each for input and output, plus lists of
 * inlet and outlet connection points.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

import com.sydalor.pqsoft.elemmng.client.model.physical.PhysicalElement;

import java.util.ArrayList;
import java.util.List;

public class PowerDevice extends PhysicalElement {
    protected PowerInfo input;
    protected PowerInfo output;
    /**
     * Both lists start empty and their getters return them directly, so callers can add or remove
     * points on this device.
     */
    protected List<PowerConnectionPoint> inlets = new ArrayList<>();
    protected List<PowerConnectionPoint> outlets = new ArrayList<>();

    public PowerInfo getInput() {
        return input;
    }

    public PowerInfo getOutput() {
        return output;
    }

    public List<PowerConnectionPoint> getInlets() {
        return inlets;
    }

    public List<PowerConnectionPoint> getOutlets() {
        return outlets;
    }
}
