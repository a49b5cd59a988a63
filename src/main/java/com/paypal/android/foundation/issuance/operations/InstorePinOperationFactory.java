/*
 * Public entry point for the in-store PIN operations, whose classes are package-private. Each
 * static method checks its inputs with CommonContracts, builds one operation, hands it with the
 * optional challenge presenter to OperationFactoryHelper, and returns what the helper gives back.
 * Callers get Operation handles typed by their result, and the annotations allow a null presenter.
 */
package com.paypal.android.foundation.issuance.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.issuance.model.InstorePin;
import com.paypal.android.foundation.issuance.model.InstorePinCreateRequest;
import com.paypal.android.foundation.issuance.model.InstorePinMetadata;
import com.paypal.android.foundation.issuance.model.InstorePinUpdateRequest;
import com.paypal.android.foundation.issuance.model.InstorePinsResult;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

public class InstorePinOperationFactory {
    public static Operation<InstorePinMetadata> newInstorePinMetadataGetOperation(@Nullable ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new InstorePinMetadataGetOperation(), presenter);
    }

    /**
     * profileName is checked here and again in the InstorePinsGetOperation constructor, which then
     * sends it as the profile_name query parameter.
     */
    public static Operation<InstorePinsResult> newInstorePinsGetOperation(@NonNull String profileName, @Nullable ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonEmptyString(profileName);
        return OperationFactoryHelper.setChallengePresenter(new InstorePinsGetOperation(profileName), presenter);
    }

    /**
     * Only the request reference is stored; its body is read later, when the operation builds its
     * request.
     */
    public static Operation<Void> newInstorePinCreateOperation(@NonNull InstorePinCreateRequest createRequest, @Nullable ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonNull(createRequest);
        return OperationFactoryHelper.setChallengePresenter(new InstorePinCreateOperation(createRequest), presenter);
    }

    /**
     * pinId picks the path segment of the PUT and updateRequest gives its body; both are checked
     * here and again in the operation's constructor.
     */
    public static Operation<Void> newInstorePinUpdateOperation(@NonNull InstorePin.InstorePinId pinId, @NonNull InstorePinUpdateRequest updateRequest, @Nullable ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonNull(updateRequest);
        CommonContracts.requireNonNull(pinId);
        return OperationFactoryHelper.setChallengePresenter(new InstorePinUpdateOperation(pinId, updateRequest), presenter);
    }
}
