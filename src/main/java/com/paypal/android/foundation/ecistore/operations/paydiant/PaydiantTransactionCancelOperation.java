package com.paypal.android.foundation.ecistore.operations.paydiant;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantTransactionResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * To cancel a Paydiant transaction.
 */
class PaydiantTransactionCancelOperation extends SecureServiceOperation<PaydiantTransactionResult> {

    /**
     * The PaydiantTransactionId reference
     */
    private final PaydiantTransactionResult.PaydiantTransactionId transactionId;

    /**
     * The string for the pairing token value
     */
    private final String pairingTokenValue;

    /**
     * The string for the device URI
     */
    private final String deviceUri;

    /**
     * The PaydiantTransactionCancelOperation should not be created directly. Use PaydiantOperationFactory.newPaydiantTransactionCancelOperation method instead.
     *
     * @param transactionId the PaydiantTransactionId.
     * @param pairingTokenValue the pairing token value
     * @param deviceUri the device URI
     */
    protected PaydiantTransactionCancelOperation(@NonNull PaydiantTransactionResult.PaydiantTransactionId transactionId,
                                                 @NonNull String pairingTokenValue, @NonNull String deviceUri) {
        super(PaydiantTransactionResult.class);
        this.transactionId = transactionId;
        this.pairingTokenValue = pairingTokenValue;
        this.deviceUri = deviceUri;
    }

    @Override
    protected String getEndpoint() {
        // The token and device URI are encoded, but the transaction id value is inserted as given.
        // For example, id "T1", token "tok" and device "dev" give ".../transactions/T1/tok/dev".
        return String.format("/v1/mfswhitelabelplatserv/paydiant/transactions/%s/%s/%s", transactionId.getValue(), DataUtils.encodeString(pairingTokenValue), DataUtils.encodeString(deviceUri));
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        // Sent as a DELETE with no body, because everything identifying the transaction is in the
        // path.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Delete(), path, headers);
    }
}
