/*
 * Static helpers for drawing: a gradient radius sized to the screen, setting a view's background,
 * and setting the status bar color, with each helper branching on the platform version. On
 * versions below Lollipop, setStatusBarColor does nothing.
 */
package com.paypal.android.foundation.presentationcore.utils;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.paypal.android.foundation.presentationcore.R;

public class UIUtils {

    public static GradientDrawable getGradientDrawable(Resources resources, int drawableId) {
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Uses the smaller screen side in pixels; for example, a 1080x1920 display gives a radius
        // of 1080.
        final float radius = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The drawable id must point to a gradient drawable, because the cast fails for any other
        // type.
        GradientDrawable drawable = (GradientDrawable) resources.getDrawable(drawableId);
        // blue_gradient gets twice the radius, 2160 in the example above; every other drawable
        // gets 1080.
        drawable.setGradientRadius(R.drawable.blue_gradient == drawableId ? radius * 2 : radius);
        return drawable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        // setBackground exists only from Jelly Bean on; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Window window, boolean showOnTop, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With showOnTop false the translucent-status flag is cleared, and with true the
            // window is allowed to draw the system bar backgrounds; the color is applied in both
            // cases.
            if (!showOnTop) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setStatusBarColor(statusBarColor);
        }
    }
}
