/*
 * Collects a security code and forwards it, or a resend request, to the host activity through a
 * listener interface. The submit button stays disabled until the text watcher sees at least five
 * characters, and submitting disables it again. Tapping try again swaps its label to a sent
 * message and schedules a reset after a delay read from the app's manifest meta-data. While the
 * view exists, an event subscriber clears the input on each 2FA failure event, which in turn
 * disables submit through the same text watcher.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.PresentTwoFaFailureEvent;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickVerifierListener;
import com.paypal.android.foundation.presentationcore.views.RobotoButton;

import java.lang.ref.WeakReference;

/**
 * The 2FA submit presentation.
 *
 */
public class TwoFaSecurityCodeSubmitFragment extends TwoFaBaseFragment implements
        SafeClickVerifierListener {
    /**
     * Manifest meta-data key read by retrieveTimingMetaData; its integer value is the delay in
     * milliseconds before the try-again label is restored.
     */
    private static final String SMS_TIME_RESEND_DELAY = "com.presentation.twoFa.sms.resend.time.millis";

    public interface TwoFaSecurityCodeSubmitFragmentListener {
        /**
         * Called when the security code is submitted.
         *
         * @param securityCode
         *            The security code to be submitted
         */
        void onSecurityCodeSubmit(String securityCode);
        /**
         * Called when resend method is called
         */
        void onResend();
    }

    private EditText mSecurityCodeInputLabel;
    private RobotoButton mSubmitButton;
    private EventSubscriber eventSubscriber;
    /**
     * Holds the activity from onCreateView weakly; get() may return null once the activity is
     * gone, and onTryAgainPressed checks for that.
     */
    private WeakReference<Context> contextWeakReference = null;
    private TextView mTryAgainText;
    private String mPhoneNumber;

    /**
     * Must be called before onCreateView for the number to appear in the message; a later call
     * does not change the text already shown.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Create a new instance.
     *
     * @return a new {@link TwoFaSecurityCodeSubmitFragment} instance.
     */
    public static TwoFaSecurityCodeSubmitFragment newInstance() {

        // Create a new instance of the fragment.
        TwoFaSecurityCodeSubmitFragment fragment = new TwoFaSecurityCodeSubmitFragment();
        return fragment;
    }

    /**
     * Runs on every edit of the input, so the submit button's enabled state always follows the
     * current text length.
     */
    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateSecurityCodeEntry();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstance) {

        // Inflate the xml layout.
        View root = inflater.inflate(R.layout.twofa_security_code_submit_fragment, parent, false);

        // Create click listener.
        SafeClickListener safeClickListener = new SafeClickListener(this);
        Context context = getActivity();
        contextWeakReference = new WeakReference<Context>(context);

        // Set up listeners.  First, the main form entry view.
        mSecurityCodeInputLabel = (EditText) root.findViewById(R.id.security_code_input_label);
        mSecurityCodeInputLabel.setOnClickListener(safeClickListener);
        mSecurityCodeInputLabel.addTextChangedListener(mTextChangedListener);

        // Now set up listener for submit button.
        mSubmitButton = (RobotoButton) root.findViewById(R.id.submit_button);
        // Starts disabled because the input is empty; validateSecurityCodeEntry enables it.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(safeClickListener);

        TextView authSubmitMessage = (TextView) root.findViewById(R.id.message_label);
        String phoneNumber;
        // A null number is formatted as an empty string, so the message template still gets an
        // argument.
        if(mPhoneNumber != null){
            phoneNumber = String.format(getString(R.string.twofa_security_code_submit_main_message), mPhoneNumber);
        }else{
            phoneNumber = String.format(getString(R.string.twofa_security_code_submit_main_message), "");
        }

        authSubmitMessage.setText(phoneNumber);

        // Now set up listener for "try again" view.
        mTryAgainText = (TextView) root.findViewById(R.id.try_again_label);
        mTryAgainText.setOnClickListener(safeClickListener);

        // onCreateView can run again on the same instance when the view is rebuilt, and
        // unregistering the old subscriber first keeps only one handler for failure events.
        if (eventSubscriber != null) {
            eventSubscriber.unregister();
        }
        eventSubscriber = new EventSubscriber() {

            @SuppressWarnings("UnusedDeclaration")
            public void onEvent(PresentTwoFaFailureEvent twoFaFailureEvent) {
                // Clearing the input also disables submit, because the text watcher sees length 0.
                showErrorBanner();
            }
        };
        eventSubscriber.register();
        return root;
    }

    @Override
    public void onDestroy() {
        // Relies on onCreateView having run, since eventSubscriber is created only there.
        eventSubscriber.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        UsageTrackerKeys.TWOFA_ENTERTWOFACODE.publish();
    }

    @Override
    public void onSafeClick(View view) {
        int id = view.getId();
        if (id == R.id.submit_button) {
            // The keyboard is dismissed before the listener is told, using the weakly held
            // context.
            MiscUtils.dismissKeyboard(contextWeakReference.get(), mSecurityCodeInputLabel);
            UsageTrackerKeys.TWOFA_ENTERTWOFACODE_NEXT.publish();

            onSubmitPressed();
        } else if (id == R.id.try_again_label) {
            // The label shows the sent text at once, and onTryAgainPressed schedules its return to
            // the normal text.
            mTryAgainText.setText(getResources().getString(R.string.twofa_security_code_submit_try_again_sent));
            UsageTrackerKeys.TWOFA_ENTERTWOFACODE_SENDCODE.publish();

            onTryAgainPressed();
        }
    }

    public void showErrorBanner() {
        mSecurityCodeInputLabel.setText("");
    }

    private void onSubmitPressed() {
        // Disabled before the listener is called so that repeated taps cannot submit the same code
        // twice; typing again re-enables it through the text watcher.
        mSubmitButton.setEnabled(false);
        String securityCode = mSecurityCodeInputLabel.getText().toString();
        getListener().onSecurityCodeSubmit(securityCode);
    }

    private void onTryAgainPressed() {
        // If the activity is no longer reachable, the label reset is skipped but the resend still
        // goes to the listener.
        final Context ctx = contextWeakReference.get();

        // Replace try again text with try again sent for a limited period of time
        if (ctx != null) {
            int timeout = retrieveTimingMetaData(ctx);
            // Posted to the main looper because the runnable changes a view.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay may outlast the fragment, and getResources fails when the fragment
                    // is not attached, so the reset is skipped then.
                    if(isAdded()){
                        mTryAgainText.setText(getResources().getString(R.string.twofa_security_code_submit_try_again));
                    }
                }
            }, timeout);
        }

        TwoFaSecurityCodeSubmitFragmentListener listener = getListener();
        listener.onResend();
    }

    private int retrieveTimingMetaData(Context ctx) {
        // Stays 0 when there is no meta-data bundle or the package lookup fails, and Bundle.getInt
        // also gives 0 for a missing key, so the label then resets almost at once.
        int timeout = 0;
        String packageName = ctx.getPackageName();
        ApplicationInfo ai = null;
        try {
            ai = ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                timeout = ai.metaData.getInt(SMS_TIME_RESEND_DELAY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return timeout;
    }

    private void validateSecurityCodeEntry() {
        String securityCode = mSecurityCodeInputLabel.getText().toString();
        // Only the length is checked: "1234" keeps submit disabled, "12345" enables it, and any
        // characters count.
        boolean valid = securityCode.length() >= 5;
        mSubmitButton.setEnabled(valid);
    }

    private TwoFaSecurityCodeSubmitFragmentListener getListener() {
        // The host activity must implement the listener interface, and this is checked before the
        // cast.
        DesignByContract.ensure(TwoFaSecurityCodeSubmitFragmentListener.class.isAssignableFrom(
            getActivity().getClass()),
            "The class does not implement the required interface TwoFaSecurityCodeSubmitFragmentListener");
        return (TwoFaSecurityCodeSubmitFragmentListener) getActivity();
    }
}
