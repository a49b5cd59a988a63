package com.paypal.android.foundation.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.model.DeviceConfirmResult;
import com.paypal.android.foundation.auth.operations.DeviceConfirmChallengerPresenter;
import com.paypal.android.foundation.auth.operations.DeviceConfirmOperation;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

/**
 * Provides a collection of factory methods for creating device confirm code operations.
 *
 *
 */
public final class DeviceConfirmOperationFactory {
    /**
     * The class holds only static factory methods and is never instantiated.
     */
    private DeviceConfirmOperationFactory() {
    }

    /**
     * Creates a device confirm operation.
     *
     * @param newDeviceConfirmationId The device confirmation id.
     * @param newDeviceConfirmationCode The device confirmation code.
     * @param presenter The device confirm challenge presenter.
     * @param parentChallengePresenter The parent challenge presenter, may be null.
     * @return The device confirm operation.
     */
    @NonNull
    public static Operation<DeviceConfirmResult> newDeviceConfirmOperation(@NonNull String newDeviceConfirmationId,
                                                                           @NonNull String newDeviceConfirmationCode,
                                                                           @NonNull DeviceConfirmChallengerPresenter presenter,
                                                                           @Nullable ChallengePresenter parentChallengePresenter) {
        // The constructor takes the presenter first, then the id before the code, which differs
        // from this method's parameter order.
        DeviceConfirmOperation operation = new DeviceConfirmOperation(presenter, newDeviceConfirmationId,
                newDeviceConfirmationCode);
        // The parent presenter may be null and is handed straight to the helper. Whatever the
        // helper returns is what callers get back.
        return OperationFactoryHelper.setChallengePresenter(operation, parentChallengePresenter);
    }
}
