/*
 * Lets the user crop a picked image to a square and upload it as the profile photo.
 * onActivityCreated decodes the image named by the activity intent, turns it upright from its EXIF
 * orientation, and sets up the crop and rotate actions. Cropping saves the result with the profile
 * orchestrator. When the host provides a profile service, it also sends the image base64-encoded
 * and shows a progress overlay. The outcome arrives as a ProfileUpdateEvent on the EventBus,
 * received only between onStart and onStop. A PHOTO event hides the overlay, shows any failure and
 * tells the host the crop is done.
 */
package com.paypal.android.telcel.accountDetails.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.paypal.android.foundation.core.model.MutableBinaryPhoto;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.P2PUIUtils;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.IWalletService;
import com.paypal.android.telcel.commonFromBase.events.ProfileUpdateEvent;
import com.paypal.android.telcel.commonFromBase.type.ProfileItemType;
import com.paypal.android.telcel.utils.UIUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class PhotoCropFragment extends Fragment
{
    private static final String TAG = PhotoCropFragment.class.getSimpleName();

    private Bitmap sourceBitmap = null;
    private Bitmap croppedBitmap = null;
    /**
     * Set by the first crop tap; the crop listener's comments say when it is cleared.
     */
    private boolean cropping;

    public PhotoCropFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so photo update events posted while the fragment is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UsageTracker.getUsageTracker().trackWithKey("profilepicturefragment:mainpage|cropimage", new UsageData());

        return inflater.inflate(R.layout.profile_photo_crop_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context context = getActivity();
        if (context != null) {

            View fragmentView = getView();
            if (fragmentView != null) {
                Intent intent = getActivity().getIntent();

                int orientation;
                // A missing intent, extras bundle or Uri, or any failure reading EXIF, leaves
                // orientation at 0, so the image is shown as decoded.
                if (intent != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // The image Uri is read from the activity's intent extras under
                        // "fragmentArgs", not from fragment arguments.
                        Uri imgUri = extras.getParcelable("fragmentArgs");
                        sourceBitmap = P2PUIUtils.getBitmap(imgUri, context.getContentResolver());
                        if (imgUri != null) {
                            try {
                                // EXIF is read from the Uri's path, so orientation is found only
                                // when that path is a readable file; an IOException falls back to
                                // 0.
                                ExifInterface ei = new ExifInterface(imgUri.getPath());
                                int exifOrientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                // EXIF codes map to rotation degrees: ORIENTATION_ROTATE_90 gives
                                // 90, and any code not listed, including the flip codes, gives 0.
                                switch (exifOrientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        orientation = 180;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        orientation = 270;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        orientation = 90;
                                        break;
                                    default:
                                        orientation = 0;
                                }

                            } catch (IOException ioe) {
                                orientation = 0;
                            }
                        }
                        else {
                            orientation = 0;
                        }
                    } else {
                        orientation = 0;
                    }
                } else {
                    orientation = 0;
                }

                final CropImageView cropImageView = (CropImageView) fragmentView.findViewById(R.id.CropImageView);
                cropImageView.setImageBitmap(sourceBitmap);
                // A fixed 10:10 ratio keeps the crop frame square.
                cropImageView.setAspectRatio(10, 10);
                cropImageView.setFixedAspectRatio(true);
                // Applied after the bitmap is set, so the EXIF turn acts on the loaded image.
                cropImageView.rotateImage(orientation);
                cropImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                TextView cropTextView = (TextView) fragmentView.findViewById(R.id.crop_photo);
                cropTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag is reset only when there is no service to upload with, so taps
                        // after the first upload do nothing.
                        if (!cropping) {
                            cropping = true;

                            // Takes the current frame from the crop view, including any turns made
                            // with the rotate button.
                            croppedBitmap = cropImageView.getCroppedImage();

                            Activity activity = getActivity();
                            if (activity != null) {

                                // save current cropped image so it can be displayed later
                                AppHandles.getProfileOrchestrator(activity).saveNewlyUpdatedProfileImage(getActivity(),croppedBitmap);

                                // Cast without a check, so the host activity must implement
                                // IProfilePhotoActivityListener.
                                IProfilePhotoActivityListener listener = (IProfilePhotoActivityListener)activity;
                                IWalletService profileService = listener.getProfileService();
                                // Without a service, nothing is uploaded, no overlay is shown and
                                // the flag is cleared so a later tap can try again. Otherwise only
                                // a PHOTO update event hides the overlay.
                                if (profileService != null) {
                                    MutableBinaryPhoto binaryPhoto = new MutableBinaryPhoto();
                                    // The photo is sent as a base64 string of the cropped bitmap,
                                    // built by UIUtils.
                                    binaryPhoto.setEncodedByteStream(UIUtils.getEncoded64ImageStringFromBitmap(croppedBitmap));
                                    profileService.updatePhoto(binaryPhoto);
                                    AppHandles.getProfileOrchestrator(activity.getApplicationContext()).saveNewlyUpdatedProfileImage(activity.getApplicationContext(), croppedBitmap);
                                    showProgress();
                                } else {
                                    cropping = false;
                                }
                            }
                        }
                    }
                });

                TextView rotateTextView = (TextView) fragmentView.findViewById(R.id.rotate_photo);
                rotateTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap turns the image a further 90 degrees; four taps bring it back
                        // to where it started.
                        cropImageView.rotateImage(90);
                    }
                });
            }
        }
    }

    /**
     * EventBus calls this on the main thread for every posted ProfileUpdateEvent; events for other
     * item types are ignored.
     */
    public void onEventMainThread(ProfileUpdateEvent event)
    {
        if (event.getmProfileItemType() == ProfileItemType.PHOTO) {
            hideProgress();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // A failure is reported by toast, but cropComplete is still called, so the host
                // leaves the crop step after both success and failure.
                if (event.isError() == true) {
                    Toast.makeText(activity, event.getFailureMessage().getMessage(), Toast.LENGTH_SHORT).show();
                }
                IProfilePhotoActivityListener listener = (IProfilePhotoActivityListener) activity;
                listener.cropComplete();
            }
        }
    }

    /**
     * Both overlay helpers do nothing once the view is gone, so a late event does not touch a
     * destroyed layout.
     */
    protected void showProgress() {
        if (getView() != null) {
            FrameLayout container = (FrameLayout)getView().findViewById(R.id.progress_overlay_container);
            container.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (getView() != null) {
            FrameLayout container = (FrameLayout)getView().findViewById(R.id.progress_overlay_container);
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the fixed 10:10 aspect ratio under these keys in the saved state.
        outState.putInt("ASPECT_RATIO_X", 10);
        outState.putInt("ASPECT_RATIO_Y", 10);
    }

    public interface IProfilePhotoActivityListener {
        IWalletService getProfileService();
        void cropComplete();
    }
}
