/*
 * Builds an alert dialog that cannot be cancelled, with a link to the service agreement in its
 * message, and passes both button presses to the host activity. onAttach casts the host to
 * LoginAlertDialogClickListener, so the host must implement it. onDismiss finishes the host while
 * the fragment is still added, so the host screen closes whenever the dialog goes away.
 */
package com.paypal.mobile.onboarding.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.paypal.mobile.onboarding.R;

import core.CommonHandle;

public class LoginServiceAgreementFragment extends DialogFragment {

    public interface LoginAlertDialogClickListener {
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }

    private LoginAlertDialogClickListener listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // isAdded keeps getActivity from being used after the fragment has been detached.
        if (isAdded()) {
            getActivity().finish();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final String title = getString(R.string.login_service_agreement_fragment_title);

        // The message view is built in code, and LinkMovementMethod makes the anchor in its text
        // respond to taps.
        TextView message = new TextView(getActivity());
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setTextSize(15);

        // Wraps the localized link text in an HTML anchor that points to the agreement address
        // from common properties. The combined string resource takes this anchor as its format
        // argument, and Html.fromHtml turns it into a tappable span.
        String appServiceHyperLink = new StringBuilder("<a href='").append(CommonHandle.getCommonProperties().getAppServiceAgreementLink()).append("'>")
                .append(getString(R.string.login_service_agreement_fragment_app_service_agg))
                .append("</a>").toString();

        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(Html.fromHtml( getString(R.string.login_service_agreement_fragment_combined,
                 appServiceHyperLink)));

        final String allowTextBtn = getString(R.string.service_agreement_allow_text);
        final String denyTextBtn = getString(R.string.service_agreement_deny_text);

        // Cancelable false on the builder means back presses and outside taps do not close the
        // dialog, so only the two buttons end it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton(allowTextBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onPositiveBtnClick();
                    }
                })
                .setNegativeButton(denyTextBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onNegativeBtnClick();
                    }
                })
                .create();

        // Converts 20 dp to pixels; at density 2.0 the padding is 40 px on each side.
        float scale = getResources().getDisplayMetrics().density;

        int padding = (int) (20 * scale);
        dialog.setView(message, padding, padding, padding, padding);


        // Dialog buttons exist only once the dialog is shown, so the negative button's text color
        // is set in the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.onboarding_btn_txt_unselected));
            }
        });

        // DialogFragment applies its own cancelable flag to the dialog, so this must also be
        // false.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with ClassCastException.
        listener = (LoginAlertDialogClickListener) (Activity) context;
    }

}
