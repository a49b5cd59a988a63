package com.paypal.android.foundation.biometric.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the deregistration (Dereg) messages for the authenticator on the device and for the
 * server, following the UAF message layout: an array with one request holding a header and the
 * authenticators to remove. An empty AAID and key id stand for every registration.
 */
public final class DeregistrationUtils {

    private DeregistrationUtils() {
    }

    /**
     * Dereg request for the device, wrapped as the UAF client takes it.
     */
    public static String getLocalUnbindUAFMsg(String aaId, String keyId) {
        return wrapForClient(deregRequest(1, 0, aaId, keyId));
    }

    /**
     * Dereg request for one registration, as sent to the server.
     */
    public static String generateDeregistrationUafResponse(String aaId, String keyId) {
        return deregRequest(1, 0, aaId, keyId);
    }

    /**
     * Dereg request for every UAF registration on the device.
     */
    public static String getLocalBlanketUnbindUAFMsg() {
        return wrapForClient(deregRequest(1, 0, "", ""));
    }

    /**
     * Dereg request for every registration under the OSTP protocol version 0.13.
     */
    public static String getLocalUnbindAllOstpMsg() {
        return deregRequest(0, 13, "", "");
    }

    private static String deregRequest(int major, int minor, String aaId, String keyId) {
        try {
            JSONObject upv = new JSONObject().put("major", major).put("minor", minor);
            JSONObject header = new JSONObject().put("upv", upv).put("op", "Dereg");
            JSONObject authenticator = new JSONObject().put("aaid", aaId).put("keyID", keyId);
            JSONObject request = new JSONObject()
                    .put("header", header)
                    .put("authenticators", new JSONArray().put(authenticator));
            return new JSONArray().put(request).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String wrapForClient(String uafProtocolMessage) {
        try {
            return new JSONObject().put("uafProtocolMessage", uafProtocolMessage).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
