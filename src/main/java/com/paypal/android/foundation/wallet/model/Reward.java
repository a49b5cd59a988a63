package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * Represents a <code>Reward</code> object.
 * A reward object represents a customer's participation in a reward program.
 * <p>
 * {@internal
 * <p>
 * Example schema:
 * <blockquote>
 * { "name": <code><b>String</b></code>, "unit": <code>RewardUnit</code>, "logo": <code>Image</code>, "state": <code>RewardState</code> }
 * </blockquote>
 * <p>
 * Reward properties:
 * <p>
 * <ul>
 * <li><code>String name</code> - The reward program name.</li>
 * <li><code>RewardUnit unit</code> - The reward unit.</li>
 * <li><code><b>Image</b></code> logo - The logo image.</li>
 * <li><code>RewardState state</code> - The reward state.</li>
 * </ul>
 * }
 */
public class Reward extends ModelObject {

    /**
     * These initializers run after the super constructor returns, so each reads the value stored
     * under its key. Each cast must match the type registered for that key in RewardPropertySet.
     */
    private final String name = getString(RewardPropertySet.KEY_REWARD_NAME);
    private final RewardUnit unit = (RewardUnit) getObject(RewardPropertySet.KEY_REWARD_UNIT);
    private final Image logo = (Image) getObject(RewardPropertySet.KEY_REWARD_LOGO);
    private final RewardState state = (RewardState) getObject(RewardPropertySet.KEY_REWARD_STATE);

    /**
     * Initialize the class from a <code>JSONObject</code>.
     *
     * @param object         the JSON object.
     * @param parsingContext the <code>ParsingContext</code>.
     */
    protected Reward(JSONObject object, ParsingContext parsingContext) {
        super(object, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return RewardPropertySet.class;
    }

    /**
     * The NonNull getters depend on every property being marked required below. Making one
     * optional means dropping the annotation on its getter.
     */
    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public RewardUnit getUnit() {
        return unit;
    }

    @NonNull
    public Image getLogo() {
        return logo;
    }

    @NonNull
    public RewardState getState() {
        return state;
    }

    @Override
    protected Class mutableObjectClass() {return null;}

    /**
     * The unique ID for a <code>Reward</code>.
     */
    public static class Id extends UniqueId {
        protected Id(String tokenId) {
            super(tokenId);
        }

        public Id(Parcel source) {
            super(source);
        }

        /**
         * Lets Reward.Id cross a Parcel. Reading one back goes through the Parcel constructor
         * above.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Reward.Id createFromParcel(Parcel source) {
                return new Reward.Id(source);
            }

            @Override
            public Reward.Id[] newArray(int size) {
                return new Reward.Id[size];
            }
        };
    }

    /**
     * Package-private, but marked VisibleForTesting so tests can reach the keys.
     */
    @VisibleForTesting
    static class RewardPropertySet extends ModelObjectPropertySet {

        public static final String KEY_REWARD_NAME = "name";
        public static final String KEY_REWARD_UNIT = "unit";
        public static final String KEY_REWARD_LOGO = "logo";
        public static final String KEY_REWARD_STATE = "state";

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Only name is also nonEmpty; the other three are just required.
            addProperty(Property.stringProperty(KEY_REWARD_NAME, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.modelProperty(KEY_REWARD_UNIT, RewardUnit.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_REWARD_LOGO, Image.class, PropertyTraits.traits().required(), null));
            // State goes through RewardStatePropertyTranslator, which supplies RewardState.UNKNOWN
            // as its unknown value.
            addProperty(Property.translatorProperty(KEY_REWARD_STATE, new RewardStatePropertyTranslator(), PropertyTraits.traits().required(), null));
        }
    }
}
