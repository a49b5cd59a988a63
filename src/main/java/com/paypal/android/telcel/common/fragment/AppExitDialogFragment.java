/*
 * Builds a two-button alert dialog when the fragment is asked for one. Its listeners act through
 * the hosting activity at the moment of the click.
 */
package com.paypal.android.telcel.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.paypal.android.telcel.R;

/**
 * Asks whether the user wants to leave the sign-up; yes closes every screen of the app's task,
 * no keeps the user where they are.
 */
public class AppExitDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.AppExitDialog_title)
                .setMessage(R.string.AppExitDialog_message)
                .setPositiveButton(R.string.AppExitDialog_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fragment can be detached from its activity by the time the button is
                        // pressed, and getActivity then returns null.
                        if (getActivity() != null) {
                            // finishAffinity closes this activity and the ones below it in the
                            // task that share its affinity.
                            getActivity().finishAffinity();
                        }
                    }
                })
                .setNegativeButton(R.string.AppExitDialog_stay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
