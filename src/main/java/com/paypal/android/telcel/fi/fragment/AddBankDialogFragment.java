/*
 * Shows a non-cancelable alert whose title, message and button labels come from the argument
 * bundle under the TITLE, MESSAGE, POSITIVE_BUTTON_TEXT and NEGATIVE_BUTTON_TEXT keys. onAttach
 * takes the hosting activity as the OnClickAlertBox listener, onCreate reads the arguments, and
 * onCreateDialog builds the dialog, forwarding each button tap to that activity. The negative
 * button appears only when its label was supplied.
 */
package com.paypal.android.telcel.fi.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class AddBankDialogFragment extends DialogFragment {
    String titleText, messageText, positiveText, negativeText;
    OnClickAlertBox listener;

    public static String
            TITLE="title",
            MESSAGE="message",
            POSITIVE_BUTTON_TEXT="postiveButtonText",
            NEGATIVE_BUTTON_TEXT="negativeButtonText";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; without a bundle these calls throw
        // NullPointerException.
        titleText = getArguments().getString(TITLE);
        messageText = getArguments().getString(MESSAGE);
        positiveText = getArguments().getString(POSITIVE_BUTTON_TEXT);
        negativeText = getArguments().getString(NEGATIVE_BUTTON_TEXT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog alertDialog = null;
        // Only a null negative label selects the single-button dialog; an empty string still
        // counts as supplied.
        if (negativeText != null) {
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(titleText)
                    .setMessage(messageText)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onAddBankPositiveClick();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onAddBankNegativeClick();
                        }
                    }).create();
        }
        else{
            //no negative button
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(titleText)
                    .setMessage(messageText)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onAddBankPositiveClick();
                        }
                    }).create();
        }
        // Setting cancelable on the fragment as well as the builder stops back presses and outside
        // taps from closing it, so it closes only through a button.
        setCancelable(false);
        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity that implements OnClickAlertBox; any other host fails here
        // with ClassCastException.
        listener = (OnClickAlertBox)((Activity)context);
    }

    public interface OnClickAlertBox{
        void onAddBankPositiveClick();
        void onAddBankNegativeClick();
    }
}
