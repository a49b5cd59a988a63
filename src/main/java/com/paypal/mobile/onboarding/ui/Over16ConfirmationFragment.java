/*
 * Shows a dialog that cannot be cancelled. It holds two checkboxes and two lines of agreement
 * text, with links built from string resources and the terms link in CommonHandle's properties.
 * Dismissing it finishes the host activity, and the caller reads which boxes were ticked through
 * getCheckedOption.
 */
package com.paypal.mobile.onboarding.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.paypal.mobile.onboarding.R;

import core.CommonHandle;

public class Over16ConfirmationFragment extends DialogFragment {

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The isAdded check skips finishing when the fragment is already detached, since
        // getActivity would then be null.
        super.onDismiss(dialog);
        if (isAdded()) {
            getActivity().finish();
        }
    }

    CheckBox ageCheckBox;
    CheckBox agreementCheckBox;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.over16_confirmation_fragment, container, false);

        // make the background transparent
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Both anchors are HTML strings placed into format resources. Html.fromHtml turns them
        // into link spans, and LinkMovementMethod on each TextView makes those spans tappable.
        final String privacyProtectionLink = "<a href=''>" + getString(R.string.over16_protection_aggrement) + "</a>";
        // Reading the terms link needs CommonHandle to be initialized, otherwise
        // getCommonProperties throws a RuntimeException.
        final String terms = "<a href='" + CommonHandle.getCommonProperties().getTermsAndConditionsLink() + "'>" + getString(R.string.over16_app_service_aggrement) + "</a>";

        ((TextView) rootView.findViewById(R.id.agreementText)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) rootView.findViewById(R.id.agreementText)).setText(Html.fromHtml(getString(R.string.over16_agreement_combined, privacyProtectionLink, terms)));
        ((TextView) rootView.findViewById(R.id.over16_agreement)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) rootView.findViewById(R.id.over16_agreement)).setText(Html.fromHtml(getString(R.string.over16_agreement_txt, terms)));

        ageCheckBox = ((CheckBox) rootView.findViewById(R.id.confirmAgeChkBox));
        agreementCheckBox = ((CheckBox) rootView.findViewById(R.id.aggremntChkBox));

        // The back key and outside taps no longer dismiss the dialog, so it ends only through an
        // explicit dismiss, which then finishes the activity via onDismiss.
        setCancelable(false);
        return rootView;
    }

    /**
     * Call only after onCreateView has assigned both checkboxes, or they are null. Returns "both",
     * "age" or "readagree" by which boxes are ticked, and a single space when neither is.
     */
    public String getCheckedOption() {
        if (ageCheckBox.isChecked() == true && agreementCheckBox.isChecked() == true) {
            return "both";
        } else if (ageCheckBox.isChecked() == true) {
            return "age";
        } else
            if (agreementCheckBox.isChecked() == true) {
            return "readagree";
        } else {
            return " ";
        }
    }
}
