/*
 * Parses an auto-transfer record from JSON into an immutable model. The constructor reads the
 * nested fiDetails object and the valid flag, using keys declared in the nested property set. That
 * set also names Id as the UniqueId subclass to build, which is why getUniqueId can narrow its
 * result to Id. Id carries a Parcelable.Creator so the identifier can be rebuilt from a Parcel.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * Contains details about AutoTransfers.
 */
public class AutoTransfer extends ModelObject {

    private final AutoTransferFIDetails autoTransferFIDetails;

    private final boolean isValid;

    // ctor
    protected AutoTransfer(final JSONObject objectData, final ParsingContext ctx) {
        super(objectData, ctx);

        // The cast matches the property declaration, a model property of AutoTransferFIDetails. It
        // is marked required, which is what the @NonNull on getDetails leans on.
        autoTransferFIDetails = (AutoTransferFIDetails) getObject(SelectedArtifactPropertySet.KEY_selectedArtifact_fiDetails);
        // The property set declares this boolean with no traits. Its value is kept only for the
        // deprecated isValid getter.
        isValid = getBoolean(SelectedArtifactPropertySet.KEY_selectedArtifact_valid);
    }

    // Override
    @Override
    protected Class propertySetClass() {
        return SelectedArtifactPropertySet.class;
    }

    // Override
    @Override
    protected Class mutableObjectClass() {
        return null; // Immutable
    }

    // override
    @Override
    public Id getUniqueId() {
        // The narrowing cast relies on SelectedArtifactPropertySet.uniqueIdClass returning
        // Id.class. Change both together.
        return (Id) super.getUniqueId();
    }

    @NonNull
    public AutoTransferFIDetails getDetails() {
        return autoTransferFIDetails;
    }

    @Deprecated
    public boolean isValid() {
        return isValid;
    }

    /**
     * Despite its name, this set defines the schema of AutoTransfer. The constructor and
     * getUniqueId both depend on it.
     */
    static class SelectedArtifactPropertySet extends ModelObjectPropertySet {
        private static final String KEY_selectedArtifact_fiDetails = "fiDetails";
        private static final String KEY_selectedArtifact_valid = "valid";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Passes Property.modelProperty the class AutoTransferFIDetails, so the nested JSON
            // object is parsed into that model before the constructor reads it.
            addProperty(Property.modelProperty(KEY_selectedArtifact_fiDetails, AutoTransferFIDetails.class,
                    PropertyTraits.traits().required(), null));
            addProperty(Property.booleanProperty(KEY_selectedArtifact_valid, null));
        }

        @Override
        protected Class uniqueIdClass() {
            return Id.class;
        }
    }

    public static class Id extends UniqueId {
        protected Id(String id) {
            super(id);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * createFromParcel builds the Id straight from the Parcel. newArray delegates to
         * newIdArray so that arrays come back typed as Id[].
         */
        public static final Parcelable.Creator CREATOR =
                new Parcelable.Creator() {

                    @Override
                    public Object createFromParcel(Parcel in) {
                        return new Id(in);
                    }

                    @Override
                    public Object[] newArray(int size) {
                        return newIdArray(size);
                    }

                    public Id parseFromParcel(Parcel source) {
                        return new Id(source);
                    }

                    public Id[] newIdArray(int size) {
                        return new Id[size];
                    }
                };
    }

}
