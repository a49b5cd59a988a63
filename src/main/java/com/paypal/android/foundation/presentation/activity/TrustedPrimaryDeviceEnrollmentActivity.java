/*
 * Offers to enrol this device as the trusted primary device through a two-button screen. "Not now"
 * and the back button post the flow-completed event without enrolling. "Activate" disables itself
 * and runs the bind operation. On success the enrolled flag and the user bind token are persisted,
 * the completion event is posted and a success dialog finishes the activity on OK. On failure the
 * error code and message are tracked, the event is posted and the activity finishes, so each exit
 * path posts the completion event.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.TrustedPrimaryDeviceEnrollFlowCompletedEvent;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentationcore.views.SplitButton;

/**
 * Activity class that handles Trusted Primary Device Enrollment.
 */
public class TrustedPrimaryDeviceEnrollmentActivity extends FoundationBaseActivity {

    private static final DebugLogger logger = DebugLogger.getLogger(TrustedPrimaryDeviceEnrollmentActivity.class);

    private Button mBtnNotNow;

    private Button mBtnActivate;

    /**
     * Posts the completion event without enrolling and closes the screen.
     */
    private View.OnClickListener mBtnNotNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            trackNotNowClick();
            skipTrustedPrimaryDeviceEnrollment();
            finish();
        }
    };

    private View.OnClickListener mBtnActivateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabled first so that repeated taps cannot start a second bind operation; it is
            // never re-enabled, because both outcomes end the screen.
            v.setEnabled(false);
            trackActivateClick();
            startTpdServiceBind();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackPageLoad();

        updateLayoutLabels();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the title, subtitle, footer link and split button ids looked up
        // in updateLayoutLabels.
        return R.layout.full_title_screen_two_button_with_footer_link;
    }

    private void updateLayoutLabels() {

        TextView screenTitle = (TextView) findViewById(R.id.full_screen_title);
        screenTitle.setText(getString(R.string.tpd_enroll_screen_title));

        TextView screenSubTitle = (TextView) findViewById(R.id.full_screen_subtitle);
        screenSubTitle.setText(getString(R.string.tpd_enroll_screen_sub_title));

        // The footer link is removed from its parent rather than hidden, because this screen has
        // no use for it.
        TextView optButton = (TextView) findViewById(R.id.full_screen_footer_link);
        ViewGroup optionParent = (ViewGroup) optButton.getParent();
        optionParent.removeView(optButton);

        SplitButton mSplitBtnOptions = (SplitButton) findViewById(R.id.full_screen_split_button);

        // The left half of the split button declines and the right half activates.
        mBtnNotNow = mSplitBtnOptions.getLeftButton();
        mBtnNotNow.setText(getString(R.string.not_now_label));

        mBtnActivate = mSplitBtnOptions.getRightButton();
        mBtnActivate.setText(getString(R.string.activate_label));

        mBtnNotNow.setOnClickListener(mBtnNotNowListener);
        mBtnActivate.setOnClickListener(mBtnActivateListener);

    }

    protected void onTpdEnrollmentSuccess(@NonNull UserBindTokenResult result) {
        UsageTrackerKeys.TPD_ENROLL_SUCCESS.publish();
        // The completion event is posted before the enrolled flag and token are persisted.
        onTrustedPrimaryDeviceEnrollmentFlowCompleted();

        AuthRememberedStateManager.getInstance().getTrustedPrimaryDeviceState().persistHasEnrolled(true);
        // TrustedPrimaryDeviceActionActivity later reads this token through getTPDUserBindToken
        // when sending the trusted primary device authentication.
        AccountState.getInstance().persistTPDUserBindToken(result.getUserBindToken());

        View.OnClickListener onOkClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageTrackerKeys.TPD_ENROLL_SUCCESS_OK.publish();
                finish();
            }
        };

        // The activity only finishes when OK is tapped, after the success is tracked.
        showSuccessDialog(getString(R.string.tpd_enroll_success_title), getString(R.string.tpd_enroll_success_message), R.drawable.icon_pin_confirm, onOkClickListener);

    }

    protected void startTpdServiceBind() {

        Operation<UserBindTokenResult> trustedPrimaryDeviceBindOperation
                = AuthenticationOperationsFactory.newTrustedPrimaryDeviceBindOperation(null);
        // A new OperationsProxy is created for each bind rather than being kept on the activity.
        new OperationsProxy().executeOperation(trustedPrimaryDeviceBindOperation, new OperationListener<UserBindTokenResult>() {

            @Override
            public void onSuccess(UserBindTokenResult successMessage) {
                handleResult(successMessage);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                logger.debug("Trusted device enrollment failed");
                onTPDEnrollmentFailure(failureMessage);
            }

            public void handleResult(@NonNull UserBindTokenResult userBindTokenResult) {
                logger.debug("Trusted device enrollment success");
                onTpdEnrollmentSuccess(userBindTokenResult);
            }

        });
    }

    /**
     * Failure tracks the error, posts the completion event and closes the screen without
     * persisting anything.
     */
    private void onTPDEnrollmentFailure(FailureMessage failureMessage) {

        trackFailure(failureMessage);
        onTrustedPrimaryDeviceEnrollmentFlowCompleted();
        finish();
    }

    private void trackFailure(FailureMessage failureMessage) {
        // TextUtils.isEmpty treats both null and "" as empty, so a failure with no error code is
        // tracked as "DEFAULT_CODE_ERROR", and one with no message as "DEFAULT_CODE_MSG".
        String code = TextUtils.isEmpty(failureMessage.getErrorCode()) ? "DEFAULT_CODE_ERROR" : failureMessage.getErrorCode();
        String message = TextUtils.isEmpty(failureMessage.getMessage()) ? "DEFAULT_CODE_MSG" : failureMessage.getMessage();
        TrackerUtil.trackFailure(UsageTrackerKeys.TPD_ENROLL_FAILURE, code, message);
    }

    private void trackPageLoad() {
        UsageTrackerKeys.TPD_ENROLL.publish();
    }

    private void trackNotNowClick() {
        UsageTrackerKeys.TPD_ENROLL_NOTNOW.publish();
    }

    private void trackActivateClick() {
        UsageTrackerKeys.TPD_ENROLL_CONFIRM.publish();
    }

    @Override
    public void onBackPressed() {
        // The completion event is posted after the default back handling, so backing out counts as
        // skipping enrolment.
        super.onBackPressed();
        skipTrustedPrimaryDeviceEnrollment();
    }

    private void skipTrustedPrimaryDeviceEnrollment() {
        onTrustedPrimaryDeviceEnrollmentFlowCompleted();
    }

    private void onTrustedPrimaryDeviceEnrollmentFlowCompleted() {
        TrustedPrimaryDeviceEnrollFlowCompletedEvent trustedPrimaryDeviceEnrollFlowCompletedEvent=
                new TrustedPrimaryDeviceEnrollFlowCompletedEvent();
        trustedPrimaryDeviceEnrollFlowCompletedEvent.post();
    }

}
