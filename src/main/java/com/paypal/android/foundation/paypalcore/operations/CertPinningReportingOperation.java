/*
 * Gathers the details of a certificate pinning failure through three setters and writes them as
 * one error log line when the operation runs. It then completes with an empty Void result. Each
 * setter rejects null, but operate reads the fields as they stand and does not check whether the
 * setters were called, so callers set the message and both lists before the operation is executed.
 */
package com.paypal.android.foundation.paypalcore.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.certpinning.operation.PinningTrustCertReportingOperation;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.core.operations.OperationListener;

import java.util.List;

/**
 * Reports a certificate pinning failure (the failed pins, the server's certificates and a message)
 * to the error log.
 */
public class CertPinningReportingOperation extends PinningTrustCertReportingOperation {

    /**
     * Static, so one logger serves every instance.
     */
    private static final DebugLogger logger = DebugLogger.getLogger(CertPinningReportingOperation.class);

    private List<String> failedPinList;
    private List<String> failedCertList;
    private String message;

    @Override
    public void setFailedPinList(@NonNull List<String> failedPinList) {
        CommonContracts.requireNonNull(failedPinList);
        this.failedPinList = failedPinList;
    }

    @Override
    public void setFailedCertList(@NonNull List<String> failedCertList) {
        CommonContracts.requireNonNull(failedCertList);
        this.failedCertList = failedCertList;
    }

    @Override
    public void setMessage(@NonNull String message) {
        CommonContracts.requireNonNull(message);
        this.message = message;
    }

    @Override
    public void operate(OperationListener operationListener) {
        // Logs the message first, then the pins, then the certificates, each formatted into its
        // own %s slot.
        logger.error("certificate pinning failure: %s; failed pins: %s; certificates: %s",
                message, failedPinList, failedCertList);
        // Always completes with an empty Void, so listeners see success whatever was logged and
        // the report itself never fails.
        completeWithResult(new Void(), operationListener);
    }
}
