package com.paypal.android.foundation.core.model;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Optional background, foreground and label colours for an Image, read from its "metadata" object.
 */
public class ImageColor extends DataObject {
    private final String backgroundColor;
    private final String foregroundColor;
    private final String labelColor;


    //region ModelObjectType


    @Override
    protected Class propertySetClass() {
        // Uses ImageMetadataPropertySet, matching the metadata key this object is parsed under.
        return ImageMetadataPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected ImageColor(JSONObject data, ParsingContext context){
        super(data, context);
        // Every colour is optional, so each getter may return null. A colour that is present must
        // be non-empty.
        backgroundColor = getString(ImageMetadataPropertySet.KEY_IMAGECOLOR_BACKGROUNDCOLOR);
        foregroundColor = getString(ImageMetadataPropertySet.KEY_IMAGECOLOR_FOREGROUNDCOLOR);
        labelColor = getString(ImageMetadataPropertySet.KEY_IMAGECOLOR_LABELCOLOR);
    }
    //endregion

    //region Public API
    /***
     * The background color used in the image.
     *
     * @return the background color
     **/
    @Nullable
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /***
     * The foreground color of the image.
     *
     * @return the foreground color
     **/
    @Nullable
    public String getForegroundColor() {
        return foregroundColor;
    }

    /***
     * The color of the text label used in image.
     *
     * @return the label color
     **/
    @Nullable
    public String getLabelColor() {
        return labelColor;
    }
    //endregion

    //region Property Set class
    public static class ImageMetadataPropertySet extends PropertySet {
        public static final String KEY_IMAGECOLOR_BACKGROUNDCOLOR = "backgroundColor";
        public static final String KEY_IMAGECOLOR_FOREGROUNDCOLOR = "foregroundColor";
        public static final String KEY_IMAGECOLOR_LABELCOLOR = "labelColor";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // All three keys share the same traits: optional, and non-empty when given.
            addProperty(Property.stringProperty(KEY_IMAGECOLOR_BACKGROUNDCOLOR,
                    PropertyTraits.traits().optional().nonEmpty(),
                    null));
            addProperty(Property.stringProperty(KEY_IMAGECOLOR_FOREGROUNDCOLOR,
                    PropertyTraits.traits().optional().nonEmpty(),
                    null));
            addProperty(Property.stringProperty(KEY_IMAGECOLOR_LABELCOLOR,
                    PropertyTraits.traits().optional().nonEmpty(),
                    null));
        }
    }
    //endregion
}
