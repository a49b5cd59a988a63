package com.paypal.android.telcel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UIUtilsFromBase {

    /**
     * Center-crops the passed in bitmap to a square and draws it as a circle into a new
     * Bitmap.
     *
     * @param source the bitmap to generate a circle bitmap for
     * @return a new circular Bitmap, or null if the source is null
     */
    public static Bitmap generateCircleBitmap(final Bitmap source) {
        //used to create a Bitmap of size smaller than the source with rounded edges

        if (source == null) {
            return null;
        }

        Bitmap out;
        final int minSize = Math.min(source.getWidth(), source.getHeight());

        // Capture the source bitmap into a smaller shader
        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // Shifts the longer side so the centered square of the source fills the output. CLAMP
        // never applies because that square stays inside the source.
        final Matrix matrix = getCenteringMatrix(source.getWidth(), source.getHeight());
        shader.setLocalMatrix(matrix);

        // Paint the cropped bitmap with the shader
        final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(shader);
        RectF rect = new RectF(0, 0, minSize, minSize);
        out = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(out);
        // A radius of half the side makes the shape a circle, with transparent pixels outside it.
        canvas.drawRoundRect(rect, minSize / 2, minSize / 2, imagePaint);

        return out;
    }

    /**
     * Get a top-left to bottom-right diagonal linear gradient drawable
     *
     * @param resources the resources object from which the drawable is retrieved
     * @param id the resource id of a gradient drawable
     * @return a diagonal linear gradient drawable
     */
    public static GradientDrawable getDiagonalLinearGradientDrawable(final Resources resources,
                                                                     final int id) {
        GradientDrawable drawable = (GradientDrawable)resources.getDrawable(id);
        // Below Jelly Bean the resource's own orientation stays. A resource that is not a gradient
        // fails the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        }
        return drawable;
    }

    /**
     * Method to set the background drawable properly
     * @param view the view to set the background drawable to
     * @param drawable the background drawable
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundDrawable(final View view, final Drawable drawable){
        // View.setBackground exists only from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
		}
    }


    private static Matrix getCenteringMatrix(final int bitmapWidth, final int bitmapHeight) {
        final Matrix matrix = new Matrix();

        // center-crop bitmap on x-axis or y-axis depending on height/width ratio
        final float xOffset, yOffset;
        if (bitmapWidth < bitmapHeight) {
            xOffset = 0;
            // Integer division before the float conversion drops half a pixel on odd differences:
            // 300x501 gives yOffset 100.
            yOffset = (bitmapHeight - bitmapWidth) / 2;
        } else {
            xOffset = (bitmapWidth - bitmapHeight) / 2;
            yOffset = 0;
        }

        matrix.setTranslate(-xOffset, -yOffset);
        return matrix;
    }

    public static String getEncoded64ImageStringFromBitmap(final Bitmap bitmap){
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 70 is lossy and drops alpha. NO_WRAP below keeps the Base64 text on one
        // line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        final byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }

    public static Bitmap getBitmap(final Uri imageUri, final ContentResolver contentResolver){
        final int IMAGE_MAX_SIZE = 2048;

        Bitmap bitmap =  null;
        try {
            Log.v("test", "uri.getPath() : "+imageUri.getPath());

            final InputStream in = contentResolver.openInputStream(imageUri);

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This pass reads only the dimensions and allocates no pixels. It consumes the stream,
            // so the image is opened again below.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // Rounds the number of halvings to the nearest whole step, giving a power of two.
                // Example: a longest side of 8000 gives 2048/8000 = 0.256, and log base 0.5 of
                // that is about 1.97. That rounds to 2, so the scale is 4 and the decode is about
                // 2000 px. The result can land a little above or below the limit.
                scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The decoder keeps one pixel out of every scale along each side.
            o2.inSampleSize = scale;

            final InputStream in2 = contentResolver.openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(in2, null, o2);
            in2.close();

        } catch (FileNotFoundException e) {
            Log.e("Cropper", "file " + imageUri.toString() + " not found");
        } catch (IOException e) {
            Log.e("Cropper", "file " + imageUri.getPath() + " not io");
        }
        return bitmap;
    }

    /**
     * Method used to set the visibility of a view
     * @param parent the view that embeds the view for which the visibility should be set
     * @param viewStubResourceId the resource id of the ViewStub that might hold the view for
     *                           which the visibility should be set
	 *                           This is optional
     * @param viewResourceId the resource id of the view for which the visibility should be set,
	 *                       this view should not be in a ViewStub
	 *                       This is optional
     * @param visibility the visibility constant value of the View
     */
    public static void setStubVisibility(final View parent, final int viewStubResourceId,
                                         final int viewResourceId, final int visibility){
        // After inflation the ViewStub leaves the hierarchy, so later calls get null here and look
        // the view up by viewResourceId.
        final ViewStub stub = (ViewStub)parent.findViewById(viewStubResourceId);
        final View view;
        if (stub != null){
            //The view is in a ViewStub, inflate it
            if (View.GONE  == visibility){//View is not inflated yet and should be GONE, nothing to do
                // Avoids inflating a view only to hide it.
                return;
            }
            view = stub.inflate();
        } else {
            view = parent.findViewById(viewResourceId);
        }
        view.setVisibility(visibility);
    }

    public static void startAlphaAnimation (final View v, final long duration, final int direction)
    {
        final AlphaAnimation animation;
        // A direction of 0 fades in; any other value fades out.
        if (0 == direction){
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(duration);
        // Keeps the final alpha once the animation ends. Visibility is unchanged, so a faded-out
        // view still takes space and touches.
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    public static void setStatusBarColor(final Window window, final Context context,
                                         final boolean enabled, final int color){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(!enabled) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    // The status bar color only shows while the window draws system bar
                    // backgrounds. Disabling leaves this flag as earlier calls set it.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                // color is a resource id, and an unknown id is caught below as NotFoundException.
                // Below Lollipop nothing happens.
                window.setStatusBarColor(context.getResources().getColor(color));
            }
        } catch (final Resources.NotFoundException nfe){
            Log.e("StatusBarColor", "Unable to set to the color of the status bar to :" + color);
        }
    }

    /**
     * Set the background of a window to a linear gradient using the passed in resource id colors
     * @param window the window to set the background to
     * @param context the context used for retrieving resources
     * @param startColor the resource id of the starting color
     * @param endColor the resource id of the ending color
     */
    public static void setWindowBackgroundLinearGradient(final Window window, final Context context,
                                                          final int startColor, final int endColor) {
        // the PaintDrawable is used to create the background
        final ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Runs on every bounds change, so the gradient spans the current window
                // diagonally.
                return new LinearGradient(0, 0, width, height,
                        new int[]{context.getResources().getColor(startColor),
                                context.getResources().getColor(endColor)},
                        new float[]{0, 1}, Shader.TileMode.MIRROR);
            }
        };
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(shaderFactory);
        window.setBackgroundDrawable(drawable);
    }

    /**
     * Get a new scaled bitmap from a bitmap. The source bitmap is recycled unless returned as is.
     * @param bitmap bitmap to scale
     * @param width new width of the scaled bitmap
     * @param height new height of the scaled bitmap
     * @return a new bitmap scaled
     */
    public static Bitmap getScaledBitmap(final Bitmap bitmap, final int width, final int height){
        final int localWidth = bitmap.getWidth();
        final int localHeight = bitmap.getHeight();

        final Matrix matrix = new Matrix();
        final float scaleX = ((float) width)/localWidth;
        // The factors map the source straight to the requested size, so the aspect ratio is not
        // kept. Example: 200x100 to 100x100 gives scaleX 0.5 and scaleY 1.0.
        final float scaleY = ((float) height)/localHeight;
        matrix.postScale(scaleX, scaleY);
        final Bitmap scaledBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, localWidth, localHeight, matrix, false);
        // The source is recycled here unless it was returned as is, so callers must not use it
        // after this call.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

}
