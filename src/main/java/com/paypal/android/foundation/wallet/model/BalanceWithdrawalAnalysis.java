/*
 * Represents one withdrawal option parsed from JSON: a required amount, an optional list of
 * per-instrument artifacts and an optional holding. The JSON and parsing context go to ModelObject
 * along with the property set named by propertySetClass. The constructor then reads each value
 * back with getObject, using the same key strings the property set defines.
 * BalanceWithdrawalAnalysis.Id is the id type that property set declares.
 * BalanceWithdrawalOptionsChallenge compares that id's value with its stored previously selected
 * id to find the chosen option.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.account.model.Holding;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.List;

import org.json.JSONObject;

public class BalanceWithdrawalAnalysis extends ModelObject {
    private static DebugLogger logger = DebugLogger.getLogger(BalanceWithdrawalAnalysis.class);

    private final MoneyValue amount;
    private final List<BalanceWithdrawalArtifact> balanceWithdrawalArtifactList;
    private final Holding holding;

    @Override
    protected Class propertySetClass() {
        return BalanceWithdrawalAnalysisPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // No mutable counterpart is supplied for this model, so null is returned.
        return null;
    }

    /**
     * Typed identifier for an analysis. CREATOR lets Android rebuild an Id from a Parcel, and
     * newArray allocates an empty Id array of the requested size for the Parcelable machinery.
     */
    public static class Id extends UniqueId {
        public static final Parcelable.Creator CREATOR =
                new Parcelable.Creator() {
                    @Override
                    public Id createFromParcel(Parcel source) {
                        return createId(source);
                    }

                    @Override
                    public Id[] newArray(int size) {
                        return createIdArray(size);
                    }

                    public Id createId(Parcel source) {
                        return new Id(source);
                    }

                    public Id[] createIdArray(int size) {
                        return new Id[size];
                    }
                };

        protected Id(String uniqueId) { super(uniqueId); }
        public Id(Parcel source) { super(source); }
    }

    /** Constructor. */
    protected BalanceWithdrawalAnalysis(final JSONObject jsonObject, final ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // These key strings must equal the KEY_ constants in BalanceWithdrawalAnalysisPropertySet,
        // because the parsed values are looked up by those names.
        amount = (MoneyValue)getObject("amount");
        balanceWithdrawalArtifactList = (List<BalanceWithdrawalArtifact>)getObject("balanceWithdrawalArtifactList");
        holding = (Holding)getObject("holding");
    }

    public MoneyValue getAmount() {
        return amount;
    }

    public List<BalanceWithdrawalArtifact> getBalanceWithdrawalArtifactList() {
        return balanceWithdrawalArtifactList;
    }

    /**
     * The holding is optional in the property set, so callers must handle a null return.
     */
    @Nullable
    public Holding getHolding() { return holding; }

    //region BalanceWithdrawalAnalysisPropertySet
    public static class BalanceWithdrawalAnalysisPropertySet extends ModelObjectPropertySet<Id> {
        // --------------------------- CONSTANTS ---------------------------

        public static final String KEY_BalanceWithdrawalAnalysis_amount = "amount";
        public static final String KEY_BalanceWithdrawalAnalysis_balanceWithdrawalArtifactList = "balanceWithdrawalArtifactList";
        public static final String KEY_BalanceWithdrawalAnalysis_holding = "holding";

        // --------------------------- METHODS ---------------------------

        @Override
        protected Class uniqueIdClass() {
            // Tells the property set which UniqueId subclass to build for this model, so
            // getUniqueId on an analysis yields a BalanceWithdrawalAnalysis.Id.
            return BalanceWithdrawalAnalysis.Id.class;
        }

        @Override
        protected void defineProperties() {
            // The base definitions are added first. Amount is the only required value; the
            // artifact list and holding are optional. All three are flagged sensitive.
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalAnalysis_amount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.listProperty(KEY_BalanceWithdrawalAnalysis_balanceWithdrawalArtifactList, BalanceWithdrawalArtifact.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalAnalysis_holding, Holding.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
    //endregion
}
