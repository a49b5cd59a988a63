package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DisplayableImage;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * A card brand represents a type of credit, debit, or prepaid card,
 * such as <a href="http://en.wikipedia.org/wiki/Visa_Inc.">Visa</a>,
 * <a href="http://en.wikipedia.org/wiki/MasterCard">MasterCard</a>,
 * <a href="http://en.wikipedia.org/wiki/American_Express">American Express</a>,
 * <a href="http://en.wikipedia.org/wiki/List_of_Discover_Card_affinity_partners">Discover</a>, or
 * <a href="http://en.wikipedia.org/wiki/UnionPay">UnionPay</a>.
 * <p>
 * A brand has a name and description, and can be represented
 * by either a small image or large image, which can be shown to a user
 * to represent the brand in the UI.
 */
public class Brand extends DataObject implements DisplayableImage<Image> {

    /**
     * Field initializers run after the superclass constructor returns, so these reads see the
     * object built from jsonObject. Each key must match a property declared in BrandPropertySet.
     */
    private final String name = getString("name");
    private final String description = getString("description");
    /**
     * These casts assume the values stored under these keys are Image objects, as the
     * modelProperty declarations below state.
     */
    private final Image smallImage = (Image) getObject("smallImage");
    private final Image largeImage = (Image) getObject("largeImage");

    /**
     * Widened to package visibility only for tests. propertySetClass returns it.
     */
    @VisibleForTesting
    static class BrandPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Both strings are declared required and non-empty, and both images are declared
            // required. The NonNull annotations on the getters match these traits.
            addProperty(Property.stringProperty("name", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("description", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.modelProperty("smallImage", Image.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty("largeImage", Image.class, PropertyTraits.traits().required(), null));
        }
    }

    @Override
    protected Class propertySetClass() {
        return BrandPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // Returns null, so no mutable class is named for Brand, unlike CandidateCard.
        return null;
    }

    protected Brand(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }


    /**
     * The name of the card brand (e.g., "Visa" or "MasterCard").
     *
     * @return The name of the card brand.
     */
    @NonNull
    public String getName() {
        return this.name;
    }


    /**
     * The description of the card brand.
     *
     * @return The description of the card brand.
     */
    @NonNull
    public String getDescription() {
        return this.description;
    }


    /**
     * The small image (icon) representing the card brand.
     *
     * @return Small image representing the card brand.
     */
    @Override
    @NonNull
    public Image getSmallImage() {
        return this.smallImage;
    }


    /**
     * The large image (icon) representing the card brand.
     *
     * @return Large image representing the card brand.
     */
    @Override
    @NonNull
    public Image getLargeImage() {
        return this.largeImage;
    }
}
