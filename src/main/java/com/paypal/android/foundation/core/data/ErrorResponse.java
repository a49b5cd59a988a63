/*
 * Combines FailureMessage and IDataObject into one type without adding members of its own.
 */
package com.paypal.android.foundation.core.data;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.IDataObject;

public interface ErrorResponse extends FailureMessage, IDataObject {

}
