package com.paypal.android.foundation.dynamicsegment.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.dynamicsegment.model.SegmentEvaluationSummary;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperationBuilder;

/**
 *Helper class to get segment evaluation summary operations
 */
public class SegmentOperationFactory {
    /**
     * The %1$s slot receives the comma-joined codes. For example, codes "A" and "B" give
     * "...evaluate-segments?segmentCodes=A,B".
     */
    private static final String ENDPOINT = "/v1/mfsconsumer/account/evaluate-segments?segmentCodes=%1$s";

    /**
     * Get Segment Evaluation Summary Operation: GET /v1/mfsconsumer/account/evaluate-segments?segmentCodes={segmentCodes}
     * @param presenter The ChallengePresenter which will be used if an authentication challenge is triggered
     * @param segmentCodes The list of segmentCodes
     * @return the operation
     */
    public static Operation<SegmentEvaluationSummary> getSegmentEvaluationSummary(@Nullable  ChallengePresenter presenter, @NonNull String... segmentCodes) {
        CommonContracts.requireNonNull(segmentCodes);
        CommonContracts.requireAny(presenter);
        // Every code is checked to be non-empty, so the joined list can never contain an empty
        // entry such as "A,,B".
        for (String code : segmentCodes) {
            CommonContracts.requireNonEmptyString(code);
        }
        // One code gives no comma, and three codes give "A,B,C".
        String byList = TextUtils.join(",", segmentCodes);

        // This call needs a user access token in the authenticated state. The presenter, which may
        // be null, is the one used if an authentication challenge is triggered.
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.GET, String.format(ENDPOINT, byList), SegmentEvaluationSummary.class).
                authenticationChallengePresenter(presenter).
                tier(AuthenticationTier.UserAccessToken_AuthenticatedState).
                build();
    }
}
