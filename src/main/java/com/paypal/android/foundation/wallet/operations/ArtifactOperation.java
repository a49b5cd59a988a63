/*
 * Shared base for the artifact create and delete operations, which only passes the expected result
 * class up to SecureServiceOperation.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

abstract class ArtifactOperation<TResult extends ModelObject> extends SecureServiceOperation<TResult> {

    protected ArtifactOperation(final Class<TResult> clazz) {
        super(clazz);
    }
}
