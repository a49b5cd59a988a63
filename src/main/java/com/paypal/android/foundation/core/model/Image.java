package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * An image URL with optional colour metadata, parsed from JSON and parcelable.
 */
public class Image extends DataObject implements Parcelable {

    //region ModelObjectType and Behavior
    private String url;
    private ImageColor imageColor;

    public Image(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);

        url = getString(ImagePropertySet.KEY_image_url);
        // metadata is optional, so imageColor may be null.
        imageColor = (ImageColor) getObject(ImagePropertySet.KEY_image_metadata);
    }

    @Override
    protected Class propertySetClass() {
        return ImagePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /***
     * The url of the image
     *
     * @return the url string
     **/
    public String getUrl() {
        return url;
    }

    /***
     * Colors information for the image.
     *
     * @return the image color
     **/
    @Nullable
    public ImageColor getImageColor() {
        return imageColor;
    }

    @Override
    protected void setMembersAndPropertySet(Parcel parcel) {
        // Looks up the property by the literal "url", which must match KEY_image_url.
        Property urlProperty = getPropertySet().getProperty("url");
        // Reads the two strings that writeToParcel writes, in order. The two must stay in step.
        url = parcel.readString();
        // Updates the property set as well as the field, so both report the same url.
        urlProperty.setObject(url);
        imageColor = DataObject.createFromParcel(parcel, ImageColor.class);
        getPropertySet().getProperty(ImagePropertySet.KEY_image_metadata).setObject(imageColor);
    }
    //endregion

    //region Parcelable Members
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    protected Image(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url, then the colour metadata as JSON (null when absent); setMembersAndPropertySet
        // reads both back.
        dest.writeString(url);
        dest.writeString(imageColor != null ? imageColor.serialize(null).toString() : null);
    }
    //endregion

    //region Property Set class
    public static class ImagePropertySet extends PropertySet {
        public static final String KEY_image_url = "url";
        public static final String KEY_image_metadata = "metadata";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_image_url,
                    PropertyTraits.traits().required(),
                    null));
            addProperty(Property.modelProperty(KEY_image_metadata,
                    ImageColor.class,
                    PropertyTraits.traits().optional(),
                    null));
        }
    }
    //endregion
}
