/*
 * Shows a locked-account screen that hosts TwoFaLockedAccountFragment and can open a call-us
 * dialog. Clicks from both the fragment and the dialog arrive through SafeClickListener at
 * onSafeClick, which dispatches on the view id. isSafeToClick lets clicks through only while
 * mIsResumed is true, which is set in onResume and cleared in onPause.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.fragment.TwoFaLockedAccountFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickVerifierListener;
import com.paypal.android.foundation.presentationcore.views.RobotoTextView;

/**
 *  TwoFA stands for two Factor Authentication
 */
public class TwoFaLockedAccountActivity extends FoundationPresentationActivity
						implements TwoFaLockedAccountFragment.TwoFALockedAccountFragmentListener,
						CommonDialogFragment.CommonDialogFragmentListener, SafeClickVerifierListener{

	private static final String CALL_US_FRAGMENT_TAG = "call_us";
	/**
	 * True only between onResume and onPause; it gates every click through isSafeToClick.
	 */
	private boolean mIsResumed;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();

		TwoFaLockedAccountFragment twoFaLockedAccountFragment = TwoFaLockedAccountFragment.newInstance();

		// The fragment is replaced on every creation, including recreation.
		fm.beginTransaction().replace(R.id.locked_account_fragment, twoFaLockedAccountFragment).commit();
	}

	@Override protected void onPause() {
		mIsResumed = false;
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
		mIsResumed = true;
	}

	@Override public int getLayoutId() {
		return R.layout.twofa_locked_account;
	}

	/**
	 * Customized CallUs dialog will be displayed and shown to  customer help center.
	 */
	@Override public void onCallUsClicked() {
		UsageTrackerKeys.LOGIN_CALLUSDIALOG.publish();
		// The dialog is built from the call-us layout, and its views are bound later in
		// accessViewAndBindData; the tag lets onSafeClick find it again for dismissal.
		CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(R.layout.callus_dialog_view);
		dialogFragment.show(getSupportFragmentManager(), CALL_US_FRAGMENT_TAG);
	}

	/**
	 * CallUs dialog UI is set and action listeners is bound here.
	 * @param view
	 *            Root view of the dialog.
	 */
	@Override public void accessViewAndBindData(View view) {
		RobotoTextView btnCancel = (RobotoTextView) view.findViewById(R.id.callus_button_cancel);
		RobotoTextView btnCallNumber = (RobotoTextView) view.findViewById(R.id.callus_button_call);
		/* Customer help line number */
		TextView tvHelpdeskNumber = (TextView) view.findViewById(R.id.helpdesk_number);
		// The same help-desk string resource is both shown here and dialled by the call button.
		tvHelpdeskNumber.setText(getResources().getString(R.string.help_desk_contact_number_us));

		// One listener serves both buttons; onSafeClick tells them apart by view id.
		SafeClickListener safeClickListener = getSafeClickListener();
		btnCallNumber.setOnClickListener(safeClickListener);
		btnCancel.setOnClickListener(safeClickListener);
	}

	private void dialHelpDeskNumber(String phoneNumber) {
		CommonContracts.requireNonEmptyString(phoneNumber);

		// Example: the number resource "X" becomes "tel:X"; ACTION_DIAL opens the dialer with the
		// number filled in rather than placing the call.
		String callPhone = "".concat("tel:").concat(phoneNumber);
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse(callPhone));
		startActivity(callIntent);
	}

	@Override public void onSafeClick(View v) {
		int viewId = v.getId();
		// Ids from the fragment's views and the dialog's call button are handled here; any other
		// id falls through to the final branch.
		if (viewId == R.id.call_us_message_label) {
			onCallUsClicked();
		} else if (viewId == R.id.twofa_account_unlock) {
			UsageTrackerKeys.TWOFA_ACCTLOCKED_UNLOCK.publish();
			finish();
		} else if (viewId == R.id.callus_button_call) {
			UsageTrackerKeys.LOGIN_CALLUSDIALOG_CALL.publish();
			dialHelpDeskNumber(getResources().getString(R.string.help_desk_contact_number_us));
		} else {
			// The final branch covers the dialog's cancel button and any other unmatched id,
			// finding the dialog by CALL_US_FRAGMENT_TAG before dismissing it.
			CommonDialogFragment callUsDialog = (CommonDialogFragment) getSupportFragmentManager().findFragmentByTag(CALL_US_FRAGMENT_TAG);
			UsageTrackerKeys.LOGIN_CALLUSDIALOG_CANCEL.publish();
			callUsDialog.dismiss();
		}
	}

	@Override public SafeClickListener getSafeClickListener() {
		// A new listener is created on each call, with this activity as its verifier.
		return new SafeClickListener(this);
	}

	@Override public boolean isSafeToClick() {
		// Clicks are accepted only while the activity is resumed.
		return mIsResumed;
	}
}
