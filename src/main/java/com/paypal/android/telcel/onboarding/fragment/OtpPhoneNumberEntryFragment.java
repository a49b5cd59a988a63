/*
 * Shows a phone-number entry screen and passes a checked number to the host activity. Creating the
 * view records a page view. onViewCreated then resets the stored entry time, prefills the number
 * from the arguments or shared preferences, and adds a text watcher that enables submit only while
 * isValidPhone accepts the text. On submit the text is stripped to digits and checked again for
 * the configured country. A valid number is saved and handed to the activity through
 * OtpPhoneNumberEntryFragmentListener; an invalid one brings up an alert instead.
 */
package com.paypal.android.telcel.onboarding.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.utils.MaskedEditText;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import java.util.Calendar;

public class OtpPhoneNumberEntryFragment extends Fragment {

    /**
     * The host activity must implement this, because the submit handler casts getActivity() to it
     * and would throw ClassCastException otherwise.
     */
    public interface OtpPhoneNumberEntryFragmentListener {
        void onOtpPhoneNumberEntered(String phoneNumber);
    }
    /**
     * Starts at -1 and is written to shared preferences when the view is created; each submit
     * replaces it with a deadline ten minutes ahead.
     */
    private long phoneNumberEnterTime = -1;

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apponboarding_get_num, container, false);
        UsageTracker.getUsageTracker().trackWithKey("phoneverification:mainpage", new UsageData());

        return rootView;
    }


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPrefsUtils.setPhoneNumberEnterTime(getContext(), phoneNumberEnterTime);
        String phoneNumber = null;
        // A number passed in the fragment arguments takes precedence over the one remembered in
        // shared preferences.
        if (getArguments()!=null && getArguments().containsKey("INTENT_DATA_OTP_PHONE_NO")) {
            phoneNumber = getArguments().getString("INTENT_DATA_OTP_PHONE_NO");
        } else {
            phoneNumber = SharedPrefsUtils.getOnboardingPhoneNumber(getActivity());
        }
        final MaskedEditText mobilePhoneTextBox = (MaskedEditText) view.findViewById(R.id.AppOnboarding_mobilePhone);
        // The same view as mobilePhoneTextBox, looked up as a plain EditText.
        final EditText testbox = (EditText) view.findViewById(R.id.AppOnboarding_mobilePhone);
        final TextView changePhoneView = (TextView) view.findViewById(R.id.AppOnboarding_changePhone);

        final Button submitbtn = (Button) view.findViewById(R.id.AppOnboarding_submitbutton);
        // A known number enables submit at once and reveals the change link; with no number, the
        // button stays as the layout set it until the watcher enables it.
        if (phoneNumber!=null) {
            submitbtn.setEnabled(true);
            testbox.setText(phoneNumber);
            changePhoneView.setVisibility(View.VISIBLE);
            changePhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsageTracker.getUsageTracker().trackWithKey("phoneverification:mainpage:change", new UsageData());
                    testbox.setFocusable(true);
                    // Clearing the text runs the watcher below, so submit is enabled again only
                    // once the new text passes isValidPhone.
                    testbox.setText("");
                }
            });
        }

        mobilePhoneTextBox.addTextChangedListener(new TextChangedListener(){
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                // The raw text is checked here, formatting included, against the country code from
                // the common properties; submit checks a digits-only copy.
                if(PhoneUtils.isValidPhone(phone, CommonHandle.getCommonProperties().getCountryCode())) {
                    submitbtn.setEnabled(true);
                }
                else {
                    submitbtn.setEnabled(false);
                }
            }
        });
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("phoneverification:mainpage:confirm", new UsageData());
                long currentTime = Calendar.getInstance().getTimeInMillis();

                // The stored value is replaced on the next line, so each tap writes a deadline of
                // now plus 600000 ms; a tap at 1,000,000 ms stores 1,600,000.
                phoneNumberEnterTime = SharedPrefsUtils.getPhoneNumberEnterTime(getContext());
                    phoneNumberEnterTime = currentTime +  600000;
                    SharedPrefsUtils.setPhoneNumberEnterTime(getContext(), phoneNumberEnterTime);
                    // Every non-digit is removed, so an entry shown as (55) 1234-5678 becomes
                    // 5512345678 before it is checked and saved.
                    final String phone = mobilePhoneTextBox.getText().toString().replaceAll("[^\\d]", "");
                    if( PhoneUtils.isValidPhone(phone, CommonHandle.getCommonProperties().getCountryCode())) {
                        // The cleaned number is saved first and then handed to the activity.
                        SharedPrefsUtils.setOnboardedPhoneNumber(getActivity(), phone);
                        ((OtpPhoneNumberEntryFragmentListener) getActivity()).onOtpPhoneNumberEntered(phone);
                    }
                    else {

                        // An invalid number gets an alert that cannot be cancelled; its OK button
                        // does nothing beyond closing it.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                        builder1.setMessage(getContext().getResources().getString(R.string.Error_invalidNumber));
                        builder1.setCancelable(false);

                        builder1.setPositiveButton(
                                getContext().getResources().getString(R.string.ManageRequestReminderDialog_okButton),
                                new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                }
            }
        });
    }
}
