/*
 * Names the personal information screen's usage events, built the same way:
 * "personalinfo:mainpage" plus "|" and a suffix such as "notification". They are grouped under the
 * "personalinfo" plugin key and backed by the personal_information raw resource.
 */
package com.paypal.android.telcel.accountDetails.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class PersonalInformationTrackerPlugin extends AppJsonUsageTrackerPlugin {
    public static final String PERSONALINFORMATION_MAIN_PAGE = "personalinfo:mainpage";
    public static final String PERSONALINFORMATION_MAIN_PAGE_PERSONAL_INFO_LINK = "personalinfo:mainpage" + "|" + "perinfo";
    public static final String PERSONALINFORMATION_MAIN_NOTIFICAION_LINK = "personalinfo:mainpage" + "|" + "notification";
    public static final String PERSONALINFORMATION_MAIN_PAGE_SCHEDULED_TOPUP_LINK = "personalinfo:mainpage" + "|" + "scheduledtopup";
    public static final String PERSONALINFORMATION_MAIN_BLOCKED_CONTACT_LINK = "personalinfo:mainpage" + "|" + "blockedcont";
    public static final String PERSONALINFORMATION_MAIN_CHANGE_PHOTO_LINK = "personalinfo:mainpage" + "|" + "changephoto";

    public PersonalInformationTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        // The same string as the part before the colon in each event key, so renaming one means
        // renaming the other.
        return "personalinfo";
    }

    @Override
    protected int getJsonResourceId() {
        // Resource id handed to the base class through this override.
        return R.raw.personal_information;
    }
}
