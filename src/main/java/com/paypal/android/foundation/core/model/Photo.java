/*
 * An Image subclass that also reads a pixel height and width, which arrive as strings and are
 * converted to ints in the constructor.
 */
package com.paypal.android.foundation.core.model;

import org.json.JSONObject;

public class Photo extends Image {
    public static final int VALUE_INVALID = 0;
    private final int height;
    private final int width;

    public Photo(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        int parsedHeight;
        int parsedWidth = 0;
        // An unparsable value, including null, gives 0 (VALUE_INVALID) for both sides. If the
        // height fails, the width is never parsed; if the width fails, the height is reset. For
        // example, height "480" with width "abc" yields 0 and 0.
        try {
            parsedHeight = Integer.valueOf(getString(PhotoPropertySet.KeyHeight)).intValue();
            parsedWidth = Integer.valueOf(getString(PhotoPropertySet.KeyWidth)).intValue();
        } catch (NumberFormatException e) {
            parsedHeight = 0;
        }
        this.height = parsedHeight;
        this.width = parsedWidth;
    }

    protected Class propertySetClass() {
        return PhotoPropertySet.class;
    }

    public Class mutableObjectClass() {
        return null;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
