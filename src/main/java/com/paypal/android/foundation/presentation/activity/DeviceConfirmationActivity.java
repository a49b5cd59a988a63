/*
 * Runs the phone-number confirmation screen, starting a number-selection fragment on first
 * creation and building it from the launching intent's extras. When that fragment submits a
 * validated number, the activity builds a confirmation operation and runs it through an
 * OperationsProxy. On success it persists the confirmed state, shows a success dialog and sets an
 * OK result. Failures are tracked and then handled in one of three ways: shown as a full-screen
 * message for two error codes, held in mFailureMessage until onResume while paused, or passed to
 * the base handler and the number fragment. Skip, back, the success and full-screen buttons and a
 * cancelled authentication challenge all end in onDeviceConfirmationFlowCompleted, which posts a
 * completion event and finishes.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.paypal.android.foundation.auth.DeviceConfirmOperationFactory;
import com.paypal.android.foundation.auth.model.DeviceConfirmResult;
import com.paypal.android.foundation.auth.operations.DeviceConfirmChallengerPresenter;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.DeviceConfirmationFlowOrchestrator;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.DeviceConfirmationFlowCompleteEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.ToolBarSecondaryTitleClickedEvent;
import com.paypal.android.foundation.presentation.fragment.DeviceConfirmationErrorFragment;
import com.paypal.android.foundation.presentation.fragment.DeviceConfirmationSelectNumberFragment;
import com.paypal.android.foundation.presentation.fragment.FoundationBaseFragment;
import com.paypal.android.foundation.presentation.fragment.FullScreenMessageFragment;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.PhoneNumber;
import com.paypal.android.foundation.presentationcore.utils.ButtonAttributes;
import com.paypal.android.foundation.presentationcore.utils.FullScreenMessageAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * The Activity that shows all the device confirmation flows.
 */
public class DeviceConfirmationActivity extends FoundationBaseActivity implements DeviceConfirmationErrorFragment.DeviceConfirmationErrorFragmentListener, DeviceConfirmationSelectNumberFragment.DeviceConfirmationSelectNumberFragmentListener, FullScreenMessageFragment.FullScreenMessageFragmentListener {

    private static final DebugLogger L = DebugLogger.getLogger(DeviceConfirmationActivity.class.getName());
    /**
     * Value stored under KEY_DEVICE_STATUS in the result intent once confirmation succeeds.
     */
    private static final String DEVICE_STATUS_CONFIRMED = "CONFIRMED";
    public static final String KEY_ALLOW_PHONE_NUMBER_CHANGE = "allowPhoneNumberChange";
    public static final String KEY_CONFIRMATION_RATIONALE_MESSAGE = "confirmationRationaleMessage";
    private static final String KEY_DEVICE_STATUS = "DEVICE_STATUS";
    public static final String KEY_TRAFFIC_SOURCE = "tsrce";
    public static final String KEY_UNCONFIRMED_PHONE_NUMBER = "unconfirmedPhoneNumber";
    /**
     * Action attached to the single okay button of the full-screen error message;
     * onClickFullScreenMessageButton compares against it to end the flow.
     */
    private static final String ACTION_CLICK_BUTTON_OK = "click_button_ok";

    /**
     * Failure that arrived while paused, kept for onResume; it is cleared on each new submit and
     * whenever the error bar is hidden.
     */
    private FailureMessage mFailureMessage;
    /**
     * True between onPause and onResume; the failure callback uses it to decide between showing a
     * failure now and deferring it.
     */
    private boolean onPause;

    /**
     * Handles a tap on the toolbar's secondary text, which onCreate sets to the skip label; it
     * unregisters itself before skipping, and onDestroy unregisters it again for the case where no
     * tap happened.
     */
    private final EventSubscriber actionBarSecondaryTextClickSubscriber = new EventSubscriber() {
        public void onEventMainThread(ToolBarSecondaryTitleClickedEvent toolBarSecondaryTitleClickedEvent) {
            unregister();
            skipConfirmPhone();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard its state.
        if (savedInstanceState == null) {
            showSelectPhoneNumberFragment();
        }

        actionBarSecondaryTextClickSubscriber.register();

        String secondaryText = getString(R.string.skip_text);
        // The secondary text passed here is the skip label whose tap reaches
        // actionBarSecondaryTextClickSubscriber.
        showActionBar(null, getString(R.string.confirm_phone_toolbar_title), secondaryText, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPause = false;

        // a failure that arrived while paused is shown now
        if (mFailureMessage != null) {
            showFailureMessage(mFailureMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate when the skip text was never tapped.
        actionBarSecondaryTextClickSubscriber.unregister();
    }

    /**
     * Shows Select phone number fragment.
     */
    private void showSelectPhoneNumberFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        DeviceConfirmationSelectNumberFragment fragment = new DeviceConfirmationSelectNumberFragment();

        Bundle extras = new Bundle();
        extras.putString(KEY_TRAFFIC_SOURCE, getTrafficSource());
        // The number and rationale are forwarded as they are, so they are null when the launching
        // intent lacks them, as it does when DeviceConfirmationConsentActivity starts this screen.
        extras.putString(KEY_UNCONFIRMED_PHONE_NUMBER, getIntent().getStringExtra(KEY_UNCONFIRMED_PHONE_NUMBER));
        // Changing the number is allowed unless the caller explicitly passes false.
        boolean allowPhoneNumberChange = getIntent().getBooleanExtra(KEY_ALLOW_PHONE_NUMBER_CHANGE, true);
        extras.putBoolean(KEY_ALLOW_PHONE_NUMBER_CHANGE, allowPhoneNumberChange);
        String confirmationRationaleMessage = getIntent().getStringExtra(KEY_CONFIRMATION_RATIONALE_MESSAGE);
        extras.putString(KEY_CONFIRMATION_RATIONALE_MESSAGE, confirmationRationaleMessage);
        fragment.setArguments(extras);


        // showFailureMessage later finds this fragment by this tag to forward failures to it.
        fragmentTransaction.replace(R.id.device_confirmation_container, fragment, "DEVICE_CONFIRMATION_SELECT_NUMBER_FRAGMENT").commit();
    }

    /**
     * Shows the success dialog if device is confirmed successfully.
     */
    private void showDeviceConfirmationSuccess() {

        // Only the dialog's button ends the flow; the OK result is set separately in
        // onConfirmSuccess and reaches the caller when that button finishes the activity.
        showSuccessDialog(getString(R.string.device_confirmation_success_message), R.drawable.icon_pin_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeviceConfirmationFlowCompleted();
            }
        });
        // Looked up after showSuccessDialog has run; if no view with that id is found, the label
        // is left unchanged.
        setButtonText(R.id.generic_success_okay, R.string.done_text);
    }

    /**
     * Sets the button text.
     *
     * @param viewId    The view Id of the button to set the text on.
     * @param stringKey The string to set the button text to.
     */
    private void setButtonText(int viewId, int stringKey) {
        Button button = (Button) findViewById(viewId);
        if (button != null) {
            button.setText(getString(stringKey));
        }
    }

    @Override
    public void onValidationError() {
        showErrorBar(getString(R.string.device_confirmation_error_title));
    }

    @Override
    public void onPhoneNumberSubmit(@NonNull PhoneNumber validatedPhoneNumber) {
        CommonContracts.requireNonNull(validatedPhoneNumber);
        // Drops a failure deferred from an earlier attempt so that onResume does not show it
        // during this attempt.
        mFailureMessage = null;
        // The fingerprint-and-PIN consent challenge presenter is passed unless the flow type is
        // "authSuccessPolicy", in which case null fills the optional challenge presenter.
        Operation<DeviceConfirmResult> deviceConfirmOperation =
                createDeviceConfirmOperation(validatedPhoneNumber, new DeviceConfirmationFlowOrchestrator(this), !"authSuccessPolicy".equals(getFlowType()) ? AuthChallengePresenterFactory.createAuthChallengeWithFingerprintAndPinConsent(this) : null);
        new OperationsProxy().executeOperation(deviceConfirmOperation, new OperationListener<DeviceConfirmResult>() {
            @Override
            public void onSuccess(DeviceConfirmResult deviceConfirmResult) {
                onConfirmSuccess(deviceConfirmResult);
            }

            public void onConfirmSuccess(DeviceConfirmResult deviceConfirmResult) {
                UsageTrackerKeys.DEVICE_CONFIRM_SUCCESS.publish();
                // The confirmed status is persisted before the dialog appears, so it is recorded
                // even if the user never taps the dialog's button.
                DeviceState.getInstance().persistDeviceConfirmationStatus(true);
                showDeviceConfirmationSuccess();

                Intent resultIntent = new Intent();
                resultIntent.putExtra(KEY_DEVICE_STATUS, DEVICE_STATUS_CONFIRMED);
                setResult(RESULT_OK, resultIntent);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // A cancelled authentication challenge ends the whole flow, and a cancelled
                // confirm challenge is ignored, leaving the number screen in place; any other code
                // is tracked and then shown.
                if (ClientMessage.Code.AuthenticationChallengeCanceled.name().equals(failureMessage.getErrorCode())) {
                    onDeviceConfirmationFlowCompleted();
                } else if (!ClientMessage.Code.ChallengeCanceled.name().equals(failureMessage.getErrorCode())) {
                    // Null or empty codes and messages are replaced by placeholders, so tracking
                    // always receives two non-empty values.
                    String errorCode = TextUtils.isEmpty(failureMessage.getErrorCode()) ? "DEFAULT_ERROR" : failureMessage.getErrorCode();
                    String errorMsg = TextUtils.isEmpty(failureMessage.getMessage()) ? "DEFAULT_MSG" : failureMessage.getMessage();
                    TrackerUtil.trackFailure(UsageTrackerKeys.DEVICE_CONFIRM_FAILURE, errorCode, errorMsg);

                    // while paused, keep the failure message to show it in onResume()
                    if (onPause) {
                        mFailureMessage = failureMessage;
                    } else {
                        showFailureMessage(failureMessage);
                    }
                }
            }
        });
    }

    /**
     * This method is used to create the device confirmation operation.
     *
     * @param validatedPhoneNumber The validated phone number.
     * @param presenter           The presenter to confirm device.
     * @param challengePresenter  The optional authentication challenge presenter.
     * @return The device confirmation operation.
     */
    protected Operation<DeviceConfirmResult> createDeviceConfirmOperation(@NonNull PhoneNumber validatedPhoneNumber,
                                                                          @NonNull DeviceConfirmChallengerPresenter presenter, @Nullable ChallengePresenter challengePresenter) {
        // Protected so a subclass can supply a different operation; the factory receives the
        // number and its country calling code as separate values.
        return DeviceConfirmOperationFactory.newDeviceConfirmOperation(validatedPhoneNumber.getNumber(), validatedPhoneNumber.getCountryCallingCode(),
                presenter, challengePresenter);
    }


    /**
     * Builds a full-screen message with an icon, the failure's message as title and its suggestion
     * as body, plus one okay button carrying ACTION_CLICK_BUTTON_OK.
     */
    private FullScreenMessageAttributes composeErrorMessageAttribute(@NonNull final FailureMessage failureMessage) {
        Resources resources = getResources();
        FullScreenMessageAttributes messageAttributes = new FullScreenMessageAttributes();
        messageAttributes.setShouldShowIcon(true);
        messageAttributes.setTitleLabel(failureMessage.getMessage());
        messageAttributes.setMessageLabel(failureMessage.getSuggestion());
        ButtonAttributes button = new ButtonAttributes(resources.getString(R.string.okay), ACTION_CLICK_BUTTON_OK);
        List<ButtonAttributes> buttons = new ArrayList<>();
        buttons.add(button);
        messageAttributes.setButtonAttributes(buttons);

        return messageAttributes;
    }

    @Override
    protected void hideErrorBar() {
        super.hideErrorBar();
        // A hidden error bar means the failure was dismissed, so the deferred copy is dropped and
        // onResume will not show it again.
        mFailureMessage = null;
    }

    @Override
    protected void showFailureMessage(FailureMessage failureMessage) {
        CommonContracts.requireNonNull(failureMessage);

        if (failureMessage != null) {
            // The two codes checked here replace the screen with a full-screen message and return
            // early, so the number fragment is not told; only the already-confirmed case gets the
            // confirm icon.
            if ("DeviceAlreadyConfirmed".equals(failureMessage.getErrorCode())) {
                FullScreenMessageAttributes messageAttributes = composeErrorMessageAttribute(failureMessage);
                messageAttributes.setIconResourceId(R.drawable.icon_pin_confirm);
                FullScreenMessageFragment.showFragmentWithAttributes(this, messageAttributes, R.id.device_confirmation_container);
                // With the action bar hidden the skip text is gone, leaving the okay button (or
                // back) as the way out.
                hideActionBar();
                return;
            } else if ("ReachedMaxAttemptSendCode".equals(failureMessage.getErrorCode())) {
                FullScreenMessageAttributes messageAttributes = composeErrorMessageAttribute(failureMessage);
                FullScreenMessageFragment.showFragmentWithAttributes(this, messageAttributes, R.id.device_confirmation_container);
                hideActionBar();
                return;
            }

            // Other failures go to the base handling first and are then forwarded to the number
            // fragment below.
            super.showFailureMessage(failureMessage);
        }

        // Found by the tag set in showSelectPhoneNumberFragment; if that fragment is not attached,
        // nothing is forwarded.
        FoundationBaseFragment fragment = (FoundationBaseFragment) getSupportFragmentManager().findFragmentByTag("DEVICE_CONFIRMATION_SELECT_NUMBER_FRAGMENT");

        if (fragment != null) {
            fragment.onFailureMessage(failureMessage);
        }
    }

    /**
     * Gets the layout Id for DeviceConfirmationActivity.
     *
     * @return Layout Id.
     * @see FoundationBaseActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.device_confirmation_activity;
    }

    /**
     * Determines if traffic source is required for DeviceConfirmationActivity.
     *
     * @return True.
     * @see FoundationBaseActivity#isTrafficSourceRequired()
     */
    @Override
    protected boolean isTrafficSourceRequired() {
        // Always true, so the base activity treats this screen as one that needs a traffic source;
        // getTrafficSource supplies it to the number fragment.
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back is tracked as a skip and ends the flow the same way the toolbar skip does.
        skipConfirmPhone();
    }


    @Override
    public void onClickFullScreenMessageButton(String action) {
        // Only the okay action ends the flow; any other action string is ignored.
        if (ACTION_CLICK_BUTTON_OK.equals(action)) {
            onDeviceConfirmationFlowCompleted();
        }
    }

    private void skipConfirmPhone() {
        UsageTrackerKeys.DEVICE_CONFIRM_ENTERPHONE_SKIP.publish();
        onDeviceConfirmationFlowCompleted();
    }

    private void onDeviceConfirmationFlowCompleted() {
        // The completion event is posted before finishing, so listeners learn the flow ended
        // whichever path led here.
        new DeviceConfirmationFlowCompleteEvent().post();
        finish();
    }
}
