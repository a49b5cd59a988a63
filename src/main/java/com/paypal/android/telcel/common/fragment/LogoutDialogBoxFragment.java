/*
 * Asks the user to confirm logout in a non-cancelable alert styled with LogoutDialogBox, whose
 * texts come from the fragment arguments. onAttach takes the hosting activity as the
 * OnLoginClickAlertBox listener, onCreate copies the argument strings, and onCreateDialog wires
 * each button to a listener callback followed by a usage-tracking event.
 */
package com.paypal.android.telcel.common.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;

public class LogoutDialogBoxFragment extends DialogFragment {

    public static String TITLE = "title";
    public static String MESSAGE = "message";
    public static String POSITIVE_BUTTON_TEXT = "postiveButtonText";
    public static String NEGATIVE_BUTTON_TEXT = "negativeButtonText";

    OnLoginClickAlertBox listener;

    String title, message, positiveButtonText,negativeButtonText;
    /**
     * Holds the dialog most recently built by onCreateDialog.
     */
    AlertDialog dialog;


    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must have set the arguments; a missing key leaves the matching text null.
        this.title = getArguments().getString(LogoutDialogBoxFragment.TITLE);
        this.message = getArguments().getString(LogoutDialogBoxFragment.MESSAGE);
        this.positiveButtonText = getArguments().getString(LogoutDialogBoxFragment.POSITIVE_BUTTON_TEXT);
        this.negativeButtonText = getArguments().getString(LogoutDialogBoxFragment.NEGATIVE_BUTTON_TEXT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment as well as on the builder, so the back key cannot dismiss the dialog
        // either way.
        setCancelable(false);
        dialog = new AlertDialog.Builder(getActivity(),R.style.LogoutDialogBox)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The listener is notified before the LOGOUT event is tracked, so an
                        // exception from the callback skips the tracking call.
                        listener.onLogoutPositiveClick();
                        UsageTracker.getUsageTracker().trackWithKey("logoutfragment:mainpage|LOGOUT", new UsageData());
                    }
                })
                .setNegativeButton(negativeButtonText,  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        listener.onLogoutNegativeClick();
                        UsageTracker.getUsageTracker().trackWithKey("logoutfragment:mainpage|CANCEL", new UsageData());
                    }
                })
                .create();



        return dialog;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        // Throws ClassCastException when the host activity does not implement
        // OnLoginClickAlertBox; both button handlers use this field without a null check.
        listener = (OnLoginClickAlertBox) activity;

    }

    public interface OnLoginClickAlertBox {
        void onLogoutPositiveClick();

        void onLogoutNegativeClick();
    }



}
