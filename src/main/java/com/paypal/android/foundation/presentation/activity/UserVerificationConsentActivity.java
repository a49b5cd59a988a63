/*
 * Shows a full-screen consent message with a "not now" and a "continue" button, and returns the
 * user's choice to the caller as the activity result. onCreate loads the challenge params and
 * builds the message text from the challenge type. It then places a FullScreenMessageFragment in
 * the fragment container. The fragment reports a click through onClickFullScreenMessageButton,
 * which publishes a usage event, sets RESULT_OK or RESULT_CANCELED and finishes. The challenge
 * params are state shared by the view-building and tracking methods. In every branch AuthStepUp is
 * handled and reported as StepUp.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.fragment.FullScreenMessageFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams.ChallengeType;
import com.paypal.android.foundation.presentationcore.utils.ButtonAttributes;
import com.paypal.android.foundation.presentationcore.utils.FullScreenMessageAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity will be launched when user has to be presented with the consent screen for Id&V workflows.
 * It offers a "not now" and a "continue" option; continuing sets the result to OK, "not now" sets it to canceled.
 */
public class UserVerificationConsentActivity extends FoundationBaseActivity implements FullScreenMessageFragment.FullScreenMessageFragmentListener {

    /**
     * One key serves both the launching intent and the saved-state bundle, so onCreate can restore
     * the params from either source.
     */
    public static final String KEY_CHALLENGE_PARAMS = "KEY_CHALLENGE_PARAMS";

    /**
     * The name() strings of these constants are the button identifiers handed to ButtonAttributes
     * and later compared in onClickFullScreenMessageButton.
     */
    public enum FullscreenMessageButtonActions {
        OKAY,
        CANCEL
    }

    private static final DebugLogger L = DebugLogger.getLogger(UserVerificationConsentActivity.class);
    /**
     * Assigned in onCreate, written to saved state in onSaveInstanceState, and read by every
     * tracking method and by showChallengeInfoView.
     */
    private RedirectUriChallengeParams mChallengeParams;

    @Override
    public void onClickFullScreenMessageButton(@NonNull final String buttonName) {
        // Both outcomes return an empty intent, so the caller gets its answer only from the result
        // code.
        final Intent successResultIntent = new Intent();
        // The comparison is against the enum name, so the string set on each ButtonAttributes must
        // stay equal to the matching constant's name().
        if (FullscreenMessageButtonActions.OKAY.name().equals(buttonName)) {
            trackConsentNextClick();
            setResult(Activity.RESULT_OK, successResultIntent);
        } else if (FullscreenMessageButtonActions.CANCEL.name().equals(buttonName)) {
            trackOnClickNotNow();
            setResult(Activity.RESULT_CANCELED, successResultIntent);
        } else {
            CommonContracts.ensureShouldNeverReachHere();
        }
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras win: if the intent carries any extras, the params come from the intent
        // even when a saved state exists. The saved bundle is used only when the intent has no
        // extras.
        if (getIntent().getExtras() != null) {
            mChallengeParams = getIntent().getParcelableExtra(KEY_CHALLENGE_PARAMS);
        } else if(savedInstanceState != null) {
           mChallengeParams = savedInstanceState.getParcelable(KEY_CHALLENGE_PARAMS);
        }
        // Runs after the params are loaded, because the title and message are chosen by challenge
        // type.
        showChallengeInfoView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the impression is published again each time the activity comes
        // back to the foreground, not just once.
        trackConsentPageImpression();
    }

    /**
     * Sends an impression event tagged with a FLOW_TYPE value. For CipKyc the value is "CipKyc".
     * For both StepUp and AuthStepUp it is "StepUp". Any other type publishes nothing.
     */
    private void trackConsentPageImpression() {
        UsageData usageData;
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())) {
            usageData = new UsageData();
            usageData.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.CipKyc.name());
            UsageTrackerKeys.CIP_KYC_INTERSTITIAL.publish(usageData);
        } else if (ChallengeType.StepUp.equals(mChallengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(mChallengeParams.getChallengeType())) {
            usageData = new UsageData();
            usageData.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.StepUp.name());
            UsageTrackerKeys.STEPUP_INTERSTITIAL.publish(usageData);
        }
    }

    /**
     * Publishes the "next" event for the current challenge type; types other than CipKyc, StepUp
     * and AuthStepUp publish nothing.
     */
    private void trackConsentNextClick() {
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())) {
            UsageTrackerKeys.CIP_KYC_INTERSTITIAL_NEXT.publish();
        } else if (ChallengeType.StepUp.equals(mChallengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(mChallengeParams.getChallengeType())) {
            UsageTrackerKeys.STEPUP_INTERSTITIAL_NEXT.publish();
        }
    }

    private void trackOnClickNotNow() {
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())) {
            UsageTrackerKeys.CIP_KYC_INTERSTITIAL_NOTNOW.publish();
        } else if (ChallengeType.StepUp.equals(mChallengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(mChallengeParams.getChallengeType())) {
            UsageTrackerKeys.STEPUP_INTERSTITIAL_NOTNOW.publish();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the params across recreation so onCreate can restore them when the intent has no
        // extras.
        outState.putParcelable(KEY_CHALLENGE_PARAMS, mChallengeParams);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fullscreen_message_activity;
    }

    /**
     * Only the title and message depend on the challenge type; the two buttons are the same for
     * every type.
     */
    private void showChallengeInfoView() {
        final Resources resources = this.getResources();
        final FullScreenMessageAttributes fullScreenMessageAttributes = new FullScreenMessageAttributes();
        if (ChallengeType.CipKyc.equals(mChallengeParams.getChallengeType())){
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.cipkyc_consent_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.cipkyc_consent_message_line1));
        } else if (ChallengeType.StepUp.equals(mChallengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(mChallengeParams.getChallengeType())) {
            fullScreenMessageAttributes.setTitleLabel(resources.getString(R.string.stepup_consent_title));
            fullScreenMessageAttributes.setMessageLabel(resources.getString(R.string.stepup_consent_message_line1));
        } else {
            // We are only expecting step up and CipKyc
            CommonContracts.ensureShouldNeverReachHere();
        }

        // Both button labels come from the step-up string resources, including for a CipKyc
        // challenge.
        final ButtonAttributes stepupButton = new ButtonAttributes(resources.getString(R.string.stepup_consent_button_not_now), FullscreenMessageButtonActions.CANCEL.name());
        final ButtonAttributes linktobankButton = new ButtonAttributes(resources.getString(R.string.stepup_consent_button_continue), FullscreenMessageButtonActions.OKAY.name());
        final List<ButtonAttributes> buttonAttributeList = new ArrayList<ButtonAttributes>();
        // The order of adding sets the order the fragment receives: "not now" first, then
        // "continue".
        buttonAttributeList.add(stepupButton);
        buttonAttributeList.add(linktobankButton);
        fullScreenMessageAttributes.setButtonAttributes(buttonAttributeList);

        // Passed to the fragment through its arguments bundle.
        fullScreenMessageAttributes.setShouldShowIcon(false);
        showFullScreenMessageFragment(fullScreenMessageAttributes);
    }
    private void showFullScreenMessageFragment(@NonNull final FullScreenMessageAttributes fullScreenMessageAttributes) {
        final Fragment fullScreenMessageFragment = new FullScreenMessageFragment();
        final Bundle arguments = new Bundle();
        // The attributes travel in the fragment's arguments bundle under this string key.
        arguments.putParcelable("FullScreenMessageAttributes", fullScreenMessageAttributes);
        fullScreenMessageFragment.setArguments(arguments);
        replaceFragment(fullScreenMessageFragment, "FULLSCREEN_MESSAGE_FRAGMENT");
    }

    /**
     * This method will be used to replace a fragment i.e. remove previous and add new and commit.
     * @param newFrag fragment to be added
     * @param tag tag for this fragment
     */
    private void replaceFragment(@NonNull final Fragment newFrag, @NonNull final String tag) {
        // Replace removes any fragment already in R.id.fragment_container. After recreation, the
        // fragment the framework restored is swapped for a freshly built one, so one message
        // fragment remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newFrag,
                tag).commit();
    }

    private void showActionBar() {
        showActionBar(R.drawable.icon_close_medium, null, false);
    }
}
