/*
 * Builds the authenticated GET that lists in-store PINs for one profile and returns
 * InstorePinsResult. The profile name is checked at construction and added to the params map by
 * updateParams. getDataRequestWithPath then builds a params request from the params map it
 * receives.
 */
package com.paypal.android.foundation.issuance.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.issuance.model.InstorePinsResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

class InstorePinsGetOperation extends SecureServiceOperation<InstorePinsResult> {
    private final String profileName;

    InstorePinsGetOperation(@NonNull String profileName) {
        super(InstorePinsResult.class);
        CommonContracts.requireNonEmptyString(profileName);
        this.profileName = profileName;
    }

    @Override
    protected String getEndpoint() {
        // Same path as PIN creation; the GET method and the profile_name parameter tell the two
        // apart.
        return "/v1/mfsissuanceserv/pins";
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        // Put after the superclass call, so this value replaces any profile_name entry the base
        // added; for example, a profile named personal gives profile_name=personal.
        params.put("profile_name", this.profileName);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    /**
     * Unlike create and update, this operation forwards both headers and params to the request.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), path, headers, params);
    }
}
