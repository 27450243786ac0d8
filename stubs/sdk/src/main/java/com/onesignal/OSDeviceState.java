// Stand-in for OneSignal's OSDeviceState: a() = getUserId, null as the device is not registered for push.
package com.onesignal;

public class OSDeviceState {
    OSDeviceState() {
    }

    public String a() {
        return null;
    }
}
