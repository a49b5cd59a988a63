package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Model class which represents AutoTransferEligibility Object. This class will provide all the
 * details about the AutoTransfers applicable.
 */
public class AutoTransferEligibility extends DataObject {

    /**
     * Member holding the list of all AutoTransfersArtifacts
     */
    private final List<AutoTransfersArtifact> mAutoTransfersArtifactList;

    // ctor
    protected AutoTransferEligibility(final JSONObject objectData, final ParsingContext ctx) {
        super(objectData, ctx);

        // Fetch information from json and assign values to respective members
        mAutoTransfersArtifactList = (List) getObject(AutoTransferEligibilityPropertySet.KEY_eligibility_autoTransfers);
    }

    // Override
    @Override
    protected Class propertySetClass() {
        return AutoTransferEligibilityPropertySet.class;
    }

    // Override
    @Override
    protected Class mutableObjectClass() {
        return null;     // Immutable
    }

    /**
     * This api will return a list of {@link AutoTransfersArtifact} objects
     * @return List of {@link AutoTransfersArtifact}
     */
    @NonNull
    public List<AutoTransfersArtifact> getAutoTransfersArtifactList() {
        // Returns the parsed list itself. It is non-null by the required trait but may still be
        // empty.
        return this.mAutoTransfersArtifactList;
    }

    static class AutoTransferEligibilityPropertySet extends PropertySet {
        private static final String KEY_eligibility_autoTransfers = "autoTransfers";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_eligibility_autoTransfers, AutoTransfersArtifact.class,
                    PropertyTraits.traits().required(), null));
        }
    }
}
