/*
 * A balance-add challenge that asks for payer identification and holds a required, sensitive list
 * of GovtIdNumberType values read from the govtIdNumberTypes key. The property set adds that key
 * on top of the inherited challenge properties. The field reads it once the superclass constructor
 * has run. presentChallenge then hands this object to the presenter's payer identification method.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.account.model.GovtIdNumberType;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;

import java.util.List;

import org.json.JSONObject;

public class BalanceAddPayerIdentificationRequirementsChallenge extends BalanceAddChallenge {
    /**
     * Initialized after super(json, context) returns, like every field initializer, so it reads
     * the values set up by that constructor.
     */
    private final List<GovtIdNumberType> govtIdNumberTypes = getObject(BalanceAddPayerIdentificationRequirementsChallengePropertySet.KEY_BalanceAddPayerIdentificationRequirementsChallenge_govtIdNumberTypes);
    private static DebugLogger logger = DebugLogger.getLogger(BalanceAddPayerIdentificationRequirementsChallenge.class);

    public static class BalanceAddPayerIdentificationRequirementsChallengePropertySet extends Challenge.ChallengePropertySet {
        public static final String KEY_BalanceAddPayerIdentificationRequirementsChallenge_govtIdNumberTypes = "govtIdNumberTypes";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Marked required and sensitive through PropertyTraits, after the inherited challenge
            // properties.
            addProperty(Property.listProperty(
                    KEY_BalanceAddPayerIdentificationRequirementsChallenge_govtIdNumberTypes,
                    GovtIdNumberType.class,
                    PropertyTraits.traits().required().sensitive(),
                    null));
        }
    }

    @Override
    protected Class propertySetClass() {
        return BalanceAddPayerIdentificationRequirementsChallengePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    @Override
    protected void presentChallenge(BalanceAddChallengePresenter presenter) {
        // Checks that the presenter is non-null before dispatching; the presenter then receives
        // this challenge and can read getGovtIdNumberTypes.
        CommonContracts.requireNonNull(presenter);
        presenter.presentBalanceAddPayerIdentificationRequirementsChallenge(this);
    }

    protected BalanceAddPayerIdentificationRequirementsChallenge(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    public List<GovtIdNumberType> getGovtIdNumberTypes() {
        return govtIdNumberTypes;
    }
}
