/*
 * Base screen implementing the shared UI contract. It shows error alerts and a reusable progress
 * dialog, and reports failures and exceptions to Crashlytics. It reapplies the configured locale
 * on every start and, in debug builds, opens debug settings from the volume-down key. Failure
 * callbacks hide progress, log, then pick a dialog, so a failed request never leaves the spinner
 * up.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.paypal.common.DebugSettingsActivity;
import com.paypal.common.R;

import core.CommonHandle;

import java.util.Locale;

public class BaseActivity
		extends AppCompatActivity
		implements AlertDialogBoxFragment.AlertDialogClickListener, IBaseUi {

	/**
	 * Created on the first request to show progress and reused afterwards; it stays null until
	 * then, so hide and update calls made before any show only do nothing or log.
	 */
	private TransitionProgressDialog progressDialog;

	public BaseActivity() {
		super();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each start, so the locale from the common properties is restored whenever the
		// screen comes back to the foreground.
		applyLocale();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides any progress dialog so it is not left on a screen that is no longer visible.
		showProgress(false);
	}

	/**
	 * Left empty because the alerts raised here need no action on click; subclasses may override.
	 */
	@Override
	public void onAlertDialogPositiveClick() {

	}

	@Override
	public void onAlertDialogNegativeClick() {

	}

	@Override
	public void showError(String message) {
		try {
			//show the alert
			DialogFragment newFragment = new AlertDialogBoxFragment();
			Bundle args = new Bundle();
			args.putString("title", getResources().getString(R.string.unknown_title));
			args.putString("message", message);
			args.putString("postive-button-text", getResources().getString(R.string.okay));
			newFragment.setArguments(args);
			// Showing a fragment after state is saved throws IllegalStateException; catching it
			// means a late error only prints a trace instead of crashing.
			newFragment.show(getSupportFragmentManager(), "generic_error_dialog");
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void showGenericError() {
		showGenericErrorDialog(true);
	}

	@Override
	public void showProgress(boolean show) {
		showProgress(getString(R.string.transition_dialog_message), show);
	}

	@Override
	public void showProgress(String message, boolean show) {
		if (show) {
			if (progressDialog == null) {
				progressDialog = new TransitionProgressDialog();
			}
			// Empty title and not cancelable; no maximum is passed, so the spinner style is kept.
			progressDialog.showSimpleProgressDialog(this, "", message, false);
		} else {
			if (progressDialog != null) {
				progressDialog.removeSimpleProgressDialog();
			}
		}
	}

	@Override
	public void showProgress(String message, boolean show, int maxProgress) {
		if (show) {
			if (progressDialog == null) {
				progressDialog = new TransitionProgressDialog();
			}
			progressDialog.showSimpleProgressDialog(this, "", message, false, maxProgress);
		} else {
			if (progressDialog != null) {
				progressDialog.removeSimpleProgressDialog();
			}
		}
	}

	@Override
	public void updateProgress(int progress) {
		if (progressDialog != null) {
			progressDialog.setProgress(progress);
		} else {
			Log.e("BaseActivity", "TransitionProgressDialog not set");
		}
	}

	@Override
	public void showProgress(boolean show, int maxProgress) {
		showProgress(getString(R.string.transition_dialog_message), show, maxProgress);
	}

	@Override
	public void onFailure(String error, String statusCode) {
		showProgress(false);
		// The status code is wrapped in an exception so Crashlytics records it with a stack trace.
		RuntimeException e = new RuntimeException(statusCode);
		e.printStackTrace();
		Crashlytics.logException(e);
		// The server message wins; otherwise the status code picks the text: "invalid_otp_pin" in
		// any letter case gives the wrong-OTP message, and anything else gives the generic dialog
		// without logging again.
		if (error != null) {
			showError(error);
		} else if (statusCode.equalsIgnoreCase("INVALID_OTP_PIN")) {
			showError(getResources().getString(R.string.Error_WrongOTP));
		} else {
			showGenericErrorDialog(false);
		}
	}

	@Override
	public void onException(Exception e) {
		onException(e, true);
	}

	@Override
	public void onException(Exception e, boolean showDialog) {
		showProgress(false);
		Crashlytics.logException(e);
		e.printStackTrace();
		if (showDialog) {
			showGenericErrorDialog(false);
		}
	}

	/**
	 * Pass true only when nothing was logged yet. showGenericError passes true so the display
	 * leaves a trace, while onFailure and onException pass false because they already sent their
	 * own exception.
	 */
	private void showGenericErrorDialog(boolean shouldLogCaughtException) {
		if(shouldLogCaughtException) {
			RuntimeException showGenericError =
					new RuntimeException("Show generic error");
			showGenericError.printStackTrace();
			Crashlytics.logException(showGenericError);
		}
		try {
			//show the alert
			DialogFragment newFragment = new AlertDialogBoxFragment();
			Bundle args = new Bundle();
			args.putString("title", getResources().getString(R.string.unknown_title));
			args.putString("message", getResources().getString(R.string.unknown_message));
			args.putString("postive-button-text", getResources().getString(R.string.okay));
			newFragment.setArguments(args);
			newFragment.show(getSupportFragmentManager(), "generic_error_dialog");
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In debug configuration volume-down opens the debug settings screen and is consumed;
		// every other key goes to the default handling.
		if (CommonHandle.isDebugConfig() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			startActivity(new Intent(this, DebugSettingsActivity.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Context getContext() {
		return this;
	}

	private void applyLocale() {
		final Locale systemLocale = getResources().getConfiguration().locale;
		String locale = CommonHandle.getCommonProperties().getLocale();
		// The property must hold a language and a country joined by a hyphen: "en-US" gives
		// language "en" and country "US".
		String[] localeTokens = locale.split("-");
		final Locale currentLocale = new Locale(localeTokens[0], localeTokens[1]);
		// Sets both the process default locale and the base context's resource configuration, so
		// later string lookups and locale-aware formatting use it.
		Locale.setDefault(currentLocale);
		final Configuration config = new Configuration();
		config.locale = currentLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
}
