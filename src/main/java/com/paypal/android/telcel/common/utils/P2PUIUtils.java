/*
 * Static helpers for Android UI work: cropping a bitmap into a circle with an optional soft drop
 * shadow, decoding a downsampled image from a content URI, encoding a bitmap as Base64 JPEG text,
 * and setting window, status bar, background, margin and animation state. The circle path runs
 * from generateCircleShadowedResource to generateCircleBitmap, which uses createCenteringMatrix to
 * shift the source image and, when a shadow is wanted, drawCornerShadows. drawCornerShadows has
 * buildShadowPath fill one Path and two Paints, then draws that path four times, rotated around
 * the circle. Most other methods branch on Build.VERSION.SDK_INT to call the API the device
 * supports.
 */
package com.paypal.android.telcel.common.utils;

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
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.TopupApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class P2PUIUtils {

    /**
     * Width-to-height ratio at or above which generateCircleBitmap takes the wide branch: a
     * 300x200 bitmap (300 >= 1.5*200) takes it, a 290x200 bitmap does not.
     */
    private static double aspectRatioLimit = 1.5;

    /**
     * 
     * Converts a bitmap to a new bitmap with transparent rounded edges.
     * 
     * @param bitmap
     * @param createShadow
     * @return
     */
    public static Bitmap generateCircleBitmap(Bitmap bitmap, boolean createShadow) {

        Bitmap output = null;

        if (bitmap == null) {
            return null;
        }

        // CLAMP repeats the edge pixels wherever the translated image does not cover the drawn
        // area.
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        int dimWidth = bitmap.getWidth();
        int dimHeight = bitmap.getHeight();

        // In the wide branch no shadow is drawn, whatever createShadow says.
        // createCenteringMatrix(h, h, 0) yields a zero translation, so the image is drawn
        // unshifted into an output of the same size.
        if (dimWidth >= aspectRatioLimit * dimHeight) {

            // Special case: Width is much bigger than height - cut it around
            // the circle center
            final int sideLength = dimHeight;
            shader.setLocalMatrix(createCenteringMatrix(dimHeight, dimHeight, 0));
            output = Bitmap.createBitmap(dimWidth, dimHeight, Bitmap.Config.ARGB_8888);

            final RectF rectF = new RectF(0, 0, dimWidth, dimHeight);
            new Canvas(output).drawRoundRect(rectF, sideLength, dimWidth, paint);

        } else {

            int shadowWidth = 0;

            if (createShadow) {
                // Math.round(10.f) is 10, which is even, so the decrement below does not run for
                // this value. The even check keeps shadowShiftDown = shadowWidth / 2 exact.
                shadowWidth = Math.round(10.f);
                // Shadow Width must be a multiple of 2!
                if ((shadowWidth % 2) == 1) {
                    shadowWidth--;
                }
            }

            // Worked case for a 200x300 bitmap with shadow: shortSide 200, sideLength 210, shift
            // 5. rectF is (5,5,205,205), a 200x200 circle. The output is 210x220, and the extra 10
            // pixels at the bottom hold the lower shadow.
            final int shadowShiftDown = shadowWidth / 2;
            final int shortSide = Math.min(dimWidth, dimHeight);
            final int sideLength = shadowWidth + shortSide;
            // For the 200x300 case the matrix translates by (5, -45), so source pixel (0,50) lands
            // at (5,5) and the centered square fills the circle.
            shader.setLocalMatrix(createCenteringMatrix(dimWidth, dimHeight, shadowShiftDown));
            final RectF rectF = new RectF(shadowShiftDown, shadowShiftDown, sideLength - shadowShiftDown,
                    sideLength - shadowShiftDown);
            output = Bitmap.createBitmap(sideLength, sideLength + shadowWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            if (shadowWidth > 0) {
                // The radius passed is the circle radius, (210 - 10) / 2 = 100 in the worked case,
                // and the shadows are drawn before the circle so the circle covers their inner
                // edge.
                drawCornerShadows(canvas, (sideLength - shadowWidth) / 2, shadowWidth);
            }

            // Radii of half the width and height turn the square rectF into a circle.
            canvas.drawRoundRect(rectF, rectF.width() / 2, rectF.height() / 2, paint);
        }

        return output;
    }

    /**
     * 
     * Converts a bitmap resource to a Drawable with transparent rounded edges.
     * 
     * @param context
     * @param resourceId
     * @return
     */
    public static Drawable generateCircleShadowedResource(Context context, int resourceId) {
        Resources resources = context.getResources();
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // Marks the decoded source as opaque before it becomes the shader source for the circle.
        sourceBitmap.setHasAlpha(false);
        Drawable dottedAvatarImage = new BitmapDrawable(resources, generateCircleBitmap(sourceBitmap, true));
        // The source can be recycled here because generateCircleBitmap draws into a newly created
        // bitmap, which the returned drawable wraps.
        sourceBitmap.recycle();
        return dottedAvatarImage;
    }

    private static void drawCornerShadows(Canvas canvas, float radius, float shadowWidth) {

        Paint cornerShadowPaint = new Paint(5);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        Paint edgeShadowPaint = new Paint(cornerShadowPaint);
        Path path = new Path();
        edgeShadowPaint.setAntiAlias(false);

        // With shadowWidth 10 and radius 100: the band thickness is 15, halfShadowWidth is 5, and
        // boundsRect is (5,5,205,205), the same square as the circle.
        final float edgeShadowTopBottomWidth = Math.round(1.5f * shadowWidth);
        final float halfShadowWidth = shadowWidth / 2;
        final RectF boundsRect = new RectF(halfShadowWidth, halfShadowWidth, 2 * radius + halfShadowWidth,
                2 * radius + halfShadowWidth);

        buildShadowPath(Math.round(radius), edgeShadowTopBottomWidth, path, cornerShadowPaint, edgeShadowPaint);

        // Top of each edge strip, the outer edge of the shadow band: -100 - 15 = -115 in the
        // worked case.
        float offset = -radius - edgeShadowTopBottomWidth;
        // Edge strips only draw when the bounds are wider or taller than the circle. For the
        // radius and bounds passed from generateCircleBitmap, the width equals 2*radius, so both
        // flags are false and only the corner paths are drawn.
        boolean drawHorizontalEdges = boundsRect.width() - 2 * radius > 0.0f;
        boolean drawVerticalEdges = boundsRect.height() - 2 * radius > 0.0f;

        // Scale factors that shrink the corner path per axis: with radius 100 and width 10 they
        // are 100/105 ≈ 0.952, 100/107.5 ≈ 0.930 and 100/100 = 1. The lower corners keep full
        // vertical size, so the shadow reaches further below the circle than above it.
        final float startRatioHorizontal = radius / (radius + (shadowWidth - 0.5f * shadowWidth));
        final float startRatioVertical = radius / (radius + (shadowWidth - 0.25f * shadowWidth));
        final float startRatioVerticalFlipped = radius / (radius + (shadowWidth - 1 * shadowWidth));

        // Each corner is drawn between save and restoreToCount, so its translate, scale and rotate
        // do not carry into the next corner.
        int saved = canvas.save();
        canvas.translate(boundsRect.left + radius, boundsRect.top + radius);
        canvas.scale(startRatioHorizontal, startRatioVertical);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            // Undoes the horizontal corner scale so the edge strip spans the full straight length.
            canvas.scale(1 / startRatioHorizontal, 1);
            canvas.drawRect(0.0f, offset, boundsRect.width() - 2 * radius, -radius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(boundsRect.right - radius, boundsRect.bottom - radius);
        canvas.scale(startRatioHorizontal, startRatioVerticalFlipped);
        // The path covers the top-left quarter. Rotating it by 180, 270 and 90 degrees places
        // copies at the bottom-right, bottom-left and top-right quarters, matching each
        // translation.
        canvas.rotate(180f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1 / startRatioHorizontal, 1);
            canvas.drawRect(0.0f, offset, boundsRect.width() - 2 * radius, -radius + edgeShadowTopBottomWidth, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(boundsRect.left + radius, boundsRect.bottom - radius);
        canvas.scale(startRatioHorizontal, startRatioVerticalFlipped);
        canvas.rotate(270f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / startRatioVerticalFlipped, 1);
            canvas.drawRect(0.0f, offset, boundsRect.height() - 2 * radius, -radius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(boundsRect.right - radius, boundsRect.top + radius);
        canvas.scale(startRatioHorizontal, startRatioVertical);
        canvas.rotate(90f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / startRatioVertical, 1);
            canvas.drawRect(0.0f, offset, boundsRect.height() - 2 * radius, -radius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);

    }

    /**
     * Builds a cornerShadow path and stores it in cornerShadowPath. It also
     * builds the gradients used to render the shadow and stores the in the
     * given paint objects.
     */
    private static void buildShadowPath(float corner, float shadowSize, Path cornerShadowPath, Paint cornerShadowPaint,
            Paint edgeShadowPaint) {

        Context context = TopupApplication.getContext();

        // The corner and end colors come from the same resource, and the padding color sits
        // between them in each gradient.
        final int cornerColor = ContextCompat.getColor(context, R.color.black_8);
        final int paddingColor = ContextCompat.getColor(context, R.color.black);
        final int endColor = ContextCompat.getColor(context, R.color.black_8);

        // Both squares are centered on the origin. The outer one is grown by shadowSize on every
        // side, so the band between them has that thickness.
        final RectF innerBounds = new RectF(-corner, -corner, corner, corner);
        final RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowSize, -shadowSize);

        cornerShadowPath.reset();
        cornerShadowPath.setFillType(Path.FillType.EVEN_ODD);
        // Traces a quarter ring in the top-left quadrant: out along the x axis, along the outer
        // arc to the top, back along the inner arc, and closed. EVEN_ODD fills only the ring.
        cornerShadowPath.moveTo(-corner, 0);
        cornerShadowPath.rLineTo(-shadowSize, 0);
        // outer arc
        cornerShadowPath.arcTo(outerBounds, 180f, 90f, false);
        // inner arc
        cornerShadowPath.arcTo(innerBounds, 270f, -90f, false);
        cornerShadowPath.close();

        // Fraction of the gradient radius where the inner arc lies: 100 / (100 + 15) ≈ 0.87.
        // Inside it the gradient is transparent (color 0). The padding stop sits halfway to the
        // outer arc, at about 0.935.
        float startRatio = corner / (corner + shadowSize);

        // -outerBounds.top equals corner + shadowSize. RadialGradient requires a positive radius,
        // so the corner shader is only set when that is above zero.
        if (-outerBounds.top > 0) {
            cornerShadowPaint.setShader(new RadialGradient(0, 0, -outerBounds.top, new int[] { 0, cornerColor,
                    paddingColor, endColor }, new float[] { 0f, startRatio, startRatio + ((1f - startRatio) / 2f), 1f },
                    Shader.TileMode.CLAMP));
        }

        // we don't need vertical edges.
        // manage drawing horizontal edges here.

        final float innerStart = innerBounds.top;
        final float innerEnd = outerBounds.top;

        // A vertical gradient from y = -corner out to y = -corner - shadowSize. This matches the
        // strips drawCornerShadows draws between offset and -radius.
        edgeShadowPaint.setShader(new LinearGradient(0, innerStart, 0, innerEnd, new int[] { cornerColor, paddingColor,
                endColor }, new float[] { 0f, .5f, 1f }, Shader.TileMode.CLAMP));
        edgeShadowPaint.setAntiAlias(false);

    }

    public static GradientDrawable getDiagonalLinearGradientDrawable(Resources resources, int backgroundDrawable) {

        // The cast requires the resource to be a gradient shape drawable, otherwise it throws
        // ClassCastException.
        GradientDrawable gradient = (GradientDrawable) resources.getDrawable(backgroundDrawable);

        // Below API 16 setOrientation is unavailable, and the drawable keeps the orientation its
        // resource defines.
        if (Build.VERSION.SDK_INT >= 16) {
            gradient.setOrientation(GradientDrawable.Orientation.TL_BR);
        }
        return gradient;
    }

    /**
     * Creates an appropriate Matrix to center the bitmap
     * 
     * @param dimWidth
     * @param dimHeight
     * @param shadowWidth
     * @return translation Matrix
     */
    private static Matrix createCenteringMatrix(int dimWidth, int dimHeight, float shadowWidth) {

        Matrix matrix = new Matrix();
        float dx = 0f;
        float dy = 0f;

        // Taller-than-wide case: dy centers the square vertically. Integer division applies, so
        // (301-200)/2 is 50. Both offsets are then reduced by shadowWidth so the image starts
        // inside the shadow margin.
        if (dimWidth < dimHeight) {
            dy = (dimHeight - dimWidth) / 2 - shadowWidth;
            dx = -shadowWidth;
        } else {
            dx = (dimWidth - dimHeight) / 2 - shadowWidth;
            dy = -shadowWidth;
        }

        // Negated because the image must move up or left by the crop offset to put the centered
        // square at the origin.
        matrix.setTranslate(-dx, -dy);
        return matrix;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundDrawable(View view, Drawable backgroundDrawable) {
        // View.setBackground exists from API 16. Older devices use the deprecated setter, which
        // does the same job.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    /**
     * Compresses the image as JPEG and encodes it as Base64.
     * 
     * @param capturedImage
     * @return
     */
    public static String getEncoded64ImageStringFromBitmap(Bitmap capturedImage) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 70. Any alpha in the bitmap is not kept in the JPEG output.
        capturedImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] b = baos.toByteArray();
        // NO_WRAP yields a single line with no line breaks.
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * Decode and sample down a bitmap from a file input and desired max
     * dimensions
     * 
     * @param imageFile
     * @param contentResolver
     * @return
     */
    public static Bitmap getBitmap(Uri imageFile, ContentResolver contentResolver) {

        Bitmap bitmap = null;

        try {
            InputStream stream = contentResolver.openInputStream(imageFile);

            if (stream != null) {
                //Decode bounds
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image size into outWidth and outHeight without allocating pixels.
                // The stream is used up, so it is closed and opened again for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);

                stream.close();

                // Re-open the stream.
                stream = contentResolver.openInputStream(imageFile);

                final int maxImageSize = 800;

                int inSampleSize = 1;

                // The sample size is 2 raised to the rounded log base 0.5 of 800/longest side. For
                // 3000x2000: 800/3000 ≈ 0.267, log ratio ≈ 1.91, rounded to 2, so size 4 gives
                // 750x500. For 1000 pixels the log is about 0.32, which rounds to 0, so size 1
                // keeps 1000 and results can exceed 800.
                if (options.outHeight > maxImageSize || options.outWidth > maxImageSize) {

                    final int heightRatio = (int) Math.round(Math.log(maxImageSize
                            / (double) Math.max(options.outHeight, options.outWidth))
                            / Math.log(0.5));
                    inSampleSize = (int) Math.pow(2, heightRatio);
                }

                // Decode bitmap with inSampleSize set
                options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeStream(stream, null, options);

                stream.close();

            }

        } catch (FileNotFoundException e) {

            // A missing URI or a read failure yields null. A null stream also yields null, since
            // bitmap stays unset.
            return null;
        } catch (IOException e) {

            return null;
        }

        return bitmap;
    }

    public static void setStubVisibility(View rootView, int stubId, int containerId, int visibility) {

        // The stub is found only until it is inflated, because inflation replaces it in the
        // hierarchy. After that, the inflated layout must be reachable by containerId.
        final ViewStub viewStub = (ViewStub) rootView.findViewById(stubId);
        View container;

        if (viewStub != null) {

            // Hiding a stub that was never inflated skips the inflation entirely.
            if (View.GONE == visibility) {
                return;
            }

            container = viewStub.inflate();
        } else {
            container = rootView.findViewById(containerId);
        }

        container.setVisibility(visibility);
    }

    public static void startAlphaAnimation(View view, long alphaAnimationTotalTimeMillis, int startingVisibility) {

        AlphaAnimation alphaAnimation;

        // VISIBLE means fade in from alpha 0 to 1. Any other value fades out from 1 to 0.
        if (startingVisibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }

        alphaAnimation.setDuration(alphaAnimationTotalTimeMillis);
        // Fill-after keeps the final alpha on screen after the animation ends. The view's
        // visibility property is left unchanged.
        alphaAnimation.setFillAfter(true);

        view.startAnimation(alphaAnimation);
    }

    public static void setStatusBarRawColor(final Window window, final boolean enableAPI21StatusBarColorChangeFeature,
            final int color) {

        try {
            if (Build.VERSION.SDK_INT >= 21) {

                if (!enableAPI21StatusBarColorChangeFeature) {
                    // When the feature is off, the translucent status flag is cleared. When it is
                    // on, the window is told to draw the system bar background. The color is
                    // applied in both cases, and only on API 21+.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                } else {
                    // If enableAPI21StatusBarColorChangeFeature is true allow
                    // color change feature for API 21+
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setStatusBarColor(color);
            }
        } catch (Resources.NotFoundException e) {
            // Ignored so that a missing resource does not crash the app.
        }
    }

    public static void setStatusBarColor(final Window window, final Context context, final boolean enableAPI21StatusBarColorChangeFeature,
            @ColorRes final int resourceId) {

        // Resolves the color resource through ContextCompat, then delegates to
        // setStatusBarRawColor.
        setStatusBarRawColor(window, enableAPI21StatusBarColorChangeFeature, ContextCompat.getColor(context, resourceId));
    }

    public static void setWindowBackgroundDrawable(Window window, Drawable backgroundResourceId, boolean animate) {

        if (animate) {
            Drawable oldDrawable = window.getDecorView().getBackground();
            // The current decor background is the first layer and the new drawable the second.
            // startTransition cross-fades from the first to the second over 300 ms.
            Drawable[] layers = { oldDrawable, backgroundResourceId };

            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);

            final int transitionDurationInMilliseconds = 300;

            window.setBackgroundDrawable(transitionDrawable);
            transitionDrawable.startTransition(transitionDurationInMilliseconds);
        } else {
            window.setBackgroundDrawable(backgroundResourceId);
        }

    }

    public static Drawable getDrawableLinearGradient(final Context context, final int startColorResource,
            @ColorRes final int middleColorResource) {

        // The factory is called with the drawable's current size, so the gradient always runs from
        // the top-left to the bottom-right corner of the bounds. The colors are resolved again on
        // each resize.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient linearGradient = new LinearGradient(0, 0, width, height, new int[] {
                        ContextCompat.getColor(context, startColorResource),
                        ContextCompat.getColor(context, middleColorResource) }, new float[] {
                        0, 1 }, Shader.TileMode.MIRROR);
                return linearGradient;
            }
        };

        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setShaderFactory(shaderFactory);

        return paintDrawable;
    }

    public static int[] getViewPositionOnScreen(View view) {
        // Filled by getLocationOnScreen as {x, y} of the view's top-left corner in screen
        // coordinates.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static void setMarginsRelative(Context context, ViewGroup.MarginLayoutParams layoutParams, int marginStart,
            int marginTop, int marginEnd, int marginBottom) {

        // Layout direction is available from API 17. For RTL the start and end margins swap, so
        // start maps to the right. Older devices always use LTR order.
        if (Build.VERSION.SDK_INT >= 17) {

            int direction = context.getResources().getConfiguration().getLayoutDirection();
            if (direction == View.LAYOUT_DIRECTION_LTR) {
                layoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom);
            } else {
                // RTL
                layoutParams.setMargins(marginEnd, marginTop, marginStart, marginBottom);
            }
        } else {
            layoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom);
        }

    }

    public static void setFullScreen(@NonNull Activity activity) {

        if (Build.VERSION.SDK_INT >= 16) {
            Window window = activity.getWindow();
            // Lets content lay out under the status bar while keeping stable insets. The status
            // bar is then made transparent with the API 21 color feature enabled.
            final int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            // Make status bar transparent
            P2PUIUtils.setStatusBarColor(window, activity, true, android.R.color.transparent);
        }
    }

    public static void throwOnNonUIThread() {

        // Check if on non-UI thread
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Unsafe operation on non-UI thread!");
        }
    }

}
