/*
 * Sends a profile change set as a JSON POST with a user access token and names
 * ProfileItemCollection as the class its answer is parsed into. The body is taken from the
 * container each time a request is built, so it holds whatever changes the container has by then.
 */
package com.paypal.android.foundation.account.operations;

import com.paypal.android.foundation.account.model.ProfileItemCollection;
import com.paypal.android.foundation.account.model.ProfileItemsContainer;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * POSTs the profile changes of a ProfileItemsContainer to {@code /v1/mfsconsumer/account/profile};
 * the answer lists the outcome of each change.
 */
class ProfileModifyOperation extends SecureServiceOperation<ProfileItemCollection> {

    private final ProfileItemsContainer profileItemsContainer;

    ProfileModifyOperation(ProfileItemsContainer profileItemsContainer) {
        super(ProfileItemCollection.class);
        CommonContracts.requireNonNull(profileItemsContainer);
        this.profileItemsContainer = profileItemsContainer;
    }

    @Override
    protected String getEndpoint() {
        // Same path as the profile read, which uses GET; the POST method here is what makes this a
        // change.
        return "/v1/mfsconsumer/account/profile";
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        // Query params play no part here; the changes go only in the JSON body built by
        // getRequestBody.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, profileItemsContainer.getRequestBody());
    }
}
