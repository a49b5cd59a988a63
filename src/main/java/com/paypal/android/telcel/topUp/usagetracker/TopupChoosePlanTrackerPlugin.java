/*
 * Supplies the usage-tracking keys for the choose-plan screen and tells its JSON-driven tracker
 * base which plugin key and raw resource to use. Every event key is the page key followed by "|"
 * and a suffix; for example, the first plan link becomes "topupchooseeplan:mainpage|firstplan".
 */
package com.paypal.android.telcel.topUp.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class TopupChoosePlanTrackerPlugin extends AppJsonUsageTrackerPlugin{

    /**
     * Prefix shared by every key below; the text before its colon equals the value
     * getPluginUniqueKey returns.
     */
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE = "topupchooseeplan:mainpage";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_CHOOSEDATE_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE + "|repeattopup:choosetime";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_STARTDATELINK = TOPUPCHOOSEPLAN_MAIN_PAGE + "|repeattopupdate";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_FREQUENCY_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE + "|repeattopupfrequency";

    /**
     * The six plan links use indexes 0 to 5 in their constant names but ordinal words in their
     * values, so index 0 maps to "firstplan" and index 5 to "sixthplan".
     */
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_0 = TOPUPCHOOSEPLAN_MAIN_PAGE + "|firstplan";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_1 = TOPUPCHOOSEPLAN_MAIN_PAGE + "|secondplan";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_2 = TOPUPCHOOSEPLAN_MAIN_PAGE + "|thirdplan";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_3 = TOPUPCHOOSEPLAN_MAIN_PAGE + "|fourthplan";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_4 = TOPUPCHOOSEPLAN_MAIN_PAGE + "|fifthplan";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_5 = TOPUPCHOOSEPLAN_MAIN_PAGE + "|sixthplan";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE + "|repeattopup";
    /**
     * Error variants append ":error" after the link suffix, giving
     * "topupchooseeplan:mainpage|repeattopup:error".
     */
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_LINK_ERROR = TOPUPCHOOSEPLAN_MAIN_PAGE + "|repeattopup:error";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_CANCEL_TOPUP_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE + "|cancel";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_CONTINUE_TOPUP_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE + "|continuebutton";
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_CONTINUE_TOPUP_LINK_ERROR= TOPUPCHOOSEPLAN_MAIN_PAGE + "|continuebutton:error";

    public TopupChoosePlanTrackerPlugin(final Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "topupchooseeplan";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.topup_choose_plan;
    }

}
