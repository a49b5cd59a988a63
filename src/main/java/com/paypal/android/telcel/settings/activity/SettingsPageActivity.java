/*
 * Shows the settings menu, built at runtime as one clickable row per option, after the account
 * profile and OTP checks pass. onCreate only logs a page view; setup starts in onServiceConnected.
 * For users not marked under age it shows a progress dialog and fetches the account profile, and
 * closes the screen if that fails. showPageOrVerifyOtp then either builds the views with initViews
 * or launches OTP verification under request code 3008; an OK result builds the views and any
 * other result closes the screen. profileLoaded lets onResume refresh the profile photo once the
 * layout exists.
 */
package com.paypal.android.telcel.settings.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.activity.PersonalInformationActivity;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.notifications.activities.NotificationPreferencesActivity;
import com.paypal.android.telcel.scheduleTopups.activity.ScheduleTopupActivity;
import com.paypal.android.telcel.settings.misc.SettingsPageOptions;
import com.paypal.android.telcel.utils.CircleTransformation;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.mobile.onboarding.ui.VerificationActivity;

import core.CommonHandle;

public class SettingsPageActivity extends BaseActivity {

    /**
     * Stays false until initViews has set the layout and loaded the photo, so onResume never looks
     * up the image view before setContentView.
     */
    private boolean profileLoaded;
	LinearLayout[] optionLayouts;

	private void initViews() {

		setContentView(R.layout.activity_settings_page);
		useToolbar(getResources().getString(R.string.Navigation_settings));

		// A caller may pass its own option list under this extra; without it, a default list is
		// chosen below.
		SettingsPageOptions[] options = (SettingsPageOptions[]) getIntent()
				.getSerializableExtra("SETTINGS_BUNDLE");

		// Default list: under-age users get only Notifications. Others get PersonalInfo,
		// ScheduledTopup and Notifications, plus FingerPrint before Notifications when biometrics
		// are available, so three or four rows.
		if (options == null) {
            if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                if(FoundationBiometric.getInstance().isBiometricAvailable()){
                    options = new SettingsPageOptions[] { SettingsPageOptions.PersonalInfo,
                            SettingsPageOptions.ScheduledTopup, SettingsPageOptions.FingerPrint, SettingsPageOptions.Notifications};
                }else {
                    options = new SettingsPageOptions[] { SettingsPageOptions.PersonalInfo,
                            SettingsPageOptions.ScheduledTopup, SettingsPageOptions.Notifications};
                }
			} else {
				options = new SettingsPageOptions[] { SettingsPageOptions.Notifications };
			}
		}

		LinearLayout lower_half_panel = (LinearLayout) findViewById(R.id.lower_half_screen);

        // The array size matches the option list, whether default or passed by the caller.
        optionLayouts = new LinearLayout[options.length];
		// Pre-incremented before use, so the first row gets index and id 0; with three options the
		// rows get ids 0, 1 and 2, and each TextView shares its row's id.
		int count = -1;

		for (final SettingsPageOptions option : options) {

			optionLayouts[++count]  = new LinearLayout(this);
			optionLayouts[count].setId(count);

			optionLayouts[count].setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins, the text padding and the divider height of 1 are in pixels, not dp,
			// so their size varies with screen density.
			layoutParams.setMargins(10, 10, 10, 10);
			optionLayouts[count].setLayoutParams(layoutParams);

			TextView textView = new TextView(this);
			textView.setText(option.getValue(getApplicationContext()));
			textView.setTextSize(18f);
			textView.setPadding(40, 10, 150, 30);
			textView.setId(count);

			View divider = new View(this);

			LinearLayout.LayoutParams layoutParamsDivider = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);

			divider.setLayoutParams(layoutParamsDivider);
			divider.setBackgroundColor(Color.parseColor("#B3B3B3"));

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UsageData data = new UsageData();
					// Every click logs the generic field-option event with the enum name, then at
					// most one screen-specific event chosen by the target class. An option whose
					// class is none of the three logs only the generic event.
					data.put("settingoptionfield", option.name());

					UsageTracker
							.getUsageTracker()
							.trackWithKey(
									"settingactivity:mainpage:fieldoption",
									data);

					if (option.getRedirectedClass().equals(ScheduleTopupActivity.class)) {

						UsageTracker
								.getUsageTracker()
								.trackWithKey(
										"personalinfo:mainpage|scheduledtopup", new UsageData());
					} else if (option.getRedirectedClass().equals(NotificationPreferencesActivity.class)) {

						UsageTracker
								.getUsageTracker()
								.trackWithKey(
										"personalinfo:mainpage|notification", new UsageData());
					} else if (option.getRedirectedClass().equals(PersonalInformationActivity.class)) {

						UsageTracker
								.getUsageTracker()
								.trackWithKey(
										"personalinfo:mainpage|perinfo", new UsageData());
					}

					// Navigation happens after tracking, for every option, using the class the
					// option itself supplies.
					Intent intent = new Intent(SettingsPageActivity.this,
							option.getRedirectedClass());
					startActivity(intent);
				}
			});
			optionLayouts[count].addView(textView);
			optionLayouts[count].addView(divider);
			// Without the panel in the layout, the rows are still built and kept in optionLayouts
			// but never shown.
			if (lower_half_panel != null)
				lower_half_panel.addView(optionLayouts[count]);
		}
        // Any failure here, such as missing user details, is only printed. profileLoaded is set
        // only if loadProfilePhoto returned, and the name and number fields stay as the layout
        // left them.
        try {
            loadProfilePhoto();
            profileLoaded = true;
            AppHandles.getInstance(this);
            // The displayed name is the given name, a space, then the surname; the number is
            // reformatted with the common properties' country code.
            UserDetailsVO userDetails = AppHandles.getUserDetailsOrchestrator(this).getUserDetails();
            ((TextView) findViewById(R.id.txt_activity_settings_page_name)).setText(userDetails.getName().getGivenName()+" "+userDetails.getName().getSurname());
            ((TextView) findViewById(R.id.txt_activity_settings_page_number)).setText(PhoneUtils.formatToOriginal(userDetails.getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    private void loadProfilePhoto() {
        ImageView userProfilePic = (ImageView)findViewById(R.id.img_activity_settings_page_user_pic);
        final AccountProfile accountProfile = AppHandles.getProfileOrchestrator(this).getAccountProfile();

        if (accountProfile != null && accountProfile.getPhoto() != null) {
            final String photoUrl = accountProfile.getPhoto().getUrl();

            AppHandles.getImageLoader(this).loadImage(photoUrl, userProfilePic, R.drawable.menu_photo, new CircleTransformation());
        }
    }

    private void showPageOrVerifyOtp() {
		// Removes the progress dialog shown in onServiceConnected; under-age users reach here
		// without one having been shown.
		TransitionProgressDialog.removeSimpleProgressDialog();

		// First-time use is cleared before the OTP check, so it stays off even if verification is
		// later abandoned.
		SharedPrefsUtils.setFirstTimeUse(getApplicationContext(), false);
        if (SharedPrefsUtils.isOTPVerificationDone(getApplicationContext())) {
            // the OTP Verification is done.
            initViews();
        } else {
			final Intent otpVerificationIntent = new Intent(this,VerificationActivity.class);
            otpVerificationIntent.putExtra("verification-arg1",
                    new int[]{VerificationActivity.VERIFICATION_OTP});
            otpVerificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // onActivityResult matches this same 3008 code; SINGLE_TOP reuses a verification
            // screen already on top instead of stacking another.
            startActivityForResult(otpVerificationIntent, 3008);
        }
	}

    private void retrieveProfileAndShowPage() {
        retrieveAccountProfileWithCallBack(getApplicationContext(),
                new OperationListener() {
                    @Override
                    public void onSuccess(final Object o) {
                        // The result object is ignored; initViews later fetches profile data
                        // through AppHandles.
                        showPageOrVerifyOtp();
                    }

                    @Override
                    public void onFailure(final FailureMessage failureMessage) {
                        TransitionProgressDialog.removeSimpleProgressDialog();
                        finish();
                    }
                }
        );
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UsageTracker.getUsageTracker().trackWithKey("settingactivity:mainpage", new UsageData());
		profileLoaded = false;
	}

    protected void onResume() {
        super.onResume();
        if(profileLoaded) {
            loadProfilePhoto();
        }
    }

    @Override
    public void onServiceConnected() {
        // Under-age users skip the profile fetch and go straight to the OTP check.
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            TransitionProgressDialog.showSimpleProgressDialog(this, "",
                    getString(R.string.WaitLoader_OTPVerificationTransition),
                    false);
            retrieveProfileAndShowPage();
        } else {
            showPageOrVerifyOtp();
        }
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes are ignored; for 3008, any result but RESULT_OK closes settings,
		// including a back press.
		if (requestCode == 3008) {
			if (resultCode == RESULT_OK) {
				initViews();
			} else {
				finish();
			}
		}
	}
}
