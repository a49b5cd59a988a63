package com.paypal.android.telcel.utils;

import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UIUtils {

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
        // The matrix shifts the longer side so the middle square of the source lines up with the
        // output square. CLAMP only matters outside the source, which that square never reaches.
        final Matrix matrix = getCenteringMatrix(source.getWidth(), source.getHeight());
        shader.setLocalMatrix(matrix);

        // Paint the cropped bitmap with the shader
        final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(shader);
        RectF rect = new RectF(0, 0, minSize, minSize);
        // The output side is the shorter source side, so 400x300 gives a 300x300 bitmap.
        out = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(out);
        // A corner radius of half the side turns the rounded rectangle into a circle. Pixels
        // outside it stay transparent in the ARGB_8888 bitmap.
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
        // Below Jelly Bean the orientation given in the resource is kept. The cast fails if the id
        // is not a gradient drawable.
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
            // The integer division happens before the float conversion, so an odd difference loses
            // half a pixel: 300x501 gives yOffset 100.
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
        // JPEG at quality 70 is lossy and keeps no alpha, so transparent areas such as a circle's
        // corners do not survive. NO_WRAP below yields one line without line breaks.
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
            // This pass only fills outWidth and outHeight and allocates no pixels. It consumes the
            // stream, which is why the image is opened a second time below.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // Rounds the number of halvings to the nearest whole step, so the scale is a power
                // of two. Example: a longest side of 8000 gives 2048/8000 = 0.256, and log base
                // 0.5 of that is about 1.97. That rounds to 2, so the scale is 4 and the decode is
                // about 2000 px. Because of the rounding, the result can land somewhat above or
                // below the limit.
                scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The decoder keeps one pixel out of every scale along each side, so 4 cuts each
            // dimension to a quarter.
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
        // An inflated ViewStub is removed from the hierarchy. On later calls this lookup returns
        // null, and the view is found by viewResourceId instead.
        final ViewStub stub = (ViewStub)parent.findViewById(viewStubResourceId);
        final View view;
        if (stub != null){
            //The view is in a ViewStub, inflate it
            if (View.GONE  == visibility){//View is not inflated yet and should be GONE, nothing to do
                // Returning here keeps a hidden view from being inflated just to be hidden.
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
        // Keeps the end alpha after the animation finishes. Visibility is not changed, so a
        // faded-out view still takes space and receives touches.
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
                    // The status bar color is only drawn while the window draws system bar
                    // backgrounds. Disabling clears only the translucent flag and leaves this one
                    // as earlier calls set it.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                // color is a resource id, and an unknown id raises NotFoundException, which is
                // caught below. Below Lollipop the method does nothing.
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
                // Called whenever the drawable's bounds change, so the gradient always runs corner
                // to corner at the current window size. Colors are looked up from resources on
                // each call.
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

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =(InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focusedView == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public static void setupUI(View view, final Activity activity) {
        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            // Text fields are skipped so that tapping one keeps the keyboard open. This replaces
            // any touch listener already set on the view.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling still
                    // work on the view.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                // The recursion reaches every descendant, including nested containers.
                setupUI(innerView, activity);
            }
        }
    }
}
