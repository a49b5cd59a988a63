/*
 * Security challenge that offers a list of two-factor methods. The required methods list is parsed
 * into TwoFaMethod items, and the challenge hands itself to a TwoFaMethodChallengePresenter
 * through presentSecurityChallenge. getChallengePresenterClass names the presenter type this
 * challenge expects.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.TwoFaMethodChallengePresenter;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.SecurityChallengeObjectPropertySet;

import java.util.List;

import org.json.JSONObject;

public class TwoFaMethodChallenge extends AuthSecurityChallenge<TwoFaMethodChallengePresenter> {
    /**
     * Initialized after the superclass constructor returns; the unchecked cast relies on the list
     * property having been parsed into TwoFaMethod items.
     */
    private List<TwoFaMethod> methods = (List<TwoFaMethod>) this.getObject(TwoFaMethodChallenge.TwoFaMethodChallengePropertySet.KEY_TwoFaMethodChallenge_methods);

    protected TwoFaMethodChallenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    public Class getChallengePresenterClass() {
        return TwoFaMethodChallengePresenter.class;
    }

    protected Class propertySetClass() {
        return TwoFaMethodChallengePropertySet.class;
    }

    protected Class mutableObjectClass() {
        return null;
    }

    public boolean shouldPresentAccountCredentialsChallengeOnCancel() {
        return true;
    }

    public List<TwoFaMethod> getMethods() {
        return methods;
    }

    /**
     * Passes the whole challenge so the presenter can read the choices through getMethods.
     */
    protected void presentSecurityChallenge(TwoFaMethodChallengePresenter presenter) {
        presenter.presentTwoFaMethodChallenge(this);
    }

    public static class TwoFaMethodChallengePropertySet extends SecurityChallengeObjectPropertySet {
        public static final String KEY_TwoFaMethodChallenge_methods = "methods";

        protected void defineProperties() {
            super.defineProperties();
            // The list is required, and its element type is the abstract TwoFaMethod.
            this.addProperty(Property.listProperty(KEY_TwoFaMethodChallenge_methods, TwoFaMethod.class, PropertyTraits.traits().required(), null));
        }
    }
}
