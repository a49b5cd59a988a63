/*
 * Contract for parcelable failure messages: title, message, suggestion and error code text, plus
 * labels for allow, deny, retry, cancel and dismiss, and a Kind whose constants name those same
 * label pairs.
 */
package com.paypal.android.foundation.core.message;

import android.os.Parcelable;
import android.support.annotation.NonNull;

public interface FailureMessage extends Parcelable {
    String getAllow();

    String getCancel();

    String getDeny();

    String getDismiss();

    String getErrorCode();

    Kind getKind();

    @NonNull
    String getMessage();

    String getRetry();

    String getSuggestion();

    @NonNull
    String getTitle();

    public enum Kind {
        Unknown,
        Dismiss,
        AllowDeny,
        RetryCancel
    }
}
