/*
 * Redirect challenge for step-up that adds a required stepupContext string and optional flowId and
 * flowContext strings to the redirect fields. Its property set extends the redirect set, and
 * propertySetClass selects it so that the constructor's getString calls use keys that set
 * declares.
 */
package com.paypal.android.foundation.paypalcore.model;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Step-up redirect URI challenge.
 *
 */
public class StepUpUriChallenge extends RedirectUriChallenge {
    private final String stepupContext;
    private final String flowId;
    private final String flowContext;

    protected StepUpUriChallenge(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        // The three step-up keys are read after the parent constructors have read the redirect and
        // challenge URI keys.
        this.stepupContext = getString(StepUpUriChallengePropertySet.KEY_StepUpUriChallenge_stepupContext);
        this.flowId = getString(StepUpUriChallengePropertySet.KEY_StepUpUriChallenge_flowId);
        this.flowContext = getString(StepUpUriChallengePropertySet.KEY_StepUpUriChallenge_flowContext);
    }

    @Override
    protected Class propertySetClass() {
        return StepUpUriChallengePropertySet.class;
    }

    public static class StepUpUriChallengePropertySet extends RedirectUriChallengePropertySet {
        public static final String KEY_StepUpUriChallenge_stepupContext = "stepupContext";
        public static final String KEY_StepUpUriChallenge_flowId = "flowId";
        public static final String KEY_StepUpUriChallenge_flowContext = "flowContext";

        @Override
        protected void defineProperties() {
            // Calling super first keeps every redirect property declared before the step-up keys.
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_StepUpUriChallenge_stepupContext, PropertyTraits.traits().required().nonEmpty(), null));
            // Only stepupContext is required. flowId and flowContext are optional, but they must
            // be non-empty when present.
            addProperty(Property.stringProperty(KEY_StepUpUriChallenge_flowId, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_StepUpUriChallenge_flowContext, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
