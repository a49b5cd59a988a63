/*
 * Thin static facade over push registration: register starts NotificationRegistrationIntentService
 * to obtain a token, while the registration id is saved and read back through SharedPrefsUtils, so
 * getRegistrationId returns whatever was last stored.
 */
package com.paypal.android.telcel.notifications.common;

import android.content.Context;
import android.content.Intent;

import com.paypal.android.telcel.notifications.services.NotificationRegistrationIntentService;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

public class NotificationManager {

    public static void register(Context context) {
        Intent intent = new Intent(context, NotificationRegistrationIntentService.class);
        context.startService(intent);
    }

    public static void setRegistrationId(Context context, String registrationId) {
        SharedPrefsUtils.setGCMRegistrationId(context, registrationId);
    }

    public static String getRegistrationId(Context context) {
        return SharedPrefsUtils.getGCMRegistrationId(context);
    }
}
