/*
 * Shows one image: onCreate sets the layout and finds the image view, and onResume fetches the
 * image provider from the presentation asset manager and has it load a fixed remote image into
 * that view.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.paypal.android.foundation.presentation.FoundationPresentation;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentationcore.utils.image.ImageProvider;

public class FoundationImageActivity extends FragmentActivity {
    ImageView mImageView;
    ImageProvider mImageProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.example_image_activity);
        mImageView = (ImageView) findViewById(R.id.circle_image);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The provider is fetched and the image requested on every resume, not only at creation.
        mImageProvider = FoundationPresentation.getAssetManager().getImageProvider();
        loadImage();
    }

    private void loadImage() {

        // The third argument is passed to the provider with the image and view.
        mImageProvider.setImage("http://content.internetvideoarchive.com/content/photos/128/5390_020.jpg", mImageView, "circle-image");
    }
}
