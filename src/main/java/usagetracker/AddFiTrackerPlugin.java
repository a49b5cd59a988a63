/*
 * Supplies the "addfi" key prefix and raw JSON resource that the shared JSON tracking base needs,
 * plus add-card page event keys for callers.
 */
package usagetracker;

import android.content.Context;

import com.paypal.common.R;

import utils.AppJsonUsageTrackerPlugin;

public class AddFiTrackerPlugin extends AppJsonUsageTrackerPlugin {

    /**
     * Every key starts with the plugin key returned below, so the base class's prefix check
     * accepts them.
     */
    public static final String ADD_CARD = "addfi:mainpage";
    public static final String ADD_CARD_ADD_CLICK = "addfi:mainpage:addcard";
    public static final String ADD_CARD_SCAN_CARD_CLICK = "addfi:mainpage:scancardclick";
    public static final String ADD_CARD_ADD_LATTER_CLICK = "addfi:mainpage:addlater";
    public static final String ADD_CARD_BACK_CLICK = "addfi:mainpage:backclick";

    public AddFiTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "addfi";
    }

    @Override
    public int getJsonResourceId() {
        return R.raw.add_fi_tracker;
    }
}
