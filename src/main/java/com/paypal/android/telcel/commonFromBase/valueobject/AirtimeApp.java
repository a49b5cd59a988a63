package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One app entry of the app-versions reply. min_version is the lowest version code still allowed to run.
 */
public class AirtimeApp {

    @Expose
    @SerializedName("min_version")
    private String minVersion;

    public String getMinVersion() {
        return minVersion;
    }
}
