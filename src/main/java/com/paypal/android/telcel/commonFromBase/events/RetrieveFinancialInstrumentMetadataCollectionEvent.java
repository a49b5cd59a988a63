/*
 * Event delivering a financial instrument metadata collection paired with a result flag, or else
 * only a FailureMessage handed to EventMessage; the collection is then read through the getter.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;

public class RetrieveFinancialInstrumentMetadataCollectionEvent extends EventMessage {
    private FinancialInstrumentMetadataCollection financialInstrumentMetadataCollection;

    public RetrieveFinancialInstrumentMetadataCollectionEvent(boolean result, FinancialInstrumentMetadataCollection financialInstrumentMetadataCollection) {
        super(result);
        this.financialInstrumentMetadataCollection = financialInstrumentMetadataCollection;
    }

    public RetrieveFinancialInstrumentMetadataCollectionEvent(FailureMessage failureMessage) {
        super(failureMessage);
    }

    /**
     * Returns null when the event was built from a FailureMessage, because that constructor never
     * assigns the collection.
     */
    public FinancialInstrumentMetadataCollection getFinancialInstrumentMetadataCollection() {
        return this.financialInstrumentMetadataCollection;
    }
}
