/*
 * Holds the result of an image upload: an asset id string and a list of ImageUploadLink objects,
 * parsed from JSON through its property set or restored from a Parcel. The JSON constructor and
 * setMembersAndPropertySet both fill the fields, and the parcel path also copies each value into
 * its property. writeToParcel writes the two values in the same order that
 * setMembersAndPropertySet reads them. getBaseLink searches the links for the one whose rel is
 * base.
 */
package com.paypal.android.foundation.paypalcore.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Contains the result data from image upload API.
 */
public class ImageUploadResult extends DataObject implements Parcelable {
    private String assetId;
    private List<ImageUploadLink> links;

    protected ImageUploadResult(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        this.assetId = getString(ImageUploadResultPropertySet.KEY_imageUploadResult_assetId);
        // The cast matches the listProperty declaration below, which names ImageUploadLink as the
        // element class.
        this.links = (List<ImageUploadLink>) getObject(ImageUploadResultPropertySet.KEY_imageUploadResult_links);
    }

    /**
     * Property set description of {@link ImageUploadResult}.
     */
    public static class ImageUploadResultPropertySet extends PropertySet {
        @VisibleForTesting
        static final String KEY_imageUploadResult_assetId = "asset_id";
        @VisibleForTesting
        static final String KEY_imageUploadResult_links = "links";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_imageUploadResult_assetId, PropertyTraits.traits().required().nonEmpty(), null));
            // The links list is only required, not nonEmpty as the asset id is.
            addProperty(Property.listProperty(KEY_imageUploadResult_links, ImageUploadLink.class, PropertyTraits.traits().required(), null));
        }
    }

    @Override
    protected Class propertySetClass() {
        return ImageUploadResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * The id assigned to the uploaded image.
     *
     * @return the id assigned to the uploaded image.
     */
    @NonNull
    public String getAssetId() {
        return this.assetId;
    }

    /**
     * Image upload links.
     *
     * @return  image upload links.
     */
    @NonNull
    public List<ImageUploadLink> getLinks() {
        return this.links;
    }

    /**
     * Returns the base link for this image upload.
     *
     * @return the base link for this image upload, or null if there is none.
     */
    @Nullable
    public ImageUploadLink getBaseLink() {
        // Returns the first link whose rel equals base; for links with rel self then base, the
        // second is returned. An empty list, or one with no base link, gives null. equals is
        // called on getRel, which the link's property set declares required and non-empty.
        for (ImageUploadLink imageUploadLink : this.links) {
            if (imageUploadLink.getRel().equals("base")) {
                return imageUploadLink;
            }
        }
        return null;
    }

    @Override
    protected void setMembersAndPropertySet(Parcel source) {
        // Property handles are fetched first so that the parcel values can be mirrored into the
        // property set after reading.
        Property assetIdProperty = getPropertySet().getProperty(ImageUploadResultPropertySet.KEY_imageUploadResult_assetId);
        Property linksProperty = getPropertySet().getProperty(ImageUploadResultPropertySet.KEY_imageUploadResult_links);

        // Read order must match writeToParcel: the asset id first, then the typed list.
        this.assetId = source.readString();
        this.links = new ArrayList<>();
        // readTypedList fills the new list through ImageUploadLink.CREATOR, the counterpart of
        // writeTypedList below.
        source.readTypedList(this.links, ImageUploadLink.CREATOR);

        assetIdProperty.setObject(this.assetId);
        linksProperty.setObject(this.links);
    }

    public static final Parcelable.Creator<ImageUploadResult> CREATOR = new Parcelable.Creator<ImageUploadResult>() {
        @Override
        public ImageUploadResult createFromParcel(Parcel source) {
            return new ImageUploadResult(source);
        }

        @Override
        public ImageUploadResult[] newArray(int size) {
            return new ImageUploadResult[size];
        }
    };

    protected ImageUploadResult(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that setMembersAndPropertySet reads back. Changing
        // one side without the other breaks unparceling.
        dest.writeString(this.assetId);
        dest.writeTypedList(this.links);
    }
}
