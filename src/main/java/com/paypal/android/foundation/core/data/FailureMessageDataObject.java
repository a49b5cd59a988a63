/*
 * Abstract base for error responses that returns null for the kind, the suggestion, the error code
 * and each action label (allow, deny, retry, cancel and dismiss), and 0 from describeContents.
 * Subclasses override only the values they actually carry.
 */
package com.paypal.android.foundation.core.data;

import com.paypal.android.foundation.core.message.FailureMessage;

public abstract class FailureMessageDataObject implements ErrorResponse {

    @Override
    public FailureMessage.Kind getKind() {
        return null;
    }

    @Override
    public String getSuggestion() {
        return null;
    }

    @Override
    public String getErrorCode() {
        return null;
    }

    @Override
    public String getAllow() {
        return null;
    }

    @Override
    public String getDeny() {
        return null;
    }

    @Override
    public String getRetry() {
        return null;
    }

    @Override
    public String getCancel() {
        return null;
    }

    @Override
    public String getDismiss() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
