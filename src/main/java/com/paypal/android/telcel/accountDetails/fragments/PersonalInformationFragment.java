/*
 * Fills the personal information screen from the cached account profile: the primary address,
 * email and phone, and the profile photo. The views are bound in onViewCreated only when a profile
 * exists, while the transition progress dialog is removed in either case. A tap on the photo area
 * is forwarded to the host activity through DetailRequestedListener. onResume reloads a newly
 * updated photo, so a change made elsewhere shows when the user returns.
 */
package com.paypal.android.telcel.accountDetails.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.i18n.AddressFormatter;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.ImageLoader;
import com.paypal.android.telcel.utils.CircleTransformation;
import com.paypal.android.telcel.utils.PhoneUtils;

import core.CommonHandle;

public class PersonalInformationFragment extends Fragment {

    RelativeLayout profileImageLayout;
    ImageView profilePic;
    TextView emailResult;
    TextView phoneResult;
    TextView addressResult;

    private DetailRequestedListener detailRequestedListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("personalinfo:mainpage", new UsageData());
        Context context = getActivity().getApplicationContext();
        AppHandles.getInstance(context);
        // Taken from the profile orchestrator; when it is null, nothing on the screen is bound or
        // made clickable.
        final AccountProfile ap = AppHandles.getProfileOrchestrator(context).getAccountProfile();

        if (ap != null) {
            profileImageLayout = (RelativeLayout) view.findViewById(R.id.profileImage);
            profileImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UsageTracker.getUsageTracker().trackWithKey("personalinfo:mainpage|changephoto", new UsageData());
                    detailRequestedListener.changeProfilePic();
                }
            });

            addressResult = (TextView) view.findViewById(R.id.personal_information_address_result);
            emailResult = (TextView) view.findViewById(R.id.personal_information_email_result);
            phoneResult = (TextView) view.findViewById(R.id.personal_information_phone_result);
            profilePic = (ImageView) view.findViewById(R.id.personal_info_profile_pic);


            if (ap.getPrimaryAddress() != null) {
                // Only the address is optional here. It is formatted through AddressFormatter from
                // a mutable copy, and left as laid out when the profile has no primary address.
                MutableAddress address = ap.getPrimaryAddress().mutableCopy();
                addressResult.setText(AddressFormatter.getInstance().format(address));
            }

            // Email and phone are read directly, so a profile reaching this point must have a
            // primary email and a primary phone.
            emailResult.setText(ap.getPrimaryEmail().getEmailAddress());
            // The number is formatted with the country code from the common properties, not the
            // profile's own country.
            phoneResult.setText(PhoneUtils.formatToOriginal(ap.getPrimaryPhone().getPhoneNumber(), CommonHandle.getCommonProperties().getCountryCode()));

            ImageLoader imageLoader = AppHandles.getImageLoader(context);
            // Photo sources are tried in order: a newly updated image from the orchestrator, then
            // the profile photo URL drawn through a circle transformation with the default photo
            // as placeholder, then the default photo alone.
            if (AppHandles.getProfileOrchestrator(getActivity().getApplicationContext()).isProfileImageNewlyUpdated()) {
                AppHandles.getProfileOrchestrator(getActivity().getApplicationContext())
                        .loadNewlyUpdatedProfileImageIntoImageView(getActivity().getApplicationContext(), profilePic);
            } else if (ap.getPhoto() != null) {
                imageLoader.loadImage(ap.getPhoto().getUrl(),
                        profilePic,
                        R.drawable.photo_default,
                        new CircleTransformation());
            } else {
                profilePic.setImageDrawable(ContextCompat.getDrawable(getActivity().getBaseContext(), R.drawable.photo_default));
            }
        }

        // Runs with or without a profile, so the transition's dialog is dismissed in both cases.
        TransitionProgressDialog.removeSimpleProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_information, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the newly updated check on each resume, so a photo cropped and saved while this
        // screen was hidden appears when the screen returns.
        if (AppHandles.getProfileOrchestrator(getActivity().getApplicationContext()).isProfileImageNewlyUpdated()) {
            AppHandles.getProfileOrchestrator(getActivity().getApplicationContext()).loadNewlyUpdatedProfileImageIntoImageView(getActivity().getApplicationContext(), profilePic);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement DetailRequestedListener; otherwise attaching fails with a
        // message naming the activity.
        Activity activity = (Activity) context;
        try {
            detailRequestedListener = (DetailRequestedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DetailRequestedListener");
        }

    }

    public interface DetailRequestedListener {
        void changeProfilePic();
    }
}
