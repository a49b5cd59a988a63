/*
 * Names the profile picture screen's usage events, built as "profilepicturefragment:mainpage" plus
 * "|" and a suffix, under the "profilepicturefragment" plugin key and the profile_picture raw
 * resource; ProfilePictureFragment logs the page and link keys through UsageTracker.
 */
package com.paypal.android.telcel.accountDetails.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ProfilePictureTrackerPlugin extends AppJsonUsageTrackerPlugin{
    /**
     * Logged by ProfilePictureFragment each time its view is inflated.
     */
    public static final String PROFILEPICTUREL_MAIN_PAGE = "profilepicturefragment:mainpage";
    public static final String PROFILEPICTUREL_MAIN_PAGE_TAKE_PHOTO_LINK = "profilepicturefragment:mainpage" + "|" + "photo";
    public static final String PROFILEPICTUREL_MAIN_PAGE_LIBRARY_LINK = "profilepicturefragment:mainpage" + "|" + "library";
    public static final String PROFILEPICTUREL_MAIN_PAGE_LIBRARY_PERMISSION = "profilepicturefragment:mainpage" + "|" + "permission";
    public static final String PROFILEPICTUREL_MAIN_PAGE_TAKE_CROP_MAIN = "profilepicturefragment:mainpage" + "|" + "cropimage";

    public ProfilePictureTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        // Must stay equal to the prefix of the event keys above.
        return "profilepicturefragment";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.profile_picture;
    }
}
