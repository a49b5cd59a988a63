/*
 * Shows the onboarding success screen once the presenter asks for it; onCreate only makes the
 * window full-screen with no title. It reports page and button taps to the usage tracker. Home
 * opens MainActivity and top-up opens TopupActivity, and both buttons finish this screen. Results
 * of the billing-agreement (3001) and OTP (3008) requests are converted to booleans and passed to
 * the presenter.
 */
package com.paypal.android.telcel.onboarding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.onboarding.presentation.IOnboardingSuccessView;
import com.paypal.android.telcel.onboarding.presentation.OnboardingSuccessPresenter;
import com.paypal.android.telcel.topUp.activities.TopupActivity;

public class OnboardingSuccessActivity extends AbstractBaseActivity implements  IOnboardingSuccessView{
    private IOnboardingSuccessPresenter presenter;

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // requestWindowFeature must precede setContentView, which only happens later in
        // guiShowOnboardingSuccess.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean result;
        switch (requestCode) {
            case 3001:
                // RESULT_OK maps to true. Cancel or any other code maps to false.
                result = resultCode == Activity.RESULT_OK ? true : false;
                presenter.presentBillingAgreementComplete(result);
                break;
            case 3008:
                result = resultCode == Activity.RESULT_OK ? true : false;
                presenter.presentOtpVerificationComplete(result);
                break;
            default:
                // Other request codes are ignored.
                break;
        }
    }

    @Override
    protected IOnboardingSuccessPresenter getPresenter() {
        // Lazily creates and caches the presenter that the result handlers call.
        if (presenter == null) {
            presenter = OnboardingSuccessPresenter.getInstance(this);
        }

        return presenter;
    }

    @Override
    public void guiShowOnboardingSuccess() {

        // The layout is inflated here, not in onCreate, so the buttons exist only after the
        // presenter calls this method.
        setContentView(R.layout.activity_onboarding_success);
        UsageTracker.getUsageTracker().trackWithKey("onboardingsuccess:mainpage", new UsageData());

        // The target intents are built once and captured by both click listeners.
        final Intent homeIntent = new Intent(this, MainActivity.class);
        final Intent topupIntent = new Intent(this, TopupActivity.class);

        Button homeButton = (Button) findViewById(R.id.onboarding_success_home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UsageTracker.getUsageTracker().trackWithKey("onboardingsuccess:mainpage:home",
                        new UsageData());

                // Opens home and removes this screen from the back stack.
                startActivity(homeIntent);
                finish();
            }
        });

        Button topupButton = (Button) findViewById(R.id.onboarding_success_topup_button);
        topupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UsageTracker.getUsageTracker().trackWithKey("onboardingsuccess:mainpage:topup",
                        new UsageData());

                // Opens top-up and removes this screen from the back stack.
                startActivity(topupIntent);
                finish();
            }
        });
    }
}
