package com.paypal.android.foundation.paypalcore.operations;

import android.content.Context;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.model.DeviceCompatibilityCheckResult;
import com.paypal.android.foundation.core.model.ServiceNonce;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;

/**
 * Asks the platform's device attestation service to attest the device for the service nonce. The
 * build holds no attestation client, so the check fails with ServiceUnavailable, which the
 * assessor keeps as an error state.
 */
public class DeviceCompatibilityCheckOperation extends Operation<DeviceCompatibilityCheckResult> {

    private static final DebugLogger logger = DebugLogger.getLogger(DeviceCompatibilityCheckOperation.class);

    private final Context context;
    private final ServiceNonce nonce;

    public DeviceCompatibilityCheckOperation(Context context, ServiceNonce nonce) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(nonce);
        this.context = context;
        this.nonce = nonce;
    }

    @Override
    public void operate(OperationListener<DeviceCompatibilityCheckResult> operationListener) {
        logger.warning("no device attestation service in %s for nonce %s", context.getPackageName(), nonce);
        completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.ServiceUnavailable, null), operationListener);
    }
}
