/*
 * Defines the fixed list of settings-page entries, each pairing a title string resource with the
 * activity class opened when that entry is chosen. Callers resolve the displayed title through a
 * Context with getValue and read the destination with getRedirectedClass.
 */
package com.paypal.android.telcel.settings.misc;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.activity.PersonalInformationActivity;
import com.paypal.android.telcel.notifications.activities.NotificationPreferencesActivity;
import com.paypal.android.telcel.scheduleTopups.activity.ScheduleTopupActivity;
import com.paypal.android.telcel.settings.activity.LoginSecurityActivity;

public enum SettingsPageOptions {

    PersonalInfo(R.string.Settings_personalInfo,PersonalInformationActivity.class),
    ScheduledTopup(R.string.Settings_scheduledTopups,ScheduleTopupActivity.class),
    FingerPrint(R.string.PersonalInfo_Login_FingerPrint,LoginSecurityActivity.class),
    Notifications(R.string.Settings_notifications,NotificationPreferencesActivity.class);


    /**
     * Resolved only at display time, so the title follows the device's current locale.
     */
    private int titleResId;
    /**
     * Raw Class, so any class can be stored; callers use it as an Intent target.
     */
    private Class redirectedClass;

    SettingsPageOptions(int titleResId,Class redirectedClass) {
        this.titleResId = titleResId;
        this.redirectedClass = redirectedClass;
    }

    public String getValue(Context context) {
        return context.getString(titleResId);
    }

    public Class getRedirectedClass() {
        return redirectedClass;
    }
}
