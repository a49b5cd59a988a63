/*
 * Names the tracking events for the plan-choosing step of a top-up request: plan picks, continue,
 * cancel and repeat top-up choices. Every name appends a "|" suffix to the main page name. The
 * plugin key and raw resource id tie these names to the JSON tracker base class.
 */
package com.paypal.android.telcel.requestTopup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class RequestChoosePlanTrackerPlugin extends AppJsonUsageTrackerPlugin {


    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE = "requestchooseplan:mainpage";


    /**
     * The six plan links are numbered from 0, so PLAN_LINK_0 records
     * "requestchooseplan:mainpage|firstplan" and PLAN_LINK_5 records
     * "requestchooseplan:mainpage|sixthplan".
     */
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_0 = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|firstplan";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_1 = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|secondplan";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_2 = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|thirdplan";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_3 = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|fourthplan";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_4 = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|fifthplan";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_PLAN_LINK_5 = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|sixthplan";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_CONTINUE_TOPUP_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|continuebutton";

    /**
     * Adds ":error" after the continue suffix, giving
     * "requestchooseplan:mainpage|continuebutton:error".
     */
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_CONTINUE_TOPUP_LINK_ERROR = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|continuebutton:error";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_CANCEL_TOPUP_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|cancel";

    /**
     * The repeat top-up events share the "|repeattopup" stem; the choose-date event adds
     * ":choosetime" to it rather than a new pipe segment.
     */
    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|repeattopup";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_FREQUENCY_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|repeattopupfrequency";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_STARTDATELINK = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|repeattopupdate";

    public static final String TOPUPCHOOSEPLAN_MAIN_PAGE_REPEAT_TOPUP_CHOOSEDATE_LINK = TOPUPCHOOSEPLAN_MAIN_PAGE
            + "|repeattopup:choosetime";

    public RequestChoosePlanTrackerPlugin(Context context) {

        super(context);
    }

    @Override
    public String getPluginUniqueKey() {

        // The key is the prefix that every event name in this class starts with.
        return "requestchooseplan";
    }

    @Override
    protected int getJsonResourceId() {

        return R.raw.request_choose_plan;
    }

}
