/*
 * Asks the user to turn on user-preview and records the answer. onCreate fills a generic
 * two-button layout with consent text and publishes an impression tagged with the traffic source.
 * "Turn it on" runs the bind operation through an OperationsProxy. On success it clears the rebind
 * flag, marks the user enrolled, stores the bind token and closes; on failure it tracks the error
 * code and description, shows the failure and closes. "Not now" and back both publish a not-now
 * event, and each outcome posts a completed-flow event.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedUserPreviewConsentFlowEvent;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentationcore.views.SplitButton;

/**
 * Activity to display the user preview consent UI
 */
public class UserPreviewConsentActivity extends FoundationBaseActivity {

    private static final DebugLogger L = DebugLogger.getLogger(UserPreviewConsentActivity.class);

    private Button mBtnNotNow;
    private Button mBtnTurnItOn;

    /**
     * Posts completion and not-now tracking before the screen finishes.
     */
    private View.OnClickListener mBtnNotNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            skipUserPreviewConsent();
            finish();
        }
    };

    /**
     * Does not close the screen; the operation's callbacks decide what happens next.
     */
    private View.OnClickListener mBtnTurnItOnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startUserPreviewServiceBind();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.full_title_screen_two_button_with_footer_link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLayoutLabels();

        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.TRAFFIC_SOURCE.getValue(), getTrafficSource());
        UsageTrackerKeys.USERPREVIEW_CONSENT.publish(usageData);
    }

    /**
     * The layout is generic, so every label, the image and both split-button halves are set here
     * in code.
     */
    private void updateLayoutLabels() {
        ((TextView) findViewById(R.id.full_screen_title)).setText(R.string.user_preview_consent_screen_title);
        ((TextView) findViewById(R.id.full_screen_subtitle)).setText(R.string.user_preview_consent_screen_description);

        TextView fullScreenFooter = (TextView) findViewById(R.id.full_screen_footer_link);
        fullScreenFooter.setText(R.string.user_preview_consent_screen_disclaimer);
        fullScreenFooter.setTextColor(getResources().getColor(R.color.black_56));
        // getDimension returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size from being
        // scaled a second time.
        fullScreenFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimension(R.dimen.secondary_font));

        ((ImageView) findViewById(R.id.full_screen_image)).setImageDrawable(null);

        SplitButton splitButton = (SplitButton) findViewById(R.id.full_screen_split_button);
        // Left half declines, right half starts the bind.
        mBtnNotNow = splitButton.getLeftButton();
        mBtnNotNow.setText(getString(R.string.not_now_label));
        mBtnTurnItOn = splitButton.getRightButton();
        mBtnTurnItOn.setText(getString(R.string.turn_it_on_label));

        mBtnNotNow.setOnClickListener(mBtnNotNowListener);
        mBtnTurnItOn.setOnClickListener(mBtnTurnItOnListener);
    }

    /**
     * Posts completion, persists the enrollment flag and bind token, then finishes.
     */
    protected void onUserPreviewConsentSuccess(@NonNull UserBindTokenResult userBindTokenResult) {
        onUserPreviewConsentFlowCompleted();

        AuthRememberedStateManager.getInstance().getUserPreviewUserState().persistHasEnrolled(true);
        AccountState.getInstance().persistUserPreviewUserBindToken(userBindTokenResult.getUserBindToken());

        finish();
    }

    protected void startUserPreviewServiceBind() {
        UsageTrackerKeys.USERPREVIEW_CONFIRM_CONSENT_TURNON.publish();

        // Operation created with a null argument and run asynchronously through the proxy's
        // listener.
        Operation userPreviewBindOperation = AuthenticationOperationsFactory.newUserPreviewBindOperation(null);
        OperationsProxy proxy = new OperationsProxy();
        proxy.executeOperation(userPreviewBindOperation, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to UserBindTokenResult; a result of another type throws
                // ClassCastException here.
                UserBindTokenResult userBindTokenResult = (UserBindTokenResult) o;
                onBindSuccess(userBindTokenResult);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                L.debug("User Preview Consent failed");

                // A null or empty code or message is replaced with a fixed default, so the tracked
                // failure always has both fields.
                String errorCode = TextUtils.isEmpty(failureMessage.getErrorCode()) ? "DEFAULT_CODE_ERROR" : failureMessage.getErrorCode();
                String errorDescription = TextUtils.isEmpty(failureMessage.getMessage()) ? "DEFAULT_CODE_MSG" : failureMessage.getMessage();
                TrackerUtil.trackFailure(UsageTrackerKeys.USERPREVIEW_CONFIRM_CONSENT_FAILURE, errorCode, errorDescription);
                onUserPreviewConsentFailure(failureMessage);
            }

            // Helper on the anonymous listener, reached only from onSuccess.
            public void onBindSuccess(UserBindTokenResult userBindTokenResult) {
                L.debug("User Preview Consent success");
                // Clears the rebind flag before the success is published and the token persisted.
                AccountState.getInstance().setUserPreviewRebind(false);

                UsageTrackerKeys.USERPREVIEW_CONFIRM_CONSENT_SUCCESS.publish();
                onUserPreviewConsentSuccess(userBindTokenResult);
            }
        });
    }

    private void onUserPreviewConsentFailure(FailureMessage failureMessage) {
        // Shows the failure, posts completion, then finishes.
        super.showFailureMessage(failureMessage);
        onUserPreviewConsentFlowCompleted();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The not-now tracking and completion event still run after the base back handling.
        super.onBackPressed();
        skipUserPreviewConsent();
    }

    /**
     * Shared by the Not now button and back press, so both publish the same not-now event.
     */
    private void skipUserPreviewConsent() {
        onUserPreviewConsentFlowCompleted();
        UsageTrackerKeys.USERPREVIEW_CONFIRM_CONSENT_NOTNOW.publish();
    }

    private void onUserPreviewConsentFlowCompleted() {
        (new CompletedUserPreviewConsentFlowEvent()).post();
    }
}
