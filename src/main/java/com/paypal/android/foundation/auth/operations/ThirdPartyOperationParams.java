/*
 * Base class for third-party request parameters. Subclasses fill params in their constructors and
 * decide which token results count as valid, and callers read the map through a read-only view.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TokenResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

abstract class ThirdPartyOperationParams {

    protected Map<String, String> params = new HashMap<>();

    public abstract boolean isValidResult(TokenResult authTokenResult);

    public Map<String, String> getParams() {
        // Returns an unmodifiable view, not a copy. Callers cannot change the map but do see later
        // changes made by the subclass.
        return Collections.unmodifiableMap(this.params);
    }
}
