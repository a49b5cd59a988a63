/*
 * Response model for a decision on an account action: a required status translated into
 * AccountActionDecisionResultStatusEnum and a required list of AlternateChallengeStatus objects.
 * Both values are read into final fields from the JSON that the DataObject constructor parses,
 * using the keys in the nested property set.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class AccountActionDecisionResult extends DataObject {

    /**
     * the status of the response
     */
    private final AccountActionDecisionResultStatusEnum status =
            (AccountActionDecisionResultStatusEnum) getObject(AccountActionDecisionResultPropertySet.KEY_AccountActionDecisionResult_status);

    /**
     * alternate challenge statuses
     */
    private final List<AlternateChallengeStatus>  alternateChallengeStatuses =
            (List<AlternateChallengeStatus>) getObject(AccountActionDecisionResultPropertySet.KEY_AccountActionDecisionResult_alternateChallengeStatuses);
    @Override
    protected Class propertySetClass() {
        return AccountActionDecisionResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Field initializers for status and the challenge list run after super returns, so they see
     * the parsed values.
     */
    public AccountActionDecisionResult(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * Get the status of the response
     *
     * @return the status
     */
    public AccountActionDecisionResultStatusEnum getStatus() {
        return status;
    }

    /**
     * Get the alternate challenge statuses associated with the decision
     *
     * @return the alternate challenge statuses
     */
    public List<AlternateChallengeStatus> getAlternateChallengeStatuses(){

        return alternateChallengeStatuses;
    }

    /**
     * Status of the decision result.
     */
    public enum AccountActionDecisionResultStatusEnum {
        /**
         * Unknown is the value AccountActionDecisionResultStatusPropertyTranslator supplies
         * through getUnknown; Allow and Prevent are the decision outcomes.
         */
        Unknown,
        Allow,
        Prevent
    }

    public static class AccountActionDecisionResultPropertySet extends PropertySet {
        public static final String KEY_AccountActionDecisionResult_status = "status";
        public static final String KEY_AccountActionDecisionResult_alternateChallengeStatuses = "alternateChallengeStatuses";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The status string goes through the enum translator rather than a plain string
            // property, so callers get an enum constant.
            addProperty(Property.translatorProperty(KEY_AccountActionDecisionResult_status, new AccountActionDecisionResultStatusPropertyTranslator(), PropertyTraits.traits().required(), null));
            // Each element is parsed as an AlternateChallengeStatus object, the element class
            // passed to listProperty.
            addProperty(Property.listProperty(KEY_AccountActionDecisionResult_alternateChallengeStatuses, AlternateChallengeStatus.class, PropertyTraits.traits().required(), null));


        }
    }
}
