/*
 * Callback pair that receives either a parsed JSONObject on success or a FailureMessage on
 * failure.
 */
package com.paypal.android.foundation.core.data;

import com.paypal.android.foundation.core.message.FailureMessage;

import org.json.JSONObject;

public abstract class JSONObjectListener {

    public abstract void onFailure(FailureMessage failureMessage);

    public abstract void onSuccess(JSONObject jsonObject);
}
