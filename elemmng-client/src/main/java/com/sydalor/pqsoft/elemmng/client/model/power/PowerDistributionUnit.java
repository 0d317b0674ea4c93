/*
 * Public power distribution type reusing the supply-layer fields without additions.
 */
package com.sydalor.pqsoft.elemmng.client.model.power;

public class PowerDistributionUnit extends PowerDeviceWithPowerSupply {}
