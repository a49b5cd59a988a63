/*
 * Robolectric tests that drive the signed-in app through AppHost from the settings drawer into the
 * personal information screen. The first test checks the shown email and phone, then walks the
 * photo flow: a camera permission request that is cancelled, a gallery permission that is denied,
 * and then a granted one. With it, a generated 300x200 picture reaches the crop screen and is
 * uploaded, and the stubbed backend reports the uploaded size. The second test swaps an
 * AddDetailFragment of each detail type into the screen and checks which form layout is visible.
 */
package com.paypal.android.telcel.accountDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.accountDetails.activity.PersonalInformationActivity;
import com.paypal.android.telcel.accountDetails.activity.PhotoCropActivity;
import com.paypal.android.telcel.accountDetails.common.DetailType;
import com.paypal.android.telcel.accountDetails.fragments.AddDetailFragment;
import com.paypal.android.telcel.commonFromBase.IWalletService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.BackendReplacement;

/** Personal information: the account's profile, and a new profile photo picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Starts the stubbed backend once, before any test in the class. The first test calls start
     * again at its end to ask for the photo it received, so it relies on that call reaching this
     * same backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** A picture in the phone's gallery, wider than high. */
    private static Uri galleryPicture() throws Exception {
        // The picture is 300 wide and 200 high, so the square taken from its middle is 200x200,
        // the size the first test expects at the backend.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one opaque colour; a new ARGB_8888 bitmap starts fully
        // transparent.
        picture.eraseColor(Color.rgb(30, 120, 200));
        // The file name is fixed, so each call overwrites the previous picture in the app's cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void profileShowsTheAccountAndAPhotoFromTheGalleryIsCroppedAndUploaded() throws Exception {
        AppHost host = new AppHost(false);
        Application app = RuntimeEnvironment.getApplication();
        Activity home = SignedIn.toHome(host);
        DrawerMenu.choose(host, home.getString(R.string.Navigation_settings));
        Activity info = host.tap(home.getString(R.string.Settings_personalInfo));
        assertEquals(PersonalInformationActivity.class, info.getClass());
        // The email must be the signed-in account's own.
        assertEquals(SignedIn.EMAIL, ((TextView) info.findViewById(R.id.personal_information_email_result)).getText().toString());
        String phone = ((TextView) info.findViewById(R.id.personal_information_phone_result)).getText().toString();
        // Non-digits are stripped because the shown phone may be formatted; only its tail must
        // match. The message shows the displayed text on failure.
        assertTrue(phone, phone.replaceAll("\\D", "").endsWith(SignedIn.PHONE));

        // the camera's permission request is cancelled, with no results: the app says why and opens no camera
        host.tap("profileImage");
        // After the profile image tap opens the choices, taking a photo records a permission
        // request that the next line reads back.
        info.findViewById(R.id.relative_layout_take_photo).performClick();
        ShadowActivity.PermissionsRequest camera = shadowOf(info).getLastRequestedPermission();
        // Empty permission and result arrays are what Android delivers when a request is
        // interrupted, so this plays a cancelled request.
        info.onRequestPermissionsResult(camera.requestCode, new String[0], new int[0]);
        // Lets posted work run, so the toast exists before it is read.
        host.settle();
        assertEquals(info.getString(R.string.Error_camera_and_storage), ShadowToast.getTextOfLatestToast());
        // A null here means no activity was started for a result, so no camera was opened.
        assertNull(shadowOf(info).peekNextStartedActivityForResult());

        // asked to let the app read the gallery, the user says no: the app says why and opens no picker
        info.findViewById(R.id.relative_layout_from_library).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // Hands back the permissions the app asked for with a single DENIED result, so the test
        // assumes one permission was requested.
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        host.settle();
        assertEquals(info.getString(R.string.Error_GalleryPermission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).peekNextStartedActivityForResult());

        // once the user has let it, "from library" opens the picker, where the user picks a picture
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.relative_layout_from_library).performClick();
        // Peek leaves the intent queued, and its intent is what receiveResult matches on below.
        ShadowActivity.IntentForResult pick = shadowOf(info).peekNextStartedActivityForResult();
        host.settle();
        // Plays a picker that returns RESULT_OK with the generated picture's file Uri as the
        // chosen item.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        Activity crop = host.settle();
        assertEquals(PhotoCropActivity.class, crop.getClass());

        // with the wallet service gone, "crop" uploads nothing and shows no endless progress; once back, it does
        IWalletService service = ((PhotoCropActivity) crop).mWalletService;
        ((PhotoCropActivity) crop).mWalletService = null;
        // With no wallet service, crop must leave this screen in front and the progress overlay
        // hidden.
        assertEquals(crop, host.tap("crop_photo"));
        assertEquals(View.GONE, crop.findViewById(R.id.progress_overlay_container).getVisibility());
        ((PhotoCropActivity) crop).mWalletService = service;
        Activity back = host.tap("crop_photo");
        // After the upload, the crop screen gives way to personal information.
        assertEquals(PersonalInformationActivity.class, back.getClass());
        // the photo sent is the square middle of the picture
        assertEquals("200x200", BackendReplacement.start().photoSize(SignedIn.EMAIL));
    }

    @Test
    public void addDetailShowsOnlyTheFormOfItsType() throws Exception {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        DrawerMenu.choose(host, home.getString(R.string.Navigation_settings));
        FragmentActivity info = (FragmentActivity) host.tap(home.getString(R.string.Settings_personalInfo));
        // types and forms pair by index: for PHONE (i = 1), only the phone layout must be visible
        // and the other two GONE.
        DetailType[] types = {DetailType.EMAIL, DetailType.PHONE, DetailType.ADDRESS};
        int[] forms = {R.id.add_details_email_layout, R.id.add_details_phone_layout, R.id.add_details_address_layout};
        for (int i = 0; i < types.length; i++) {
            AddDetailFragment add = new AddDetailFragment();
            add.setDetailType(types[i]);
            // commitNow runs the replacement at once, so getView is ready for the checks. replace
            // removes the previous fragment, so one form set is checked at a time.
            info.getSupportFragmentManager().beginTransaction().replace(R.id.personal_info_fragment_holder, add).commitNow();
            for (int j = 0; j < forms.length; j++) {
                assertEquals(types[i] + " form " + j, i == j ? View.VISIBLE : View.GONE,
                        add.getView().findViewById(forms[j]).getVisibility());
            }
        }
    }
}
