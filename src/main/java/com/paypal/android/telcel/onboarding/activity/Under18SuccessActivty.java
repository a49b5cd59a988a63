/*
 * Shows the success screen for the under-18 onboarding path once the presenter asks for it, in
 * full-screen mode with no toolbar. It shares the onboarding-success presenter and view contract.
 * It handles only the OTP result (request code 3008). Its second button opens RequestTopUpActivity
 * instead of a direct top-up. Page views and both button taps go to the usage tracker, and each
 * button finishes this screen after launching its target.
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
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;

public class Under18SuccessActivty extends AbstractBaseActivity implements IOnboardingSuccessView {

    private IOnboardingSuccessPresenter presenter;

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Must run before setContentView, which is deferred to guiShowOnboardingSuccess.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean result;
        switch (requestCode) {
            case 3008:
                // RESULT_OK becomes true. Anything else, including cancel, becomes false.
                result = (resultCode == Activity.RESULT_OK);
                presenter.presentOtpVerificationComplete(result);
                break;
            default:
                // Billing-agreement results (3001) and any other request codes are ignored here.
                break;
        }
    }

    @Override
    protected IOnboardingSuccessPresenter getPresenter() {
        if (presenter == null) {
            // Lazily creates and caches the presenter that onActivityResult relies on.
            presenter = OnboardingSuccessPresenter.getInstance(this);
        }

        return presenter;
    }

    @Override
    public void guiShowOnboardingSuccess() {
        // The layout and buttons exist only after the presenter calls this method.
        setContentView(R.layout.activity_under_18_success);

        UsageTracker.getUsageTracker().trackWithKey("under18onboardingsuccess:mainpage", new UsageData());

        Button homeButton = (Button) findViewById(R.id.onboarding_success_home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageTracker.getUsageTracker().trackWithKey("under18onboardingsuccess:mainpage:home",
                        new UsageData());
                // Opens home and drops this screen from the back stack.
                Intent intent = new Intent(Under18SuccessActivty.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Button topupButton = (Button) findViewById(R.id.onboarding_success_topup_button);
        topupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the intent from the base context, unlike the home button. The tap is
                // tracked before launching.
                Intent intent = new Intent(getBaseContext(), RequestTopUpActivity.class);
                UsageTracker.getUsageTracker().trackWithKey("under18onboardingsuccess:mainpage:requestTopup", new UsageData());
                startActivity(intent);
                finish();
            }
        });
    }
}
