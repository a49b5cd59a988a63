/*
 * Shows a full-screen failure message for a verification challenge and handles its buttons and a
 * "call us" dialog. onCreate loads the challenge params and builds the message from the challenge
 * type. For CipKyc it also checks whether compliance identity verification is enabled in
 * PresentationConfig, then shows the action bar and hosts a FullScreenMessageFragment. Button
 * clicks come back through onClickFullScreenMessageButton. The dialog's views are bound by
 * accessViewAndBindData with this activity as their click listener, and onClick dials the
 * help-desk number or dismisses the dialog. Usage events are published per challenge type, with
 * AuthStepUp reported as StepUp.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.config.PresentationConfig;
import com.paypal.android.foundation.presentation.fragment.FullScreenMessageFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams.ChallengeType;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;
import com.paypal.android.foundation.presentationcore.utils.ButtonAttributes;
import com.paypal.android.foundation.presentationcore.utils.FullScreenMessageAttributes;
import com.paypal.android.foundation.presentationcore.views.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public class UserVerificationFailureActivity extends FoundationBaseActivity implements View.OnClickListener,
        FullScreenMessageFragment.FullScreenMessageFragmentListener, CommonDialogFragment.CommonDialogFragmentListener {

    /**
     * One key serves both the launching intent and the saved-state bundle.
     */
    public static final String KEY_CHALLENGE_PARAMS = "KEY_CHALLENGE_PARAMS";

    /**
     * The dialog is shown under this tag and later looked up by it in onClick, so both uses must
     * share it.
     */
    private static final String CALL_US_FRAGMENT_TAG = "call_us";
    /**
     * This string is passed to the Intent constructor, so it works as an intent action and the
     * target activity is resolved through intent filters rather than by class.
     */
    private static final String KEY_COMPLIANCE_BASE_ACTIVITY = "com.paypal.android.foundation.compliance.activity.ComplianceBaseActivity";

    /**
     * The name() strings of these constants are the button identifiers set on ButtonAttributes and
     * matched in onClickFullScreenMessageButton.
     */
    public enum FullscreenMessageButtonActions {
        NOT_NOW,
        CALL_US,
        GO_TO_IDENTITY_SCREEN
    }

    private static final DebugLogger L = DebugLogger.getLogger(UserVerificationFailureActivity.class);
    private RedirectUriChallengeParams mChallengeParams;

    @Override
    public void onClickFullScreenMessageButton(@NonNull final String buttonName) {
        L.debug("onClickFullScreenMessageButton::%s", buttonName);
        final Intent successResultIntent = new Intent();
        // Only NOT_NOW sets a result and finishes. CALL_US and GO_TO_IDENTITY_SCREEN leave this
        // activity open underneath.
        if (FullscreenMessageButtonActions.NOT_NOW.name().equals(buttonName)) {
            setResult(Activity.RESULT_OK, successResultIntent);
            finish();
        } else if (FullscreenMessageButtonActions.CALL_US.name().equals(buttonName)) {
            trackOnClickCallUs();
            UsageTrackerKeys.LOGIN_CALLUSDIALOG.publish();
            // Built from the call-us layout; its views are wired later when the dialog calls
            // accessViewAndBindData.
            final CommonDialogFragment callusDialog = CommonDialogFragment.newInstance(R.layout.callus_dialog_view);
            callusDialog.show(getSupportFragmentManager(), CALL_US_FRAGMENT_TAG);
        } else if (FullscreenMessageButtonActions.GO_TO_IDENTITY_SCREEN.name().equals(buttonName)) {
            trackOnClickGotoIdentity();
            // Starts the identity screen without setting a result or finishing.
            startActivity(new Intent(KEY_COMPLIANCE_BASE_ACTIVITY));
        } else {
            CommonContracts.ensureShouldNeverReachHere();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras win: the saved bundle is read only when the intent has no extras at all.
        if (getIntent().getExtras() != null) {
            mChallengeParams = getIntent().getParcelableExtra(KEY_CHALLENGE_PARAMS);
        } else if(savedInstanceState != null) {
            mChallengeParams = savedInstanceState.getParcelable(KEY_CHALLENGE_PARAMS);
        }
        // Runs after the params are loaded because the view depends on the challenge type.
        showChallengeFailureView();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_CHALLENGE_PARAMS, mChallengeParams);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so the failure impression is republished every time the activity
        // returns to the foreground.
        trackPageImpression();
    }

    private void showChallengeFailureView() {
        final Resources resources = this.getResources();
        final FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())){
            // With compliance identity verification enabled, CipKyc gets compliance text and one
            // "go to profile" button. With it disabled, no button list is set.
            if (PresentationConfig.getInstance().getIdentityVerificationConfig().isComplianceIdentityVerificationEnabled()) {
                fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.compliance_cip_failure_title));
                fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.compliance_cip_failure_message_line1));
                final ButtonAttributes stepupButton = new ButtonAttributes(resources.getString(R.string.compliance_button_go_to_profile), FullscreenMessageButtonActions.GO_TO_IDENTITY_SCREEN.name());
                final List<ButtonAttributes> buttonAttributeList = new ArrayList<>();
                buttonAttributeList.add(stepupButton);
                fullScreenMessageAttributes.setButtonAttributes(buttonAttributeList);
            } else {
                fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.cipkyc_failure_title));
                fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.cipkyc_failure_message_line1));
            }
        } else if (ChallengeType.StepUp.equals(mChallengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(mChallengeParams.getChallengeType())) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.stepup_failure_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.stepup_failure_message_line1));
            // Step-up failures get a single "call us" button, whose click opens the call-us
            // dialog.
            final ButtonAttributes stepupButton = new ButtonAttributes(resources.getString(R.string.failure_button_call_us), FullscreenMessageButtonActions.CALL_US.name());
            final List<ButtonAttributes> buttonAttributeList = new ArrayList<ButtonAttributes>();
            buttonAttributeList.add(stepupButton);
            fullScreenMessageAttributes.setButtonAttributes(buttonAttributeList);
        } else {
            // We are only expecting step up and CipKyc
            CommonContracts.ensureShouldNeverReachHere();
        }

        fullScreenMessageAttributes.setShouldShowIcon(false);
        showFullScreenMessageFragment(fullScreenMessageAttributes);
    }
    private void showFullScreenMessageFragment(@NonNull final FullScreenMessageAttributes fullScreenMessageAttributes) {
        // Shows the action bar with the close icon before the fragment is placed.
        showActionBar();
        final Fragment fullScreenMessageFragment = new FullScreenMessageFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("FullScreenMessageAttributes", fullScreenMessageAttributes);
        fullScreenMessageFragment.setArguments(arguments);
        replaceFragment(fullScreenMessageFragment, "FULLSCREEN_MESSAGE_FRAGMENT");
    }

    /**
     * This method will be used to replace a fragment i.e. remove previous and add new and commit.
     *
     * @param newFrag fragment to be added
     * @param tag tag for this fragment
     */
    private void replaceFragment(@NonNull final Fragment newFrag, @NonNull final String tag) {
        // Replace removes any fragment already in the container. On recreation the restored
        // fragment is swapped for a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newFrag,
                tag).commit();
    }

    private void showActionBar() {
        showActionBar(R.drawable.icon_close_medium, null, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fullscreen_message_activity;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. For a
     * number N, the data URI is "tel:N". An empty string fails the requireNonEmptyString check
     * before any intent is built.
     */
    private void dialHelpDeskNumber(@NonNull final String helpDeskNumber) {
        CommonContracts.requireNonEmptyString(helpDeskNumber);
        final String uri = "tel:" + helpDeskNumber;
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Called with the call-us dialog's root view. The number shown comes from the same resource
     * that onClick dials, so the displayed and dialed numbers match.
     */
    @Override
    public void accessViewAndBindData(final View rootView) {
        final RobotoTextView cancelButton = (RobotoTextView) rootView.findViewById(R.id.callus_button_cancel);
        final RobotoTextView callButton = (RobotoTextView) rootView.findViewById(R.id.callus_button_call);
        final TextView helpDeskNumber = (TextView) rootView.findViewById(R.id.helpdesk_number);
        helpDeskNumber.setText(getResources().getString(R.string.help_desk_contact_number_us));
        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull final View view) {
        final int id = view.getId();
        if (id == R.id.callus_button_call) {
            UsageTrackerKeys.LOGIN_CALLUSDIALOG_CALL.publish();
            dialHelpDeskNumber(getResources().getString(R.string.help_desk_contact_number_us));
        } else if(id == R.id.callus_button_cancel) {
            // Finds the dialog under the tag it was shown with so the cancel button can dismiss
            // it.
            final CommonDialogFragment callUsFrag = (CommonDialogFragment) getSupportFragmentManager().findFragmentByTag(CALL_US_FRAGMENT_TAG);
            UsageTrackerKeys.LOGIN_CALLUSDIALOG_CANCEL.publish();
            callUsFrag.dismiss();
        }
    }

    /**
     * Publishes a failure impression with a FLOW_TYPE value: "CipKyc" for CipKyc, and "StepUp" for
     * both StepUp and AuthStepUp. Other types publish nothing.
     */
    private void trackPageImpression() {
        UsageData usageData;
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())) {
            usageData = new UsageData();
            usageData.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.CipKyc.name());
            UsageTrackerKeys.CIP_KYC_FAILURE.publish(usageData);
        } else if (ChallengeType.StepUp.equals(mChallengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(mChallengeParams.getChallengeType())) {
            usageData = new UsageData();
            usageData.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.StepUp.name());
            UsageTrackerKeys.STEPUP_FAILURE.publish(usageData);
        }
    }

    /**
     * Publishes the call-us event for the current challenge type; other types publish nothing.
     */
    private void trackOnClickCallUs() {
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())) {
            UsageTrackerKeys.CIP_KYC_FAILURE_CALLUS.publish();
        } else if (ChallengeType.StepUp.equals(mChallengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(mChallengeParams.getChallengeType())) {
            UsageTrackerKeys.STEPUP_FAILURE_CALLUS.publish();
        }
    }

    /**
     * Only a CipKyc challenge publishes this event; any other type publishes nothing.
     */
    private void trackOnClickGotoIdentity() {
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())) {
            UsageTrackerKeys.CIP_KYC_FAILURE_GOTO_IDENTITY.publish();
        }
    }

}
