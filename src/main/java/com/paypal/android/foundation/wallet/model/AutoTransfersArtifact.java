/*
 * Models an auto-transfer setting parsed from JSON. It holds a required state translated into
 * AutoTransferState, an optional currency code, an optional list of eligible funding instruments
 * and an optional selected auto transfer. AutoTransfersPropertySet declares these keys and their
 * traits. The final fields read the keys through getObject and getString once the superclass
 * constructor has run, because Java runs field initializers after super(...) returns.
 * getSelectedFiDetails matches the selected transfer to the eligible list by unique id and returns
 * the matching funding instrument.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class AutoTransfersArtifact extends DataObject {
    public enum AutoTransferState {
        ACTIVE,
        INACTIVE,
        INELIGIBLE,
        NONE,
        DISABLED,
        UNKNOWN
    }

    /**
     * Filled by AutoTransferStateTranslator from autoTransferState, the only property this model
     * declares as required.
     */
    @NonNull
    private final AutoTransferState autoTransferState = getObject("autoTransferState");

    @Nullable
    private final String currencyCode = getString("currencyCode");

    @Nullable
    private final List<AutoTransferBalanceWithdrawalArtifact> eligibleFIList = getObject(
            "eligibleFIList");

    /**
     * Read from the key selectedAutoTransfer, which differs from the field's own name.
     */
    @Nullable
    private final AutoTransfer selectedFiForAutoTransfer = getObject("selectedAutoTransfer");

    // region Internal
    protected AutoTransfersArtifact(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        // Points the base class at AutoTransfersPropertySet for the keys and traits this object
        // parses.
        return AutoTransfersPropertySet.class;
    }

    static class AutoTransfersPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

            // The other three properties are optional, so their fields and getters can be null.
            addProperty(Property.translatorProperty("autoTransferState",
                    new AutoTransferStateTranslator(),
                    PropertyTraits.traits().required(),
                    null));

            addProperty(Property.stringProperty("currencyCode",
                    PropertyTraits.traits().optional(),
                    null));

            addProperty(Property.listProperty("eligibleFIList",
                    AutoTransferBalanceWithdrawalArtifact.class,
                    PropertyTraits.traits().optional(),
                    null));

            addProperty(Property.modelProperty("selectedAutoTransfer",
                    AutoTransfer.class,
                    PropertyTraits.traits().optional(),
                    null));
        }
    }

    /**
     * Gives the base enum translator the AutoTransferState class to translate into and UNKNOWN as
     * its getUnknown value.
     */
    static class AutoTransferStateTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return AutoTransferState.class;
        }

        @Override
        public Object getUnknown() {
            return AutoTransferState.UNKNOWN;
        }
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null, so no mutable class is named for this model.
        return null;
    }
    // endregion

    // region Accessors

    /**
     * @return Always available, never null.
     */
    @NonNull
    public AutoTransferState getAutoTransferState() {
        return autoTransferState;
    }

    @Nullable
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Nullable
    public List<AutoTransferBalanceWithdrawalArtifact> getEligibleFIList() {
        return eligibleFIList;
    }

    @Nullable
    public AutoTransfer getSelectedFiForAutoTransfer() {
        return selectedFiForAutoTransfer;
    }

    @Nullable
    public Artifact getSelectedFiDetails() {
        // With no selected transfer or no eligible list there is nothing to match against, so the
        // method returns null at once.
        if ((selectedFiForAutoTransfer == null) || (eligibleFIList == null)) {
            return null;
        }

        Artifact selectedFiDetails = null;
        AutoTransferBalanceWithdrawalArtifact selectedFiArtifact = null;
        String selectedFundingInstrumentArtifactIdValue =
                selectedFiForAutoTransfer.getDetails().getUniqueId().getValue();

        // Linear search that compares unique id values as strings, and the first match wins. For
        // example, a selected id of B checked against eligible ids A, B, C stops at the second
        // entry.
        for (AutoTransferBalanceWithdrawalArtifact artifact : eligibleFIList) {
            String fundingInstrumentIdValue = artifact.getFundingInstrument().getUniqueId().getValue();
            if (fundingInstrumentIdValue.equals(selectedFundingInstrumentArtifactIdValue)) {
                selectedFiArtifact = artifact;
                break;
            }
        }

        // If no eligible entry shares the selected id, selectedFiDetails stays null and null is
        // returned.
        if (selectedFiArtifact != null) {
            selectedFiDetails = selectedFiArtifact.getFundingInstrument();
        }

        return selectedFiDetails;
    }

    // endregion Accessors
}
