/*
 * Static helpers returning random doubles: temperature in [20, 24) and humidity in [30, 41), since
 * each spans max − min + 1.
 */
package com.sydalor.pqsoft.vrops.fake;

public class IPMFakeData {
	
    public static Double getTemperature() {
        int max = 23;
        int min = 20;

        Double temperature = min + Math.random() * (max - min + 1);

        return temperature;
    }

    public static Double getHumidity() {
        int max = 40;
        int min = 30;

        Double humidity = min + Math.random() * (max - min + 1);

        return humidity;
    }

}
