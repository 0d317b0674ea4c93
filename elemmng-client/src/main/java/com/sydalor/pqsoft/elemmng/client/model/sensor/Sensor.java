/*
 * Logical device subtype whose toString prints only the inherited ID and type fields.
 */
package com.sydalor.pqsoft.elemmng.client.model.sensor;

import com.sydalor.pqsoft.elemmng.client.model.logical.LogicalDevice;

public class Sensor extends LogicalDevice {
    @Override
    public String toString() {
        return "Sensor{" +
                "ID=" + ID +
                ", type=" + type +
                '}';
    }
}
