/*
 * Fetches general notification preferences with a GET request to a fixed preferences endpoint. The
 * request sends a category and an optional comma-joined target list as query parameters. The
 * constructor fills in a default category when none is given, so updateParams can always read
 * category. These overrides give the secure service operation base its tier, endpoint, parameters
 * and request shape.
 */
package com.paypal.android.foundation.notifications.operations;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.notifications.model.GeneralNotificationCategory;
import com.paypal.android.foundation.notifications.model.GeneralNotificationPreferenceResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.List;
import java.util.Map;

/**
 * Operation of getting the current notification preferences
 */
class GeneralNotificationPreferenceGetOperation extends SecureServiceOperation<GeneralNotificationPreferenceResult> {

    private final GeneralNotificationCategory category;
    private final List<String> targets;

    /**
     * Instantiate a notification preference get operation.
     *
     * @param targets  targets of notification preferences.
     * @param category categories notification preferences.
     */
    protected GeneralNotificationPreferenceGetOperation(@Nullable List<String> targets,
                                                        @Nullable GeneralNotificationCategory category) {
        super(GeneralNotificationPreferenceResult.class);
        this.targets = targets;
        // A null category becomes ALL for domain, category and type, so the category parameter is
        // sent on every request.
        if (category == null) {
            this.category = GeneralNotificationCategory
                    .createNotificationRequestCategory(GeneralNotificationCategory.Domain.ALL,
                            GeneralNotificationCategory.Category.ALL, GeneralNotificationCategory.Type.ALL);
        } else {
            this.category = category;
        }
        CommonContracts.ensureAny(this.targets);
        CommonContracts.ensureNonNull(this.category);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/notification/preferences";
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        params.put("category", category.getCategoryString());
        // With null or empty targets the parameter is left out entirely, and no empty value is
        // sent.
        if (targets != null && targets.size() > 0) {
            StringBuilder targetsBuilder = new StringBuilder();
            for (String target : targets) {
                targetsBuilder.append(target).append(",");
            }
            // A comma follows each target, so the last character is cut off: targets [a, b] build
            // "a,b," and send "a,b". The size check above guarantees the builder has at least one
            // character here.
            params.put("targets", targetsBuilder.substring(0, targetsBuilder.length() - 1));
        }
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        // The parameters ride on the GET request itself, and there is no body.
        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), path, headers, params);
    }
}
