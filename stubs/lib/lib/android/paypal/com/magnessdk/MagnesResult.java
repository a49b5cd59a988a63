// Stand-in for the device-data SDK's collection result (outside code no registry serves).
package lib.android.paypal.com.magnessdk;

import org.json.JSONObject;

public final class MagnesResult {

    private final JSONObject deviceInfo;

    MagnesResult(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public JSONObject getDeviceInfo() {
        return deviceInfo;
    }

}
