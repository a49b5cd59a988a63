/*
 * Gson fills four text fields from the reply, one for each notification kind: requested,
 * performed, received and reminder top-ups.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of setting the notification preferences: the stored values.
 */
public class SetNotificationPrefResponseVO {

    /**
     * Each value is kept as the text the service sent; no format is checked here.
     */
    @Expose
    @SerializedName("topup_requested")
    private String topupRequested;
    @Expose
    @SerializedName("topup_performed")
    private String topupPerformed;
    @Expose
    @SerializedName("topup_received")
    private String topupReceived;
    @Expose
    @SerializedName("topup_reminder")
    private String topupReminder;
}
