/*
 * Base class for challenges deserialized from JSON that carry an optional failure message and are
 * shown through a presenter of type T. Presentation enters through the final presentChallenge,
 * which demands a ChallengePresenterCookie and only then calls the protected overload that each
 * subclass overrides. The failure message lives both in the property set and in a cached field,
 * and the constructor and setter keep the two in step.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.ChallengeManager;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationChallengeManager;

import org.json.JSONObject;

public abstract class Challenge<T extends ChallengePresenter> extends DataObject {

    //region PropertySet subclass

    public static class ChallengePropertySet extends PropertySet {

        //region DataObject overrides

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_Challenge_failureMessage, ServiceMessage.class,
                PropertyTraits.traits().optional(), null));
        }

        //endregion

        public static final String KEY_Challenge_failureMessage = "failureMessage";
    }

    @Override
    protected Class propertySetClass() {
        return ChallengePropertySet.class;
    }

    //endregion

    //region IDataObject methods

    @Override
    protected boolean requiresPropertyRegistrationCheck() {
        // Returning false turns off DataObject's hierarchy walk, which would otherwise return true
        // for every subclass because Challenge itself is abstract.
        return false;
    }

    //endregion

    //region Member data

    private FailureMessage failureMessage;

    //endregion

    //region Accessors/Mutators

    public FailureMessage getFailureMessage() {
        return failureMessage;
    }

    public boolean hasFailureMessage() {
        return (failureMessage != null);
    }

    @Deprecated
    public void setFailureMessage(FailureMessage failureMessage) {
        CommonContracts.requireAny(failureMessage);

        // The property is written first so serialize, which reads the property set, sees the new
        // message; the cached field returned by getFailureMessage is updated after.
        getPropertySet().getProperty(ChallengePropertySet.KEY_Challenge_failureMessage).setObject(failureMessage);

        this.failureMessage = failureMessage;
    }

    //endregion

    //region overloads

    protected void presentChallenge(T challengePresenter) {
        // Subclasses must override this; the base body only raises the requireShouldImplement
        // contract.
        CommonContracts.requireShouldImplement();
    }

    public final void presentChallenge(ChallengeManager challengeManager, Operation operation, T challengePresenter, OperationChallengeManager.ChallengePresenterCookie ignored) {

        CommonContracts.requireNonNull(challengePresenter);
        // A null cookie fails this contract, and even if that does not throw, the check below
        // keeps the presenter from being called.
        DesignByContract.require(ignored != null, "Only ChallengeManager is allowed to call this method");

        if (ignored != null) {
            // call overloaded member function to present challenge
            presentChallenge(challengePresenter);
        }
    }

    /**
     * @return Class Type of Challenge Presenter
     */
    public abstract Class getChallengePresenterClass();

    //endregion

    //region Constructors

    protected Challenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);

        // Cached so getFailureMessage and hasFailureMessage need no property lookup.
        this.failureMessage = (FailureMessage)getObject(ChallengePropertySet.KEY_Challenge_failureMessage);
    }

    //endregion
}
