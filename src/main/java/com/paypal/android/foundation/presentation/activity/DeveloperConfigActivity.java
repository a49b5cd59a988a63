/*
 * Lists ITEMS as a multiple-choice list whose row index selects a toggle through the matching
 * switch statements in getToggle and setToggle, so the order of ITEMS and the case numbers must
 * stay in step. Rows 0 to 5 live in DeveloperConfigState and rows 6 to 9 in
 * AuthDeveloperConfigState. Each tap writes the row's new checked state straight to its store,
 * except the last row, which opens the RCS flags screen. DeveloperConfigHelper opens this screen
 * from a key sequence.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.paypal.android.foundation.auth.AuthDeveloperConfigState;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.config.DeveloperConfigState;

/**
 * Debug-only screen to switch the stored developer toggles of {@link DeveloperConfigState} and
 * {@link AuthDeveloperConfigState}; the last row opens the RCS flag overrides.
 */
public class DeveloperConfigActivity extends FoundationBaseActivity {

    private static final String[] ITEMS = {
            "Force ADS challenge page fetch",
            "Force TPD enrollment",
            "Trusted primary device allowed",
            "Device confirmation enabled",
            "Skip read device phone number",
            "Allow password recovery web view",
            "Force captcha on ADS",
            "Force captcha on adaptive token",
            "No user token persistence and expiry check",
            "Throw captcha if ADS failed check",
            "RCS flags"
    };
    /**
     * The last row is a link rather than a toggle. With the 11 items shown this is 10, and rows 0
     * to 9 are toggles; inserting an item shifts every index after it, so the switch cases must
     * shift too.
     */
    private static final int RCS_FLAGS_ROW = ITEMS.length - 1;

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate, so the debuggable requirement is enforced before the
        // screen is set up.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Usage of this Activity is only allowed in debug mode !!!");
        super.onCreate(savedInstanceState);

        mListView = (ListView) findViewById(R.id.developer_config_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS));
        // The loop stops before the RCS row, so that row never starts out checked.
        for (int i = 0; i < RCS_FLAGS_ROW; i++) {
            mListView.setItemChecked(i, getToggle(i));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == RCS_FLAGS_ROW) {
                    // In multiple-choice mode the tap has just checked the RCS row; clearing it
                    // keeps the row a plain link.
                    mListView.setItemChecked(position, false);
                    startActivity(new Intent(DeveloperConfigActivity.this, DeveloperConfigRcsFlagsActivity.class));
                } else {
                    // ListView has already flipped the row's checked state when this listener
                    // runs, so isItemChecked returns the new value to store.
                    setToggle(position, mListView.isItemChecked(position));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.developer_config;
    }

    /**
     * Reads the stored value behind a row. Any row outside 0 to 9, including the RCS row, returns
     * false.
     */
    private static boolean getToggle(int row) {
        DeveloperConfigState state = DeveloperConfigState.getInstance();
        AuthDeveloperConfigState authState = AuthDeveloperConfigState.getInstance();
        switch (row) {
            case 0: return state.isForceAdsChallengePageFetch();
            case 1: return state.isForceTpdEnrollment();
            case 2: return state.isTrustedPrimaryDeviceAllowed();
            case 3: return state.isDeviceConfirmationEnabled();
            case 4: return state.isSkipReadDevicePhoneNumber();
            case 5: return state.isAllowPasswordRecoveryWebView();
            case 6: return authState.isforceCaptchaOnAds();
            case 7: return authState.isForceCaptchaOnAdaptiveToken();
            case 8: return authState.isNoUserTokenPersistenceAndExpiryCheck();
            case 9: return authState.isThrowCaptchaIfADSFailedCheck();
            default: return false;
        }
    }

    /**
     * Writes a row's value to its store. Rows outside 0 to 9 are ignored.
     */
    private static void setToggle(int row, boolean value) {
        DeveloperConfigState state = DeveloperConfigState.getInstance();
        AuthDeveloperConfigState authState = AuthDeveloperConfigState.getInstance();
        switch (row) {
            case 0: state.setForceAdsChallengePageFetch(value); break;
            case 1: state.setForceTpdEnrollment(value); break;
            case 2: state.setTrustedPrimaryDeviceAllowed(value); break;
            case 3: state.setDeviceConfirmationEnabled(value); break;
            case 4: state.setSkipReadDevicePhoneNumber(value); break;
            case 5: state.setAllowPasswordRecoveryWebView(value); break;
            case 6: authState.setForceCaptchaOnAds(value); break;
            case 7: authState.setForceCaptchaOnAdaptiveToken(value); break;
            case 8: authState.setNoUserTokenPersistenceAndExpiryCheck(value); break;
            case 9: authState.setThrowCaptchaIfADSFailedCheck(value); break;
            default: break;
        }
    }

    /**
     * Opens the developer screen from a debuggable build after the volume-down key is released
     * {@link #PRESS_COUNT} times in a row; any other key restarts the count.
     */
    public static class DeveloperConfigHelper {
        static final int PRESS_COUNT = 3;
        /**
         * Count of consecutive volume-down releases since the last reset.
         */
        private int mPresses;

        /**
         * @return a helper in debuggable builds, null otherwise.
         */
        public static DeveloperConfigHelper createDeveloperConfigHelper() {
            // Non-debuggable builds get null, so callers must check the result before calling
            // listenKeyUpEvent.
            return FoundationCore.appInfo().isDebuggable() ? new DeveloperConfigHelper() : null;
        }

        /**
         * Callers pass every key-up code. For example, down, down, down opens the screen on the
         * third press and resets the count to 0. Down, up, down leaves the count at 1, because the
         * up key reset it.
         */
        public void listenKeyUpEvent(int keyCode, Activity activity) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                mPresses = 0;
                return;
            }
            mPresses++;
            if (mPresses >= PRESS_COUNT) {
                mPresses = 0;
                activity.startActivity(new Intent(activity, DeveloperConfigActivity.class));
            }
        }
    }
}
