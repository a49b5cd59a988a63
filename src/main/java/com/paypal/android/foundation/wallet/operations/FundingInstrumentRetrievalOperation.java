/*
 * Retrieves the user's funding instruments through the model graph retrieval base, using the
 * wallet/account graph and reading the reply as FundingInstruments. The EnumSet selects which
 * instruments to fetch. updateParams turns it into a comma-separated id parameter and decides
 * whether to add the include-card-art flag.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.account.operations.ModelGraphRetrieveOperation;
import com.paypal.android.foundation.wallet.model.FundingInstruments;

import java.util.EnumSet;
import java.util.Map;

/**
 * FundingInstruments.
 *
 */
class FundingInstrumentRetrievalOperation extends ModelGraphRetrieveOperation<FundingInstruments> {
    /**
     * Package-private and not final; only the two-argument constructor can set it to true.
     */
    boolean includeCardArt = false;
    /**
     * May be null or empty, in which case no id filter is sent.
     */
    final EnumSet<FundingInstruments.FundingInstrument> fundingInstruments;

    FundingInstrumentRetrievalOperation(EnumSet<FundingInstruments.FundingInstrument>
            fundingInstruments) {
        super("wallet/account", FundingInstruments.class);
        this.fundingInstruments = fundingInstruments;
    }
    FundingInstrumentRetrievalOperation(EnumSet<FundingInstruments.FundingInstrument> fundingInstruments, boolean includeCardArtParam) {
        super("wallet/account", FundingInstruments.class);
        this.fundingInstruments = fundingInstruments;
        this.includeCardArt = includeCardArtParam;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        if (this.fundingInstruments != null && this.fundingInstruments.size() > 0) {
            String instrumentIdValue = "";
            // Example: a set holding instruments whose short names are A and B gives id=A,B. A
            // comma goes before every name except the first, and the order follows the EnumSet's
            // iteration order, which is the enum's declaration order.
            for (FundingInstruments.FundingInstrument fundingInstrument : this.fundingInstruments) {
                if (instrumentIdValue.length() > 0) {
                    instrumentIdValue += ",";
                }
                instrumentIdValue += fundingInstrument.getShortName();
            }

            params.put("id", instrumentIdValue);
            // With a filter, card art is requested only when the joined string contains the
            // CredebitCard short name. contains is a substring test on the joined string, not a
            // comparison of each name.
            if (instrumentIdValue.contains(FundingInstruments.FundingInstrument.CredebitCard
                                                   .getShortName())) {
                addCardArtParam(params);
            }
        } else {
            // Without an id filter, whether the flag is added depends only on includeCardArt.
            addCardArtParam(params);
        }

    }

    private void addCardArtParam(Map<String, String> params) {
        // The key is added only when the flag is true; false leaves it absent rather than sending
        // false.
        if (this.includeCardArt) {
            params.put("include-card-art", "true");
        }
    }
}
