/*
 * Shows a non-cancelable dialog built from the feedback_dialog layout and finishes the hosting
 * activity once that dialog is dismissed.
 */
package com.paypal.android.telcel.common.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paypal.android.telcel.R;

public class FeedbackAlertDialogFragment extends DialogFragment {

    public static String TITLE = "title";
    public static String MESSAGE = "message";
    public static String POSITIVE_BUTTON_TEXT = "postiveButtonText";
    public static String NEGATIVE_BUTTON_TEXT = "negativeButtonText";
    public static String NEUTRAL_BUTTON_TEXT = "neutralButtonText";

    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        final Activity activity = getActivity();
        // Finishing is skipped when the fragment is no longer attached, where getActivity() can
        // return null.
        if (activity != null && isAdded()) {
            activity.finish();
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View logDialog = inflater.inflate(R.layout.feedback_dialog, container, false);
        // Clears the window background so only the inflated layout's own drawing is visible;
        // getDialog() is non-null only while the fragment is shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return logDialog;
    }

}
