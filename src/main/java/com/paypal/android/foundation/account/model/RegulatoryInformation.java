/*
 * Holds regulatory details for a transaction: a disclosure flag, disclaimer text, a nested
 * StateAgency, an estimated arrival date and an agreement flag. The constructor reads each value
 * from the DataObject after super returns. It uses the keys that the public property set declares
 * as constants. All five fields are final and assigned only in the constructor, so an instance
 * does not change once built.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.Date;

import org.json.JSONObject;

public class RegulatoryInformation extends DataObject {

    private final boolean displayTransactionDisclosure;
    private final String disclaimerText;
    private final StateAgency stateAgency;
    private final Date estimatedFundsArrival;
    private final boolean userAgreementRequired;

    /**
     * The literal keys here must equal the KEY_ constants in the property set below.
     */
    protected RegulatoryInformation(JSONObject source, ParsingContext context) {
        super(source, context);

        displayTransactionDisclosure = getBoolean("displayTransactionDisclosure");
        disclaimerText = getString("disclaimerText");
        stateAgency = (StateAgency) getObject("stateAgency");
        // The cast to Date relies on the DatePropertyTranslator declared for this key.
        estimatedFundsArrival = (Date) getObject("estimatedFundsArrival");
        userAgreementRequired = getBoolean("userAgreementRequired");
    }

    @Override
    protected Class propertySetClass() {
        return RegulatoryInformationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public boolean isDisplayTransactionDisclosure() {
        return displayTransactionDisclosure;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public StateAgency getStateAgency() {
        return stateAgency;
    }

    public Date getEstimatedFundsArrival() {
        return estimatedFundsArrival;
    }

    public boolean isUserAgreementRequired() {
        return userAgreementRequired;
    }

    /**
     * This class and its key constants are public, so other code can refer to these properties by
     * name. The disclosure flag is declared with no traits. The disclaimer is optional and
     * non-empty, and the agency, the date and the agreement flag are optional.
     */
    public static class RegulatoryInformationPropertySet extends PropertySet {

        public static final String KEY_RegulatoryInformation_disclaimerText = "disclaimerText";
        public static final String KEY_RegulatoryInformation_displayTransactionDisclosure = "displayTransactionDisclosure";
        public static final String KEY_RegulatoryInformation_estimatedFundsArrival = "estimatedFundsArrival";
        public static final String KEY_RegulatoryInformation_stateAgency = "stateAgency";
        public static final String KEY_RegulatoryInformation_userAgreementRequired = "userAgreementRequired";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.booleanProperty(KEY_RegulatoryInformation_displayTransactionDisclosure, null));
            addProperty(Property.stringProperty(KEY_RegulatoryInformation_disclaimerText, PropertyTraits.traits().optional().nonEmpty(), null));
            // The agency is parsed as a StateAgency model, whose three strings are each required
            // and non-empty.
            addProperty(Property.modelProperty(KEY_RegulatoryInformation_stateAgency, StateAgency.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.translatorProperty(KEY_RegulatoryInformation_estimatedFundsArrival, new DatePropertyTranslator(), PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_RegulatoryInformation_userAgreementRequired, PropertyTraits.traits().optional(), null));
        }
    }
}
