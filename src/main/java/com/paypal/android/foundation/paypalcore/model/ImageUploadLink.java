package com.paypal.android.foundation.paypalcore.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * The link provided by the image upload API response.
 */
public class ImageUploadLink extends DataObject implements Parcelable {
    /**
     * Each field mirrors one property in ImageUploadLinkPropertySet. Both the JSON and parcel
     * paths set the field and the property together.
     */
    private String href;
    private String rel;
    private String title;
    private String mediaType;
    private String method;
    /**
     * sizeId, width, height and isDefault are optional. When the JSON omits them, their values
     * come from what getInt and getBoolean return for an absent property.
     */
    private int sizeId;
    private int width;
    private int height;
    private boolean isDefault;

    protected ImageUploadLink(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        this.href = getString(ImageUploadLinkPropertySet.KEY_imageUploadLink_href);
        this.rel = getString(ImageUploadLinkPropertySet.KEY_imageUploadLink_rel);
        this.title = getString(ImageUploadLinkPropertySet.KEY_imageUploadLink_title);
        this.mediaType = getString(ImageUploadLinkPropertySet.KEY_imageUploadLink_mediaType);
        this.method = getString(ImageUploadLinkPropertySet.KEY_imageUploadLink_method);
        this.sizeId = getInt(ImageUploadLinkPropertySet.KEY_imageUploadLink_sizeId);
        this.width = getInt(ImageUploadLinkPropertySet.KEY_imageUploadLink_width);
        this.height = getInt(ImageUploadLinkPropertySet.KEY_imageUploadLink_height);
        this.isDefault = getBoolean(ImageUploadLinkPropertySet.KEY_imageUploadLink_default);
    }

    /**
     * The property set description of {@link ImageUploadLink}.
     */
    public static class ImageUploadLinkPropertySet extends PropertySet {
        /**
         * Keys are package-private and visible for tests only.
         */
        @VisibleForTesting
        static final String KEY_imageUploadLink_href = "href";
        @VisibleForTesting
        static final String KEY_imageUploadLink_rel = "rel";
        @VisibleForTesting
        static final String KEY_imageUploadLink_title = "title";
        @VisibleForTesting
        static final String KEY_imageUploadLink_mediaType = "mediaType";
        @VisibleForTesting
        static final String KEY_imageUploadLink_method = "method";
        @VisibleForTesting
        static final String KEY_imageUploadLink_sizeId = "sizeId";
        @VisibleForTesting
        static final String KEY_imageUploadLink_width = "width";
        @VisibleForTesting
        static final String KEY_imageUploadLink_height = "height";
        /**
         * The JSON key is "default", and the field is isDefault because default is a Java keyword.
         */
        @VisibleForTesting
        static final String KEY_imageUploadLink_default = "default";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The five string properties are required and non-empty, which the @NonNull getters
            // rely on.
            addProperty(Property.stringProperty(KEY_imageUploadLink_href, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_imageUploadLink_rel, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_imageUploadLink_title, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_imageUploadLink_mediaType, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_imageUploadLink_method, PropertyTraits.traits().required().nonEmpty(), null));
            // Optional with no nonEmpty or range rule, so zero or negative numbers pass through as
            // given.
            addProperty(Property.intProperty(KEY_imageUploadLink_sizeId, PropertyTraits.traits().optional(), null));
            addProperty(Property.intProperty(KEY_imageUploadLink_width, PropertyTraits.traits().optional(), null));
            addProperty(Property.intProperty(KEY_imageUploadLink_height, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_imageUploadLink_default, PropertyTraits.traits().optional(), null));
        }
    }

    @Override
    protected Class propertySetClass() {
        return ImageUploadLinkPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Indicates the URL to act on.
     * @return the URL to act on.
     */
    @NonNull
    public String getHref() {
        return this.href;
    }

    /**
     * Indicates the relationship of the resource to the current URI.
     * @return the relationship of the resource to the current URI.
     */
    @NonNull
    public String getRel() {
        return this.rel;
    }

    /**
     * Indicates the title of the link.
     * @return the title of the link.
     */
    @NonNull
    public String getTitle() {
        return this.title;
    }

    /**
     * Indicates the type of media expected by this request.
     * @return the type of the media expected by the request.
     */
    @NonNull
    public String getMediaType() {
        return this.mediaType;
    }

    /**
     * Indicates the target method to follow at the Href.
     * @return the target method to follow at the Href.
     */
    @NonNull
    public String getMethod() {
        return this.method;
    }

    /**
     * Indicates the size id of the image associated with {@link ImageUploadLink}.
     * @return the size id of the image associated with {@link ImageUploadLink}.
     */
    public int getSizeId() {
        return this.sizeId;
    }

    /**
     * Indicates the width of the image associated with {@link ImageUploadLink}.
     * @return the width of the image associated with {@link ImageUploadLink}.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Indicates the height of the image associated with {@link ImageUploadLink}.
     * @return the height of the image associated with {@link ImageUploadLink}.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Default image.
     * @return true if this is the default image.
     */
    public boolean isDefault() {
        return this.isDefault;
    }

    /**
     * Restores the fields from a parcel and copies them into the property set so both views agree.
     * The read order must match writeToParcel exactly: five strings, then three ints, then one
     * byte. Changing one side without the other shifts every later value.
     */
    @Override
    protected void setMembersAndPropertySet(Parcel source) {
        // Looks up all properties before reading, so each parsed value can be pushed into its
        // property below.
        Property hrefProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_href);
        Property relProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_rel);
        Property titleProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_title);
        Property mediaTypeProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_mediaType);
        Property methodProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_method);
        Property sizeIdProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_sizeId);
        Property widthProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_width);
        Property heightProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_height);
        Property defaultProperty = getPropertySet().getProperty(ImageUploadLinkPropertySet.KEY_imageUploadLink_default);

        href = source.readString();
        rel = source.readString();
        title = source.readString();
        mediaType = source.readString();
        method = source.readString();
        sizeId = source.readInt();
        width = source.readInt();
        height = source.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        isDefault = (source.readByte() != 0);

        hrefProperty.setObject(href);
        relProperty.setObject(rel);
        titleProperty.setObject(title);
        mediaTypeProperty.setObject(mediaType);
        methodProperty.setObject(method);
        // The ints and the boolean are boxed when stored as property objects.
        sizeIdProperty.setObject(sizeId);
        widthProperty.setObject(width);
        heightProperty.setObject(height);
        defaultProperty.setObject(isDefault);
    }

    public static final Parcelable.Creator<ImageUploadLink> CREATOR = new Parcelable.Creator<ImageUploadLink>() {
        @Override
        public ImageUploadLink createFromParcel(Parcel source) {
            return new ImageUploadLink(source);
        }

        @Override
        public ImageUploadLink[] newArray(int size) {
            return new ImageUploadLink[size];
        }
    };

    /**
     * Used by CREATOR; reading is delegated to the DataObject parcel constructor.
     */
    protected ImageUploadLink(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract for setMembersAndPropertySet; keep both lists in the
        // same sequence.
        dest.writeString(href);
        dest.writeString(rel);
        dest.writeString(title);
        dest.writeString(mediaType);
        dest.writeString(method);
        dest.writeInt(sizeId);
        dest.writeInt(width);
        dest.writeInt(height);
        // Parcel has no boolean write here, so the flag is stored as a byte: true is 1, false is
        // 0.
        dest.writeByte((byte) (isDefault ? 1 :0));
    }
}
