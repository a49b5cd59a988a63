/*
 * Applies custom typefaces to text views from a customFont integer attribute, read either from XML
 * attributes or from a text appearance style. Both public entry points read the attribute with -1
 * as the default and hand it to the private setCustomFont. That method maps the integer to a
 * CustomFont ordinal and loads the file through FontsManager. It falls back to PayPalSmall-Regular
 * when the index is out of range or the asset fails to load, and in layout-editor preview it
 * applies only a bold default.
 */
package com.paypal.android.foundation.presentationcore.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.fonts.FontsManager;
import com.paypal.android.foundation.presentationcore.R;

public class FontUtils {

    private static final DebugLogger L = DebugLogger.getLogger(FontUtils.class);
    /**
     * The values are cached once so each lookup avoids copying the enum array, and the indexes
     * follow the declaration order of CustomFont.
     */
    private static final CustomFont[] CUSTOM_FONT_VALUES = CustomFont.values();
    private static final String TYPEFACE_PAYPALSMALL_REGULAR = "PayPalSmall-Regular.ttf";

    public static void setTextAppearanceToDefaultStyle(TextView textView, int appearanceId) {
        // An appearanceId of -1 is treated as no appearance, so no attributes are read.
        if (textView != null && appearanceId != -1) {
            final Context context = textView.getContext();

            final TypedArray typedArray = context.obtainStyledAttributes(appearanceId, R.styleable.RobotoTextView);

            try {
                int font = typedArray.getInt(R.styleable.RobotoTextView_customFont, -1);
                setCustomFont(textView, font);
            } catch (NumberFormatException e) {
                L.error("Error with getInt method, unable to set custom font.");
            } finally {
                typedArray.recycle();
            }
        }
    }

    public static void setCustomFont(TextView textView, AttributeSet attrs) {
        if (textView != null && attrs != null) {
            final Context context = textView.getContext();

            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
            try {
                int font = array.getInt(R.styleable.RobotoTextView_customFont, -1);
                setCustomFont(textView, font);
            } finally {
                // Recycled in finally so the TypedArray is released even if applying the font
                // throws.
                array.recycle();
            }
        }
    }

    private static void setCustomFont(TextView textView, int font) {
        // Negative values leave the current typeface untouched, including the -1 default when the
        // attribute is missing.
        if (textView != null && font >= 0) {
            Typeface customTypeFace = null;
            // For example, 1 selects RobotoBold and loads "Roboto-Bold.ttf", while 14 or higher
            // falls to the PayPalSmall-Regular branch.
            if (font >= 0 && font < CUSTOM_FONT_VALUES.length) {
                String fontVal = CUSTOM_FONT_VALUES[font].toString();
                // In edit mode no asset is loaded: names containing "bold" get
                // Typeface.DEFAULT_BOLD, and other names keep the current typeface.
                if (textView.isInEditMode()) {
                    if (fontVal.toLowerCase().contains("bold")) {
                        customTypeFace = Typeface.DEFAULT_BOLD;
                    }
                } else {
                    customTypeFace = getCustomTypeFace(textView.getContext(), fontVal);
                }
            } else {
                customTypeFace = getCustomTypeFace(textView.getContext(), CustomFont.PayPalSmallRegular.toString());
            }

            if (customTypeFace != null) {
                textView.setTypeface(customTypeFace);
            }
        }
    }

    /**
     * Any exception from FontsManager is logged and the load is retried with PayPalSmall-Regular,
     * unless that was the name that failed. If Regular itself fails, tf stays null when it reaches
     * the non-null contract check.
     */
    private static Typeface getCustomTypeFace(Context context, String fontName) {
        Typeface tf = null;
        try {
            tf = FontsManager.getTypeface(context, fontName);
        } catch (Exception e) {
            L.warning("Font asset %s not found, defaulting to PayPalSmall-Regular", fontName);
            if (!TYPEFACE_PAYPALSMALL_REGULAR.equals(fontName)) {
                //set the font to Regular, if the font asset is missing
                return FontsManager.getTypeface(context, TYPEFACE_PAYPALSMALL_REGULAR);
            }
        }
        CommonContracts.ensureNonNull(tf);
        return tf;
    }


    public enum CustomFont {
        RobotoRegular("Roboto-Regular.ttf"),
        RobotoBold("Roboto-Bold.ttf"),
        RobotoMedium("Roboto-Medium.ttf"),
        PayPalBigBold("PayPalBig-Bold.ttf"),
        PayPalBigLight("PayPalBig-Light.ttf"),
        PayPalBigMedium("PayPalBig-Medium.ttf"),
        PayPalBigRegular("PayPalBig-Regular.ttf"),
        PayPalBigThin("PayPalBig-Thin.ttf"),
        PayPalSmallBold("PayPalSmall-Bold.ttf"),
        PayPalSmallLight("PayPalSmall-Light.ttf"),
        PayPalSmallMedium("PayPalSmall-Medium.ttf"),
        PayPalSmallRegular(TYPEFACE_PAYPALSMALL_REGULAR),
        RobotoLight("Roboto-Light.ttf"),
        RobotoCondensedRegular("RobotoCondensed-Regular.ttf");

        String mFontName;

        CustomFont(final String fontName) {
            mFontName = fontName;
        }

        /**
         * Compares against the file name rather than the constant name, so RobotoBold matches
         * "Roboto-Bold.ttf".
         */
        public boolean equalsFont(String otherName) {
            // (otherName == null) check is not needed because mFontName.equals(null) returns false
            return (otherName != null) && mFontName.equals(otherName);
        }

        /**
         * Returns the asset file name, which setCustomFont passes to FontsManager, so changing it
         * changes which file loads.
         */
        @Override
        public String toString() {
            return this.mFontName;
        }
    }
}
