package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.Event;
import com.paypal.android.foundation.presentation.event.ToolBarSecondaryTitleClickedEvent;

/**
 * Activity base class for all presentation project activities
 *
 */
public abstract class FoundationBaseActivity extends AppCompatActivity {

    /**
     * String constant used to represent a default flow type
     */
    protected static final String DEFAULT_FLOW_TYPE = "default";

    /**
     * Bundle key for indicating which flow the activity will support
     */
    public static final String KEY_FLOW_TYPE = "sourceFlowType";

    private static final DebugLogger L = DebugLogger.getLogger(FoundationBaseActivity.class);

    public static final String KEY_TRAFFIC_SOURCE = "tsrce";

    private RelativeLayout mErrorBar;
    private RelativeLayout mSuccessDialog;
    private RelativeLayout mProgressIndicator;

    private String mFlowType;
    private String mTrafficSource;

    /**
     * True from onCreate and onPostResume, false from onPause. It guards fragment commits that
     * would throw once the state is saved.
     */
    private boolean mSafeToCommitFragmentTransaction;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSafeToCommitFragmentTransaction = true;

        // Saved state takes precedence over intent extras, so values survive recreation. Both
        // lines pick the same bundle.
        initializeFlowType(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        initializeTrafficSource(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);

        // Start with the placeholder layout
        View baseView = getLayoutInflater().inflate(R.layout.foundation_presentation_base_layout, null);
        // The concrete layout is inflated against the container with attachToRoot false, then
        // added by hand, so it gets the container's layout params.
        RelativeLayout container = (RelativeLayout) baseView.findViewById(R.id.presentation_base_layout_container);

        // Inflate the concrete layout
        View activityContentView = getLayoutInflater().inflate(getLayoutId(), container, false);
        container.addView(activityContentView);

        // Set the activity content view to the base layout, with the helper views.
        setContentView(baseView);

        // These helper views come from the base layout, so every subclass has them whatever its
        // own layout holds.
        mErrorBar = (RelativeLayout) baseView.findViewById(R.id.error_bar);
        mSuccessDialog = (RelativeLayout) baseView.findViewById(R.id.generic_success_dialog);
        mProgressIndicator = (RelativeLayout) baseView.findViewById(R.id.progress_spinner);

        // Presentation provides the activity implementers with a custom action bar. The presentation standard action bar
        // should be hidden by default so that the activity implementers can implement their own contents/looks.
        if (getSupportActionBar() != null) {
            // The standard action bar starts hidden; showActionBar brings in the custom toolbar.
            getSupportActionBar().hide();
        }

        if (FoundationPayPalCore.serviceConfig().getActivitySecureFlag()) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
            disableScreenCapture();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Set in onPostResume rather than onResume, because restored fragment state is in place by
        // then.
        mSafeToCommitFragmentTransaction = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared in onPause, earlier than onSaveInstanceState, so no commit slips in between the
        // two.
        mSafeToCommitFragmentTransaction = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initializeFlowType and initializeTrafficSource prefer these values on
        // recreation.
        outState.putString(KEY_FLOW_TYPE, mFlowType);
        outState.putString(KEY_TRAFFIC_SOURCE, mTrafficSource);
    }

    /**
     * Override to provide layout resources
     *
     * @return The layout resource id.
     */
    protected abstract int getLayoutId();

    /**
     * When isFlowTypeRequired is true, the bundle must exist and hold a non-empty value. Otherwise
     * a missing or empty value becomes "default".
     */
    private void initializeFlowType(@Nullable final Bundle savedInstanceState) {
        DesignByContract.require(!isFlowTypeRequired() || savedInstanceState != null,
                "Bundle should not be null and should contain \"%s\"", KEY_FLOW_TYPE);
        if (savedInstanceState != null) {
            mFlowType = savedInstanceState.getString(KEY_FLOW_TYPE);
            DesignByContract.require(!isFlowTypeRequired() || !TextUtils.isEmpty(mFlowType),
                    "Key \"%s\" should not be null or empty string", KEY_FLOW_TYPE);
        }
        if (TextUtils.isEmpty(mFlowType)) {
            mFlowType = DEFAULT_FLOW_TYPE;
        }
    }

    /**
     * Same rule as the flow type. A missing or empty traffic source also falls back to
     * DEFAULT_FLOW_TYPE, that is "default".
     */
    private void initializeTrafficSource(@Nullable final Bundle savedInstanceState) {
        DesignByContract.require(!isTrafficSourceRequired() || savedInstanceState != null,
                "Bundle should not be null and should contain \"%s\"", KEY_TRAFFIC_SOURCE);
        if (savedInstanceState != null) {
            mTrafficSource = savedInstanceState.getString(KEY_TRAFFIC_SOURCE);
            DesignByContract.require(!isTrafficSourceRequired() || !TextUtils.isEmpty(mTrafficSource),
                    "Key \"%s\" should not be null or empty string", KEY_TRAFFIC_SOURCE);
        }
        if (TextUtils.isEmpty(mTrafficSource)) {
            mTrafficSource = DEFAULT_FLOW_TYPE;
        }
    }

    /**
     * Show a FailureMessage
     *
     * @param failureMessage The FailureMessage to be shown
     */
    protected void showFailureMessage(FailureMessage failureMessage) {
        //FailureMessage can never be null. Enforcing that.
        CommonContracts.requireNonNull(failureMessage);
        showErrorBar(failureMessage.getMessage());
    }

    private void disableScreenCapture() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Show a FailureMessage via the error bar.
     *
     * @param message Error message to display.
     */
    protected void showErrorBar(String message) {
        // A null or empty message only logs a warning and leaves the bar as it was.
        if (!TextUtils.isEmpty(message)) {
            TextView errorLabel = (TextView) mErrorBar.findViewById(R.id.error_label);
            errorLabel.setText(message);
            ImageView closeView = (ImageView) mErrorBar.findViewById(R.id.error_close);
            // The close listener is reassigned on every call, replacing any earlier one.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorBar();
                }
            });
            mErrorBar.setVisibility(View.VISIBLE);
        } else {
            L.warning("Unable to display error, empty error message received.");
        }
    }

    /**
     * Hide the error bar.
     */
    protected void hideErrorBar() {
        mErrorBar.setVisibility(View.GONE);
    }

    /**
     * Show the action bar with the specified title and icon.
     *
     * @param drawableResId The icon drawable for the action bar
     * @param title         The title of the activity
     * @param showLogo      Show PayPal logo
     */
    public void showActionBar(Integer drawableResId, String title, boolean showLogo) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.presentation_toolbar);
        TextView titleView = (TextView) findViewById(R.id.presentation_toolbar_title);
        ImageView imageView = (ImageView) findViewById(R.id.presentation_toolbar_pp_logo);

        // Nothing is shown if the toolbar or title view is missing. With showLogo set, the title
        // is ignored.
        if ((toolbar != null) && (titleView != null)) {
            toolbar.setVisibility(View.VISIBLE);

            if (drawableResId != null) {
                toolbar.setNavigationIcon(drawableResId);
            }

            if (showLogo) {
                imageView.setVisibility(View.VISIBLE);
            } else if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }

            setSupportActionBar(toolbar);
            // The navigation icon routes to onBackPressed, so subclass back handling applies to it
            // too.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
                // Only display the icon and not the title string
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * Show the action bar with the specified title, icon and a click handler to be invoked
     * when the Up caret is pressed.
     *
     * @param drawableResId The icon drawable for the action bar
     * @param title         The title of the activity
     * @param showLogo      Show PayPal logo
     * @param listener      Click listener to be invoked when the Up caret is pressed
     */
    public void showActionBar(Integer drawableResId, @Nullable String title, boolean showLogo, @NonNull final View.OnClickListener listener) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.presentation_toolbar);
        TextView titleView = (TextView) findViewById(R.id.presentation_toolbar_title);
        ImageView imageView = (ImageView) findViewById(R.id.presentation_toolbar_pp_logo);

        if ((toolbar != null) && (titleView != null)) {
            toolbar.setVisibility(View.VISIBLE);

            if (drawableResId != null) {
                toolbar.setNavigationIcon(drawableResId);
            }

            if (showLogo) {
                imageView.setVisibility(View.VISIBLE);
            } else if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }

            setSupportActionBar(toolbar);
            // The given listener replaces the default back-press handling for the navigation icon.
            toolbar.setNavigationOnClickListener(listener);

            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
                // Only display the icon and not the title string
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * Show the action bar with the specified title, icon, and a second title on the right-hand side of the action bar (such as a link).
     *
     * @param drawableResId The icon drawable for the action bar
     * @param title         The title of the activity (in the center of the action bar)
     * @param rightTitle    A secondary title, displayed on the right-hand side of the action bar (such as a link)
     * @param showLogo      Show PayPal logo
     */
    public void showActionBar(Integer drawableResId, @Nullable String title, @Nullable String rightTitle,
            boolean showLogo) {
        showActionBar(drawableResId, title, showLogo);

        // A null or empty rightTitle leaves the right-hand view untouched.
        if (!TextUtils.isEmpty(rightTitle)) {
            TextView titleRightView = (TextView) findViewById(R.id.presentation_toolbar_right_title);
            titleRightView.setText(rightTitle);
            titleRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * Post an event to notify that the secondary title in the
                     * action bar has been clicked.
                     */
                    post(new ToolBarSecondaryTitleClickedEvent());
                }
            });
            titleRightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update the title in the action bar with the specified string. The action bar should already be shown via
     * {@link #showActionBar(Integer, String, boolean)}.
     *
     * @param titleString The new title of the activity.
     */
    public void updateActionBarTitle(@NonNull String titleString) {
        //A null title is not allowed. This is more of a programmatic error.
        CommonContracts.requireNonNull(titleString);
        TextView titleView = (TextView) findViewById(R.id.presentation_toolbar_title);

        if (titleView != null && titleString != null) {
            titleView.setText(titleString);
        }
    }

    /**
     * Hide the action bar.
     */
    protected void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Show the success dialog
     *
     * @param message  A success message below the success image
     * @param listener A listener to be called when the user clicks on "OK"
     */
    protected void showSuccessDialog(String message, View.OnClickListener listener) {
        CommonContracts.requireNonNull(listener);
        CommonContracts.requireNonNull(message);
        TextView msgView = (TextView) mSuccessDialog.findViewById(R.id.success_message);
        Button button = (Button) mSuccessDialog.findViewById(R.id.generic_success_okay);
        msgView.setText(message);

        //Handles case when success message 2 is being used or not. If it is not being used, handles case when it is empty, and hides it if needed
        TextView msgView2 = (TextView) mSuccessDialog.findViewById(R.id.success_message_2);
        // The view is hidden rather than removed, so a later call with secondary text can show it
        // again.
        if (msgView2 != null && TextUtils.isEmpty(msgView2.getText())) {
            msgView2.setVisibility(View.GONE);
        }

        mSuccessDialog.setVisibility(View.VISIBLE);

        button.setOnClickListener(listener);
    }

    /**
     * Show the success dialog
     *
     * @param message  A success message below the success image
     * @param resId    An image id for this success dialog
     * @param listener A listener to be called when the user clicks on "OK"
     */
    protected void showSuccessDialog(String message, int resId, View.OnClickListener listener) {
        // The icon is set before delegating; the base overload never changes it.
        ImageView image = (ImageView) mSuccessDialog.findViewById(R.id.success_icon);
        image.setImageResource(resId);
        showSuccessDialog(message, listener);
    }

    /**
     * Show the success dialog
     *
     * @param message    A success message below the success image
     * @param resId      An image id for this success dialog
     * @param listener   A listener to be called when the user clicks on "OK"
     * @param successMsg Secondary success message
     */
    protected void showSuccessDialog(String message, String successMsg, int resId, View.OnClickListener listener) {
        CommonContracts.requireNonNull(successMsg);
        ImageView image = (ImageView) mSuccessDialog.findViewById(R.id.success_icon);
        image.setImageResource(resId);
        TextView msgView2 = (TextView) mSuccessDialog.findViewById(R.id.success_message_2);
        // The secondary text is set before delegating, so the empty check there keeps this view
        // instead of hiding it.
        msgView2.setText(successMsg);
        msgView2.setVisibility(View.VISIBLE);
        showSuccessDialog(message, listener);
    }

    /**
     * Show the progress indiactor icon
     */
    public void showProgressIndicator() {
        mProgressIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the progress indiactor icon
     */
    public void hideProgressIndicator() {
        mProgressIndicator.setVisibility(View.GONE);
    }

    /**
     * Get the flow type value configured for the activity.
     *
     * @return Flow type String.
     */
    public String getFlowType() {
        return mFlowType;
    }

    /**
     * Get the traffic source value configured for the activity.
     *
     * @return Traffic source type String.
     */
    public String getTrafficSource() {
        return mTrafficSource;
    }

    /**
     * Override this method to specify whether the subclass should expect an Intent that is populated with a source flow type value
     *
     * @return True if a source flow type value must be specified in the Intent.
     */
    protected boolean isFlowTypeRequired() {
        return false;
    }

    /**
     * Override this method to specify whether the subclass should expect an Intent that is populated with a traffic source value
     *
     * @return True if a traffic source value must be specified in the Intent.
     */
    protected boolean isTrafficSourceRequired() {
        return false;
    }

    protected void post(Event event) {
        event.post();
    }

    protected boolean isSafeToCommitFragmentTransaction() {
        return mSafeToCommitFragmentTransaction;
    }

    /**
     * When it is not safe, the replace is dropped, not queued. Callers must retry after resume
     * themselves.
     */
    protected void safeFragmentReplace(int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        if (isSafeToCommitFragmentTransaction()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, fragment, tag)
                    .commit();
        }
    }
}
