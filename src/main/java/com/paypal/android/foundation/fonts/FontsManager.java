package com.paypal.android.foundation.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import java.util.WeakHashMap;

/**
 * FontsManager is being used to utilize the bundled Fonts loaded from the assets/fonts folder.
 */
public class FontsManager {

    /**
     * This static field is used to store all loaded fonts and get access to them during the app life cycle.
     */
    private static final WeakHashMap<String, Typeface> sTypefaceCache = new WeakHashMap<>();

    /**
     * Returns the typeface for the given font file name in assets/fonts, loading and caching it on first use.
     */
    @NonNull
    @UiThread
    public static Typeface getTypeface(@NonNull Context context, @NonNull String name) {
        // Not synchronized: WeakHashMap must not be used from several threads at once, so callers
        // must stay on the UI thread as annotated.
        Typeface typeface = sTypefaceCache.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            // Entries are kept only while the name string is strongly reachable elsewhere. Once an
            // entry is dropped, the next call loads the font from assets again.
            sTypefaceCache.put(name, typeface);
        }
        return typeface;
    }


}
