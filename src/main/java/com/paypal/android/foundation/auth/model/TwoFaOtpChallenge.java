/*
 * Security challenge for entering a one-time code. It carries the required otpTarget, parsed as a
 * TwoFaMethod, and presents itself to a TwoFaOtpChallengePresenter, the type named by
 * getChallengePresenterClass.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.TwoFaOtpChallengePresenter;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.SecurityChallengeObjectPropertySet;

import org.json.JSONObject;

public class TwoFaOtpChallenge extends AuthSecurityChallenge<TwoFaOtpChallengePresenter> {

    /**
     * Initialized after the superclass constructor returns, so the parsed otpTarget is available
     * to the cast.
     */
    private TwoFaMethod otpTarget = (TwoFaMethod) this.getObject(TwoFaOtpChallenge.TwoFaOtpChallengePropertySet.KEY_TwoFaOtpChallenge_otpTarget);

    protected TwoFaOtpChallenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    public Class getChallengePresenterClass() {
        return TwoFaOtpChallengePresenter.class;
    }

    protected Class propertySetClass() {
        return TwoFaOtpChallengePropertySet.class;
    }

    protected Class mutableObjectClass() {
        return null;
    }

    public boolean shouldPresentAccountCredentialsChallengeOnCancel() {
        return true;
    }

    public TwoFaMethod getOtpTarget() {
        return otpTarget;
    }

    /**
     * Passes the whole challenge so the presenter can read the target through getOtpTarget.
     */
    protected void presentSecurityChallenge(TwoFaOtpChallengePresenter presenter) {
        presenter.presentTwoFaOtpChallenge(this);
    }

    public static class TwoFaOtpChallengePropertySet extends SecurityChallengeObjectPropertySet {
        public static final String KEY_TwoFaOtpChallenge_otpTarget = "otpTarget";

        protected void defineProperties() {
            super.defineProperties();
            // otpTarget is required, with TwoFaMethod as its declared model type.
            this.addProperty(Property.modelProperty(KEY_TwoFaOtpChallenge_otpTarget, TwoFaMethod.class, PropertyTraits.traits().required(), null));
        }
    }
}
