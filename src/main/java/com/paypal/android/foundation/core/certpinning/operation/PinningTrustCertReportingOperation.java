/*
 * Abstract Operation that receives the details of a certificate pinning trust failure through
 * three setters: the failed pins, the failed certificates and a message. Subclasses decide how
 * these are stored and reported.
 */
package com.paypal.android.foundation.core.certpinning.operation;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.operations.Operation;

import java.util.List;

/**
 * Operation that reports a certificate pinning trust failure.
 */
public abstract class PinningTrustCertReportingOperation extends Operation {

    public abstract void setFailedPinList(@NonNull List<String> failedPinList);

    public abstract void setFailedCertList(@NonNull List<String> failedCertList);

    public abstract void setMessage(@NonNull String message);

}
