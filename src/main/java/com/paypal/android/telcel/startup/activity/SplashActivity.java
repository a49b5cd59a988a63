/*
 * Splash screen that lets its presenter decide what happens at startup, then moves on to whatever
 * activity the application chooses. The presenter either calls guiShowNoNetwork or
 * guiNavigateToNextScreen. With an image URL, the activity first downloads the image through a
 * short-timeout Picasso instance and navigates in either download callback. With no URL, it
 * navigates at once. Separately, onCreate asks the Adjust SDK for the Google advertising id and,
 * when one arrives, records it as a usage event.
 */
package com.paypal.android.telcel.startup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.startup.presentation.ISplashView;
import com.paypal.android.telcel.startup.presentation.SplashPresenter;
import com.paypal.android.telcel.startup.usagetracker.SplashActivityTrackerPlugin;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.TimeUnit;

/**
 * The Splash Activity serves as the entry point into the application it will gather necessary data for the
 * application.
 */
public class SplashActivity extends AbstractBaseActivity implements ISplashView {

    private ISplashView.ISplashPresenter presenter;
    /**
     * Static because Picasso holds targets only weakly; without a strong reference the anonymous
     * target could be collected before a callback runs, and the splash would never navigate. Each
     * callback clears it.
     */
    private static Target imageTarget;

    /** The Picasso instance built for the current image request. */
    private Picasso picasso;

    /**
     * Asks the application for the next screen's intent, starts it and finishes the splash so Back
     * does not return here.
     */
    private void navigateToNextActivity(Bitmap b) {
        Log.d("SplashActivity", "Navigate to next screen");
        final Intent activityToStart =
                ((TopupApplication) getApplication()).getNextActivityIntent(SplashActivity.this, false);
        startActivity(activityToStart);
        finish();
    }

    @Override
    public void guiNavigateToNextScreen(String imgUrl) {

        //No image url, nothing to render
        if (imgUrl == null) {
            navigateToNextActivity(null);
        } else {
            // Both success and failure navigate on, so a broken or slow image never blocks
            // startup; it only changes whether a bitmap is delivered.
            imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    navigateToNextActivity(bitmap);
                    imageTarget = null; //release the static reference once the image is loaded
                    picasso.shutdown();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    navigateToNextActivity(null);
                    imageTarget = null;
                    picasso.shutdown();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Create a custom timeout OkHttp client
            OkHttpClient httpClient = new OkHttpClient();
            // A five-second connect timeout bounds how long an unreachable image host can hold the
            // user on the splash before onBitmapFailed fires.
            httpClient.setConnectTimeout(5, TimeUnit.SECONDS);

            picasso = new Picasso.Builder(this)
                    .downloader(new OkHttpDownloader(httpClient))
                    .build();

            // Starts the asynchronous download; navigation happens later in one of the target
            // callbacks, not here.
            picasso.load(imgUrl).into(imageTarget);
        }
    }

    /**
     * Function to show a Toast message when there is no network
     */
    @Override
    public void guiShowNoNetwork() {
        // Posted to the UI thread so the toast works whichever thread the presenter calls from.
        // This path does not navigate, so the splash stays on screen.
        this.runOnUiThread(new Runnable() {

            public void run() {
                Toast.makeText(SplashActivity.this, SplashActivity.this.getString(R.string.Error_noInternet),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Let the window extend beyond the screen on KitKat and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With FLAG_LAYOUT_NO_LIMITS the window may draw past the screen bounds, behind the
            // system bars, on API 19 and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Reads the id asynchronously; a null id records nothing, while a non-null id is tracked
        // under the splash main-page key as "idfa".
        Adjust.getGoogleAdId(TopupApplication.getContext(), new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (googleAdId != null) {
                    UsageData usageData = new UsageData();
                    usageData.put("idfa", googleAdId);
                    UsageTracker.getUsageTracker().trackWithKey(SplashActivityTrackerPlugin.SPLASHACTIVITY_MAIN_PAGE, usageData);
                }
            }
        });

    }

    @Override
    protected ISplashView.ISplashPresenter getPresenter() {
        // Fetched lazily. getInstance also rebinds the shared presenter's view to this activity.
        if (presenter == null) {
            presenter = SplashPresenter.getInstance(this);
        }
        return presenter;
    }
}
