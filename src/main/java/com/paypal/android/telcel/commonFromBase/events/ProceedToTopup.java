/*
 * Holds an optional device data string. The no-argument constructor leaves it null, and
 * getDeviceData then returns null.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class ProceedToTopup {
    String deviceData;
    public ProceedToTopup() {
    }

    public ProceedToTopup(String deviceData) {
        this.deviceData = deviceData;
    }
    public String getDeviceData(){
        return this.deviceData;
    }
}
