/*
 * Base for verification screens that turns two activity results into presenter steps. A successful
 * OTP result asks the presenter to check for a billing agreement. A successful billing agreement
 * result records a "billingagreement:end" usage event and then marks the credential as verified. A
 * failed result for either request is logged and finishes the activity.
 */
package com.paypal.android.telcel.common.app;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.common.presentation.IVerificationView;

import timber.log.Timber;

public abstract class VerificationBaseActivity extends AbstractBaseActivity {

  @Override protected abstract IVerificationView.IVerificationPresenter getPresenter();

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request codes that are not listed are left to the superclass call above and need no further
    // handling here.
    switch (requestCode) {
      // Billing agreement request
      case 3001:
        if (resultCode == Activity.RESULT_OK) {
          UsageData usageData = new UsageData();
          UsageTracker.getUsageTracker().trackWithKey("billingagreement:end", usageData);

          getPresenter().presentSetCredentialVerified();
        } else {
          Timber.e("Billing agreement finished with result code: " + resultCode);
          finish();
        }
        break;
      // OTP verification request
      case 3008:
        if (resultCode == Activity.RESULT_OK) {
          getPresenter().presentCheckForBillingAgreement();
        } else {
          Timber.e("OTP verification finished with result code: " + resultCode);
          finish();
        }
        break;
    }
  }
}
