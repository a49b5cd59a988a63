/*
 * Shows a non-cancelable alert whose title, message and button labels come from the fragment
 * arguments, and forwards button taps to the hosting activity through OnClickAlertBox. onAttach
 * takes the activity as the listener, onCreate copies the argument strings into fields, and
 * onCreateDialog builds a one-button or a two-button dialog depending on whether a negative label
 * was supplied. A true NO_SUFFICIENT_FUNDS argument makes the single positive button also trigger
 * the activity's back navigation.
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
import android.view.KeyEvent;

import java.io.File;

public class AlertDialogBoxFragment extends DialogFragment {

    /**
     * Bundle keys the caller uses when filling the arguments; onCreate reads each of them, so
     * getArguments() must be set before the fragment is created.
     */
    public static String TITLE = "title";
    public static String MESSAGE = "message";
    public static String POSITIVE_BUTTON_TEXT = "postiveButtonText";
    public static String NEGATIVE_BUTTON_TEXT = "negativeButtonText";

    OnClickAlertBox clickListener;
    /**
     * Read from the "NO_SUFFICIENT_FUNDS" argument; Bundle.getBoolean returns false when the key
     * is absent, so by default the dialog is a plain alert.
     */
    private boolean noSufficientFunds=false;
    String title, message, positiveButtonText,negativeButtonText;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getArguments().getString(AlertDialogBoxFragment.TITLE);
        this.message = getArguments().getString(AlertDialogBoxFragment.MESSAGE);
        this.positiveButtonText = getArguments().getString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT);
        this.negativeButtonText = getArguments().getString(AlertDialogBoxFragment.NEGATIVE_BUTTON_TEXT);
        noSufficientFunds=getArguments().getBoolean("NO_SUFFICIENT_FUNDS");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog logDialog;
        // A null negative label, which includes the case where the key was never put in the
        // arguments, selects the single-button branch.
        if (negativeButtonText != null) {
            logDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            clickListener.onPositiveClick();
                        }
                    })
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            clickListener.onNegativeClick();
                        }
                    })
                    .create();
        } else {
            logDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            clickListener.onPositiveClick();
                            // Runs after the listener callback, so the activity handles the click
                            // before its back navigation fires; only the single-button dialog does
                            // this.
                            if(noSufficientFunds){
                                getActivity().onBackPressed();
                            }
                        }
                    })
                    .create();
        }

        // Key events are not consumed here
        logDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return false;
            }
        });

        // Marks the fragment's dialog non-cancelable as well, so back presses and outside touches
        // do not dismiss it.
        setCancelable(false);
        return logDialog;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        Activity act = (Activity) context;
        // Throws ClassCastException if the host activity does not implement OnClickAlertBox; the
        // button handlers use this field with no null check.
        clickListener = (OnClickAlertBox) act;
    }

    public interface OnClickAlertBox {
        void onPositiveClick();

        void onNegativeClick();

        void requestLogPackage(File zipFile);
    }

}
