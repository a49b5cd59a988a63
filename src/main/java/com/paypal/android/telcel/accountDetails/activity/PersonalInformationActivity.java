/*
 * Hosts the personal-information screen and its profile-picture flow in one fragment container.
 * Once the wallet service connects, the profile is loaded and PersonalInformationFragment becomes
 * the base back-stack entry; a failed load closes the screen. New address, email or phone entries
 * are forwarded to the wallet service, and ProfileAddEvent results arrive over EventBus while the
 * activity is between onStart and onStop. The camera or gallery picker hands its image Uri to
 * PhotoCropActivity, and the returnedFromImagePicker flag makes onResume pop the picture fragment
 * off the stack.
 */
package com.paypal.android.telcel.accountDetails.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.paypal.android.foundation.account.model.ProfileItem;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.model.MutableEmail;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.MutablePhone;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.common.DetailType;
import com.paypal.android.telcel.accountDetails.fragments.AddDetailFragment;
import com.paypal.android.telcel.accountDetails.fragments.PersonalInformationFragment;
import com.paypal.android.telcel.accountDetails.fragments.ProfilePictureFragment;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.events.ProfileAddEvent;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class PersonalInformationActivity extends BaseActivity
        implements AddDetailFragment.AddDetailFinaliseListener, PersonalInformationFragment.DetailRequestedListener, ProfilePictureFragment.OnProfilePictureRequested, AlertDialogBoxFragment.OnClickAlertBox {

    private static String logTag = PersonalInformationActivity.class.getName();

    public static final int REQUEST_PICK_FROM_CAMERA = 1;
    public static final int REQUEST_PICK_FROM_EXISTING = 2;

    /**
     * Set when the camera picker is launched, so onActivityResult can find the photo: with
     * EXTRA_OUTPUT the image is written to this file rather than returned in the result intent.
     */
    private File tempImageFile;

    /**
     * True only after a picker returned RESULT_OK; onResume reads it once to pop the picture
     * fragment and then clears it.
     */
    private boolean returnedFromImagePicker = false;

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Log.i("PersonalInformation","Fragment manager : " + count);
        // A count of one means only the base PersonalInformationFragment entry is left; popping it
        // would leave an empty container, so the activity finishes instead.
        if(count == 1){
            finish();
        }else{
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        useToolbar(getResources().getString(R.string.Settings_personalInfo));

        TransitionProgressDialog.showSimpleProgressDialog(PersonalInformationActivity.this,
                "",getString(R.string.WaitLoader_RetrievingProfileInformation), false);
    }


    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onServiceConnected() {
        // The fragment is added only after the profile loads. commitAllowingStateLoss is used
        // because the callback can arrive after the activity has saved its state, where a plain
        // commit would throw.
        retrieveAccountProfileWithCallBack(getApplicationContext(),new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                SharedPrefsUtils.setFirstTimeUse(getApplicationContext(), false);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.personal_info_fragment_holder, new PersonalInformationFragment(), PersonalInformationFragment.class.getName())
                        .addToBackStack(PersonalInformationFragment.class.getName())
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                finish();
                return;
            }
        });
    }

    @Override
    public void changeProfilePic() {
        // The tag check stops repeated requests from stacking several picture fragments on top of
        // each other.
        if ( getSupportFragmentManager().findFragmentByTag(ProfilePictureFragment.class.getName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.personal_info_fragment_holder, new ProfilePictureFragment(), ProfilePictureFragment.class.getName())
                    .addToBackStack(ProfilePictureFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void AddDetailFinalised(DetailType detailType, MutableModelObject data) {
        // The cast in each case relies on data matching detailType; any other detail type is
        // ignored.
        switch (detailType) {
            case ADDRESS:
                mWalletService.addAddress((MutableAddress) data);
                break;
            case EMAIL:
                mWalletService.addEmail((MutableEmail) data);
                break;
            case PHONE:
                mWalletService.addPhone((MutablePhone) data);
                break;
        }
    }

    /**
     * greenrobot EventBus delivers events to public methods named onEvent, so this name must stay
     * as it is for the method to be called.
     */
    public void onEvent(ProfileAddEvent event)
    {
        if(event.isError())
        {
            // Every error shows the same generic alert; the event's own message goes only to the
            // log.
            Timber.e("Profile event Error " + event.getErrorMessage());
            DialogFragment alertDialogBoxFragment = new AlertDialogBoxFragment();
            Bundle args = new Bundle();
            args.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.unknown_title));
            args.putString(AlertDialogBoxFragment.MESSAGE, getResources().getString(R.string.unknown_message));
            args.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
            alertDialogBoxFragment.setArguments(args);
            alertDialogBoxFragment.show(getSupportFragmentManager(), "otpCreateFailure");

        }
        else
        {
            ProfileItem profileItem = event.getProfileItem();
            // On a non-error event nothing is shown to the user, and a partial failure is only
            // logged.
            if(profileItem.getSuccess())
            {
                Log.e(logTag, "Profile event Success >>>>");

            }else
            {
                Log.e(logTag, "Profile event partial failure >>>>>" + profileItem.getFailureMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: with [PersonalInformation, ProfilePicture] on the stack the count is 2, so the
        // picture fragment is popped, leaving 1; the flag is cleared so this happens only once per
        // picker return.
        if(returnedFromImagePicker && getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            returnedFromImagePicker = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public File createProfileImageFile() throws IOException {
        // Create an image file name
        try {
            // Tries the shared Pictures directory first; if creating the file there throws, it
            // falls back to the app's own external Pictures directory, and an IOException from
            // that second attempt reaches the caller.
            tempImageFile = File
                    .createTempFile("PROFILE_IMAGE",
                            ".jpg", Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            tempImageFile = File
                    .createTempFile("PROFILE_IMAGE",
                            ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        }

        return tempImageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored, so the flag stays false and onResume leaves the back
        // stack alone.
        if (resultCode == RESULT_OK) {

            Uri selectedImageUri = null;

            switch (requestCode) {
                case REQUEST_PICK_FROM_CAMERA:
                    returnedFromImagePicker = true;
                    if (tempImageFile != null) {
                        // The camera's result intent is not used; the photo is read from the temp
                        // file whose Uri was passed as EXTRA_OUTPUT.
                        selectedImageUri = Uri.fromFile(tempImageFile);
                        if (selectedImageUri != null) {
                            doCropImage(selectedImageUri);
                        }
                    }
                    break;
                case REQUEST_PICK_FROM_EXISTING:
                    returnedFromImagePicker = true;
                    if (data != null) {
                        // The gallery picker returns the chosen image as the data Uri of the
                        // result intent.
                        selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            doCropImage(selectedImageUri);
                        }
                    }
                    break;
            }
        }
    }

    public boolean doCropImage(Uri imageFileUri) {
        Bundle bundle = new Bundle();
        // PhotoCropActivity passes its whole extras bundle to PhotoCropFragment as the fragment's
        // arguments, so the Uri reaches the fragment under this key.
        bundle.putParcelable("fragmentArgs", imageFileUri);
        Intent cropIntent = new Intent(this, PhotoCropActivity.class);
        cropIntent.putExtras(bundle);
        startActivity(cropIntent);
        return true;
    }

    @Override
    public void onPositiveClick() {
    }

    @Override
    public void chooseFromCamera() {
        // Cleared before launching, so an earlier return does not trigger a pop in onResume while
        // this picker is open.
        returnedFromImagePicker = false;
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            //Image capture parameters
            captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(createProfileImageFile()));
            captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);

            //Calling image picker
            startActivityForResult(captureIntent, REQUEST_PICK_FROM_CAMERA);

        } catch (IOException e) {
            // If no file can be created, the camera is never launched and only the log records the
            // failure.
            Log.e(logTag, "Could not create profile image file", e);
        }
    }

    @Override
    public void chooseFromLibrary() {
        returnedFromImagePicker = false;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser title is null, so the system's default chooser title is used.
        startActivityForResult(Intent.createChooser(intent,null), REQUEST_PICK_FROM_EXISTING);
    }
}
