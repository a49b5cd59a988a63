/*
 * Screen that hosts PhotoCropFragment for a picked profile image. The extras it was started with
 * are kept and passed to the fragment as its arguments once the wallet service connects, and the
 * fragment reaches that service through getProfileService. When cropping finishes, the fragment
 * calls cropComplete, which closes this activity so the user lands back on the screen that started
 * it.
 */
package com.paypal.android.telcel.accountDetails.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.fragments.PhotoCropFragment;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.commonFromBase.IWalletService;

import de.greenrobot.event.EventBus;

public class PhotoCropActivity extends BaseActivity implements PhotoCropFragment.IProfilePhotoActivityListener {

    /**
     * Keeps the launch extras, including the image Uri, from onCreate until onServiceConnected
     * builds the fragment; it is null if the activity was started with no extras.
     */
    private Bundle fragmentArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        fragmentArgs = getIntent().getExtras();

        Toolbar tb = (Toolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setTitle( getString(R.string.profile_picture_content_description));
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
    public IWalletService getProfileService() {
        return mWalletService;
    }

    @Override
    public void cropComplete() {
        getSupportFragmentManager().popBackStack();
        finish();
    }

    @Override
    public void onServiceConnected() {

        // The tag check keeps a reconnect, or a fragment restored after recreation, from adding a
        // second crop fragment.
        if (getSupportFragmentManager().findFragmentByTag(PhotoCropFragment.class.getName()) == null) {

            PhotoCropFragment fragment = new PhotoCropFragment();
            Log.e("PhotoCropActivity", "Service is connected");
            fragment.setArguments(fragmentArgs);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_container_fragment, fragment, PhotoCropFragment.class.getName()).commit();
        }
    }

    @Override
    public void onPositiveClick() {

    }
}
