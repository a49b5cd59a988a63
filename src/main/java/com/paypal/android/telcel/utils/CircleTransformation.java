/*
 * Picasso transformation that returns a circular copy of the loaded bitmap and recycles the
 * source; the constant key identifies this transformation to Picasso.
 */
package com.paypal.android.telcel.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    public static final String TRANSFORMATION_KEY_CIRCLE_IMAGE = "circle-image";
    @Override
    public Bitmap transform(final Bitmap source) {
        Bitmap bitmap = UIUtilsFromBase.generateCircleBitmap(source);
        source.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        return TRANSFORMATION_KEY_CIRCLE_IMAGE;
    }
}
