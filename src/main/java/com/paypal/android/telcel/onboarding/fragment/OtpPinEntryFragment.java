/*
 * Shows the SMS code entry screen and reports the entered code, or a resend request, to the host
 * activity through OtpPinEntryFragmentListener, which the activity must implement. Building the
 * view removes any progress dialog and starts a ten-minute window in which resend taps are refused
 * with an alert. Submit is enabled only while the field holds at least four characters. Pressing
 * it disables the button and passes the code on. reset marks the field with the wrong-code error,
 * removes the progress dialog and clears the field.
 */
package com.paypal.android.telcel.onboarding.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.CommonContracts;

import java.util.Calendar;

public class OtpPinEntryFragment extends Fragment implements OtpPinEntryFragmentListener.OtpVerificationActivityListener {
    /**
     * Time in epoch milliseconds before which resend is refused; it is set to view-creation time
     * plus 600000 ms and moved forward by each accepted resend.
     */
    private long resendAllowedTime;

    @Override
    public void onAttach(Context cntxt) {
        super.onAttach(cntxt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("smscodeverification:mainpage", new UsageData());
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes any progress dialog still showing when this view is built.
        TransitionProgressDialog.removeSimpleProgressDialog();
        View rootView = inflater.inflate(R.layout.fragment_apponboarding_sms_verification, container, false);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Recomputed each time the view is created, so coming back to this screen restarts the
        // ten-minute wait.
        this.resendAllowedTime = currentTime +  600000;

        return rootView;
    }


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView resendText = (TextView) view.findViewById(R.id.AppOnboardingSMSVerification_sendTextAgain);
        // The cast requires the host activity to implement OtpPinEntryFragmentListener; otherwise
        // view setup throws ClassCastException.
        final OtpPinEntryFragmentListener listener = (OtpPinEntryFragmentListener) getActivity();

        final Button submitbtn = (Button) view.findViewById(R.id.AppOnboarding_submitbutton);
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("smscodeverification:mainpage:retry", new UsageData());
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // The comparison is strict: for a view created at 0 ms, taps at 300,000 and at
                // 600,000 ms are refused, while a tap at 600,001 ms is accepted and moves the next
                // allowed time to 1,200,001 ms.
                if(resendAllowedTime < currentTime) {
                    resendAllowedTime = currentTime + 600000;
                    Log.d("MESSAGE", "TIME IS MORE THAN 10 MINSSSSS");
                    listener.otpResend();
                }else{
                    // A refused resend is tracked with the error text under errm and shown as an
                    // alert that can be cancelled.
                    UsageData usageData = new UsageData();
                    usageData.put("errm", getResources().getString(R.string.OTPResend_PleaseWaitError));
                    UsageTracker.getUsageTracker().trackWithKey("smscodeverification:mainpage:retry:error", usageData);

                    AlertDialog error=new AlertDialog.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.OTPResend_PleaseWaitError))
                            .setCancelable(true)
                            .setPositiveButton(R.string.TopupErrorDialog_okButton, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    error.show();
                }
            }
        });

        final EditText pinText = (EditText) view.findViewById(R.id.AppOnboarding_OTPPin);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("smscodeverification:mainpage:confirm", new UsageData());
                // The button is disabled before the length check, so after a short code it stays
                // off until the text changes, and after a valid code it stays off until an edit or
                // reset.
                submitbtn.setEnabled(false);
                // Four characters is the minimum, the same rule the text watcher applies; the text
                // is passed on as entered.
                if(pinText.getText().length() >= 4) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the window token of this fragment's view before
                    // the code goes to the listener; getView() must not be null here.
                    CommonContracts.requireNonNull(getView());
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                    listener.onOtpPinEntered(pinText.getText().toString());
                }
                else{
                    Activity context = getActivity();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage(context.getResources().getString(R.string.Error_invalidPin));
                    builder1.setCancelable(false);

                    builder1.setPositiveButton(
                            context.getResources().getString(R.string.ManageRequestReminderDialog_okButton),
                            new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });

        pinText.addTextChangedListener(new TextChangedListener(){
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps submit in line with the length rule: 3 characters disable it and 4 or more
                // enable it.
                if(s.length() >= 4) {
                    submitbtn.setEnabled(true);
                }
                else {
                    submitbtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Needs the view to exist; it turns submit back on, sets the wrong-code error on the field,
     * removes the progress dialog and clears the field.
     */
    @Override
    public void reset() {
        CommonContracts.requireNonNull(getView());
        Button submitbtn = (Button) getView().findViewById(R.id.AppOnboarding_submitbutton);
        submitbtn.setEnabled(true);
        EditText pinText = (EditText) getView().findViewById(R.id.AppOnboarding_OTPPin);
        pinText.setError(getContext().getResources().getString(R.string.Error_WrongOTP));
        TransitionProgressDialog.removeSimpleProgressDialog();
        // Clearing the field runs the text watcher with length 0, which disables submit again, so
        // the button stays off until four characters are typed.
        pinText.setText("");
    }

}
