/*
 * Retrieves the wallet artifacts model graph under the wallet/artifacts path into an
 * ArtifactsResult, leaving the request itself to ModelGraphRetrieveOperation.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.account.operations.ModelGraphRetrieveOperation;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;

class WalletArtifactsRetrieveOperation extends ModelGraphRetrieveOperation<ArtifactsResult> {

    protected WalletArtifactsRetrieveOperation() {
        super("wallet/artifacts", ArtifactsResult.class);
    }

}
