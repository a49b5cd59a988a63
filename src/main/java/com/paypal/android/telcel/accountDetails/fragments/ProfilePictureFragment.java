/*
 * Lets the user pick a profile picture from the camera or the gallery. Each tap logs a usage event
 * and checks the needed runtime permissions, then either hands off to the host activity through
 * OnProfilePictureRequested or asks for the permissions. The camera path needs CAMERA and
 * WRITE_EXTERNAL_STORAGE, the gallery path only WRITE_EXTERNAL_STORAGE. Answers come back in
 * onRequestPermissionsResult, keyed by the two request codes, and either call the listener or show
 * a toast. The host must implement the interface, since onAttach casts to it.
 */
package com.paypal.android.telcel.accountDetails.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.usagetracker.ProfilePictureTrackerPlugin;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;

public class ProfilePictureFragment extends Fragment {
    /**
     * Request code for the camera permission request; onRequestPermissionsResult matches it with
     * the literal case 1, so the two must change together.
     */
    private final int cameraRequestCode;
    /**
     * Request code for the gallery request, matched by the literal case 2 below.
     */
    private final int galleryRequestCode;
    private OnProfilePictureRequested listener;

    public ProfilePictureFragment() {
        super();
        cameraRequestCode = 1;
        galleryRequestCode = 2;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs the page view each time the view is inflated, so recreating the view, for example
        // after rotation, logs it again.
        UsageTracker.getUsageTracker().trackWithKey(ProfilePictureTrackerPlugin.PROFILEPICTUREL_MAIN_PAGE, new UsageData());
        return inflater.inflate(R.layout.fragment_choose_profile_image_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final RelativeLayout mTakePhoto = (RelativeLayout) view.findViewById(R.id.relative_layout_take_photo);
        final RelativeLayout mFromLibrary = (RelativeLayout) view.findViewById(R.id.relative_layout_from_library);

        // Listeners are attached only while the fragment has an activity, since the permission
        // checks they start need one.
        if (getActivity() != null) {
            mTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsageTracker.getUsageTracker().trackWithKey(ProfilePictureTrackerPlugin.PROFILEPICTUREL_MAIN_PAGE_LIBRARY_LINK, new UsageData());
                    getPermissionToUseCamera();
                }
            });

            mFromLibrary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsageTracker.getUsageTracker().trackWithKey(ProfilePictureTrackerPlugin.PROFILEPICTUREL_MAIN_PAGE_TAKE_PHOTO_LINK, new UsageData());
                    getPermissionToAccessGallery();
                }
            });
        }
    }

    /**
     * Callbacks to the host activity, invoked only after the permissions for that source have been
     * granted.
     */
    public interface OnProfilePictureRequested {
        void chooseFromCamera();

        void chooseFromLibrary();
    }

    /**
     * When CAMERA is missing, asks for CAMERA and WRITE_EXTERNAL_STORAGE together; the answer
     * arrives later in onRequestPermissionsResult with code 1.
     */
    public void getPermissionToUseCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, cameraRequestCode);
        } else {
            // Reached only with CAMERA granted, so this mainly checks storage: if storage is
            // denied the user gets an explanatory dialog instead of the camera, and no new request
            // is made.
            if (!(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {

                listener.chooseFromCamera();
            } else {
                DialogFragment dialog = new AlertDialogBoxFragment();

                Bundle args = new Bundle();
                args.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.unknown_title));
                args.putString(AlertDialogBoxFragment.MESSAGE, getResources().getString(R.string.Error_CameraPermission));
                args.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), ProfilePictureFragment.class.getName());

            }
        }
    }

    /**
     * Follows the camera path's flow but needs only WRITE_EXTERNAL_STORAGE and uses request code
     * 2.
     */
    public void getPermissionToAccessGallery() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, galleryRequestCode);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {

                listener.chooseFromLibrary();
            } else {

                DialogFragment dialog = new AlertDialogBoxFragment();

                Bundle args = new Bundle();
                args.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.unknown_title));
                args.putString(AlertDialogBoxFragment.MESSAGE, getResources().getString(R.string.Error_GalleryPermission));
                args.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), ProfilePictureFragment.class.getName());

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both permissions were asked for, so fewer results (an interrupted or cancelled
                // request) count as not granted.
                boolean cameraPermissionGranted = grantResults.length > 1;

                if (grantResults.length > 1) {
                    // Once any result is not granted the flag stays false, so the camera is
                    // offered only if at least two results came back and every one is granted; for
                    // example {GRANTED, DENIED} gives false and {GRANTED, GRANTED} gives true.
                    for (int results : grantResults) {
                        if (cameraPermissionGranted) {
                            if (results == PackageManager.PERMISSION_GRANTED) {
                                cameraPermissionGranted = true;
                            } else {
                                cameraPermissionGranted = false;
                            }
                        } else {
                            cameraPermissionGranted = false;
                        }
                    }
                }

                if (cameraPermissionGranted) {
                    listener.chooseFromCamera();
                } else {
                    Toast.makeText(getActivity().getBaseContext(), getString(R.string.Error_camera_and_storage), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // The gallery request asked for one permission, so exactly one granted result is
                // required; an empty array from a cancelled request counts as a refusal.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listener.chooseFromLibrary();
                } else {
                    Toast.makeText(getActivity().getBaseContext(), getString(R.string.Error_GalleryPermission), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement
        // OnProfilePictureRequested; listener is used later without a null check.
        listener = (OnProfilePictureRequested) context;
    }
}
