package com.paypal.android.foundation.activity.operation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityGroup;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.foundation.activity.model.ActivityNextPageToken;
import com.paypal.android.foundation.activity.model.ActivityStatus;
import com.paypal.android.foundation.activity.model.ActivityTagRequestData;
import com.paypal.android.foundation.activity.model.ActivityType;
import com.paypal.android.foundation.activity.model.PaymentTransactionType;
import com.paypal.android.foundation.activity.model.PaymentType;
import com.paypal.android.foundation.activity.model.PendingPaymentDetails;
import com.paypal.android.foundation.activity.operation.params.ActivityDetailsRequestParamsHelper;
import com.paypal.android.foundation.activity.operation.params.MoneyRequestDetailsHttpParamsHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.util.DateUtil;
import com.paypal.android.foundation.paypalcore.model.GroupMoneyRequestId;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;
import com.paypal.android.foundation.paypalcore.util.TimeRangeFilterParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Factory methods creating activity related {@link Operation}s.
 */
public final class ActivityOperationFactory {

    /**
     * Shared logger, used to note ids that arrive with an Unknown activity type.
     */
    private static final DebugLogger L = DebugLogger.getLogger(ActivityOperationFactory.class);

    /**
     * Only static factory methods are used; no instances are created.
     */
    private ActivityOperationFactory() {
    }

    /**
     * Get summary of activities.
     *
     * @param startDate   start date
     * @param limit       limit
     * @param sequence    sequence
     * @param presenter   {@link ChallengePresenter} instance
     * @deprecated Use {@link #newActivitySummaryListRetrieveOperation(ActivityFilter, ChallengePresenter)} with {@link ActivityFilter} passed.
     */
    @Deprecated
    public static Operation<ActivityItemsResult> newActivitySummaryListRetrieveOperation(Date startDate, int limit, int
            sequence, ChallengePresenter presenter) {
        CommonContracts.requireNonNull(startDate);
        // The presenter is checked with requireAny rather than requireNonNull, the same pairing
        // used where the presenter is marked @Nullable.
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new ActivitySummaryListRetrieveOperation(startDate, limit, sequence), presenter);
    }

    /**
     * Get a summary of activities matching a filter.
     *
     * @param activityFilter activityFilter containing values for filter parameters
     * @param presenter      {@link ChallengePresenter} instance
     */
    public static Operation<ActivityItemsResult> newActivitySummaryListRetrieveOperation(ActivityFilter activityFilter,
                                                                                         ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityFilter);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new ActivitySummaryListRetrieveOperation(activityFilter), presenter);
    }

    /**
     * Get activity summaries for multiple activity filters. An activity filter is identified by a unique filter id.
     *
     * @param activityFilters list of activity filters
     * @param presenter       {@link ChallengePresenter} instance
     */
    public static Operation<ActivityItemsResult> newActivitySummaryListRetrieveOperation(List<ActivityFilter> activityFilters,
                                                                                         ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityFilters);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new ActivitySummaryListRetrieveOperation(activityFilters), presenter);
    }

    /**
     * Get details for an activity. Not for {@link ActivityType#MoneyRequest} activities.
     *
     * @param activityItemId      identifier of the activity
     * @param presenter           {@link ChallengePresenter} instance
     */
    public static Operation<ActivityItem> newActivityDetailsRetrieveOperation(ActivityItem.Id activityItemId,
                                                                              ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        CommonContracts.requireAny(presenter);
        // The MoneyRequest guard only applies when the id carries a known type. An Unknown type is
        // logged and let through, because an id built by the app from a deep link or notification
        // has no type to check.
        if (activityItemId.getActivityType() != ActivityType.Unknown) {
            DesignByContract.require(activityItemId.getActivityType() != ActivityType.MoneyRequest, "Looks like you are trying to get details for a MoneyRequest activity, use newMoneyRequestActivityDetailsRetrieveOperation(...) instead");
        } else {
            L.debug("Received Unknown activityType, assumption is that app must have formed a UniqueId for an activity received through a deep link or a notification.");
        }

        return OperationFactoryHelper.setChallengePresenter(new ActivityDetailsRetrieveOperation(activityItemId,
                new ActivityDetailsRequestParamsHelper(activityItemId)), presenter);
    }

    /**
     * Get details for an activity refined by a specific {@link PaymentType.Type}.
     *
     * @param activityItemId      identifier of the activity
     * @param paymentType         {@link PaymentType.Type} for which details are required
     * @param presenter           {@link ChallengePresenter} instance
     */
    @NonNull
    public static Operation<ActivityItem> newActivityDetailsRetrieveOperationWithSubType(@NonNull ActivityItem.Id activityItemId,
                                                                                         @NonNull PaymentType.Type paymentType,
                                                                                         ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonNull(paymentType);
        // The guard runs only when both the activity type and the payment type are known. If
        // either is Unknown, the request goes ahead after a debug log.
        if (activityItemId.getActivityType() != ActivityType.Unknown && paymentType != PaymentType.Type.Unknown) {
            DesignByContract.require(activityItemId.getActivityType() != ActivityType.MoneyRequest, "Looks like you are trying to get details for a MoneyRequest activity, use newMoneyRequestActivityDetailsRetrieveOperation(...) instead");
        } else {
            L.debug("Received Unknown activityType or paymentType.Type, assumption is that app must have formed a UniqueId for an activity received through a deep link or a notification.");
        }
        return OperationFactoryHelper.setChallengePresenter(new ActivityDetailsRetrieveOperation(activityItemId,
                new ActivityDetailsRequestParamsHelper(activityItemId, paymentType)), presenter);

    }

    /**
     * Get details for a money request activity item.
     *
     * @param requestMoneyActivityItemId request money activity item id
     * @param groupMoneyRequestId        group money request id associated with this activity
     * @param presenter                  {@link ChallengePresenter} instance
     * @return activity item
     */
    public static Operation<ActivityItem> newMoneyRequestActivityDetailsRetrieveOperation(ActivityItem.Id requestMoneyActivityItemId,
                                                                                          GroupMoneyRequestId groupMoneyRequestId,
                                                                                          ChallengePresenter presenter) {
        CommonContracts.requireNonNull(requestMoneyActivityItemId);
        CommonContracts.requireNonNull(groupMoneyRequestId);
        CommonContracts.requireAny(presenter);
        if (requestMoneyActivityItemId.getActivityType() != ActivityType.Unknown) {
            // This is the inverse of the plain details guard: a known type must be MoneyRequest
            // here. Unknown is again let through.
            DesignByContract.require(requestMoneyActivityItemId.getActivityType() == ActivityType.MoneyRequest, "Looks like you are trying to get details for a NON-MoneyRequest activity, use newActivityDetailsRetrieveOperation(ActivityItem.Id activityItemId, ChallengePresenter authenticationChallengePresenter) instead");
        } else {
            L.debug("Received Unknown activityType, assumption is that app must have formed a UniqueId for an activity received through a deep link or a notification.");
        }
        return OperationFactoryHelper.setChallengePresenter(new ActivityDetailsRetrieveOperation(requestMoneyActivityItemId,
                new MoneyRequestDetailsHttpParamsHelper(requestMoneyActivityItemId, groupMoneyRequestId)), presenter);
    }

    /**
     * Create activity tags for a single {@link ActivityTagRequestData}.
     *
     * @param activityTagRequestData {@link ActivityTagRequestData} to be sent
     * @param presenter              {@link ChallengePresenter} instance
     */
    public static Operation<Void> newActivityTagCreateOperation(ActivityTagRequestData
                                                                        activityTagRequestData, ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityTagRequestData);
        CommonContracts.requireAny(presenter);
        // A single item is wrapped in a one-element list so both overloads share one path. A
        // one-element list always passes the non-empty check below.
        List<ActivityTagRequestData> activityTagRequestDataList = new ArrayList<ActivityTagRequestData>();
        activityTagRequestDataList.add(activityTagRequestData);
        return newActivityTagCreateOperation(activityTagRequestDataList, presenter);
    }

    /**
     * Create activity tags for a list of {@link ActivityTagRequestData}.
     *
     * @param activityTagRequestData non empty list of {@link ActivityTagRequestData} to be sent
     * @param presenter              {@link ChallengePresenter} instance
     */
    public static Operation<Void> newActivityTagCreateOperation(List<ActivityTagRequestData>
                                                                        activityTagRequestData, ChallengePresenter presenter) {
        // An empty list is rejected, so a tag create operation always sends at least one entry.
        CommonContracts.requireNonEmptyCollection(activityTagRequestData);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new ActivityTagCreateOperation(activityTagRequestData),
                presenter);
    }

    /**
     * Send thanks.
     *
     * @param activityItemId Activity item id
     * @param presenter      presenter
     * @return activity item
     */
    public static Operation<ActivityItem> newSayThanksOperation(ActivityItem.Id activityItemId, ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new ActivitySayThanksOperation(activityItemId), presenter);
    }

    /**
     * Operation to send payment
     *
     * @param activityItemId Id of activity item of payment
     * @return activity item
     */
    public static Operation<ActivityItem> newPaymentActivityPayOperation(ActivityItem.Id activityItemId, ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new PaymentActivityPayOperation(activityItemId), presenter);
    }

    /**
     * Operation to get payment pending details
     *
     * @param activityItemId activity item id
     * @param presenter          presenter
     * @return payment pending details
     */
    public static Operation<PendingPaymentDetails> newCrossCurrencyGetPendingPaymentDetailsOperation(@NonNull ActivityItem.Id activityItemId,
                                                                                                     ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new CrossCurrencyGetPendingPaymentDetailsOperation(activityItemId), presenter);
    }

    /**
     * Operation to accept cross currency transaction
     *
     * @param activityItemId  activity item id
     * @param action          action representing the acceptance
     * @param currencyCode    currency code selected during acceptance process
     * @param presenter       presenter
     * @return activity item
     */
    public static Operation<ActivityItem> newCrossCurrencyActionsAcceptOperation(@NonNull ActivityItem.Id activityItemId,
                                                                                 @NonNull String action,
                                                                                 @NonNull String currencyCode,
                                                                                 ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        // Accepting needs both a non-empty action and a non-empty currency code. Declining passes
        // a null currency code to the same operation class.
        CommonContracts.requireNonEmptyString(action);
        CommonContracts.requireNonEmptyString(currencyCode);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new CrossCurrencyActionsOperation(activityItemId, action, currencyCode), presenter);
    }

    /**
     * Operation to decline cross currency transaction
     *
     * @param activityItemId   activity item id
     * @param action           action representing decline action
     * @param presenter            presenter
     * @return activity item
     */
    public static Operation<ActivityItem> newCrossCurrencyActionsDeclineOperation(@NonNull ActivityItem.Id activityItemId,
                                                                                  @NonNull String action,
                                                                                  ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        CommonContracts.requireNonEmptyString(action);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new CrossCurrencyActionsOperation(activityItemId, action, null), presenter);
    }

    /**
     * Method to create {@link PaymentActivityCancelOperation} for an activity uniquely identified by {@link com.paypal.android.foundation.activity.model.ActivityItem.Id}
     *
     * @param activityItemId activity identifier.
     * @param presenter      {@link ChallengePresenter} input presenter.
     * @return {@link PaymentActivityCancelOperation} instance.
     */
    public static Operation<ActivityItem> newPaymentCancelOperation(@NonNull ActivityItem.Id activityItemId, @Nullable ChallengePresenter presenter) {
        CommonContracts.requireNonNull(activityItemId);
        // Calls name() on the activity type, so the id must carry a non-null type or this line
        // throws.
        CommonContracts.ensureNonEmptyString(activityItemId.getActivityType().name());
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new PaymentActivityCancelOperation(activityItemId), presenter);
    }

    /**
     * Builder class for creating {@link ActivityFilter}.
     */
    public static class ActivityFilterBuilder {
        /**
         * Statuses and group cannot both be set. Each setter checks that the other is still null,
         * so the second call fails whichever order they come in.
         */
        private EnumSet<ActivityStatus.Status> statuses;
        private EnumSet<ActivityType> types;
        private PaymentTransactionType.Type transactionType;
        private String email;
        private ActivityGroup group;
        private TimeRangeFilterParams timeRangeFilterParams;
        private boolean hideRedundantTransactions;
        private String debugFilterId;
        private ActivityNextPageToken nextPageToken;

        /**
         * Convenience constructor.
         *
         * @param startDate   pagination start date
         * @param limit       pagination item count size
         * @param sequence    pagination sequence
         */
        public ActivityFilterBuilder(Date startDate, int limit, int sequence) {
            CommonContracts.requireNonNull(startDate);
            CommonContracts.requireNonNull(limit);
            CommonContracts.requireNonNull(sequence);
            // Every constructor sets a time range, so a built filter always has one.
            // ActivityFilterParams ensures this.
            this.timeRangeFilterParams = new TimeRangeFilterParams(startDate, limit, sequence);
        }

        /**
         * Convenience constructor.
         *
         * @param startDate   start date
         * @param endDate     end date
         * @param limit       limit
         */
        public ActivityFilterBuilder(Date startDate, Date endDate, int limit) {
            CommonContracts.requireNonNull(startDate);
            CommonContracts.requireNonNull(endDate);
            CommonContracts.requireNonNull(limit);
            this.timeRangeFilterParams = new TimeRangeFilterParams(startDate, endDate, limit);
        }

        /**
         * Filter for activities in given status
         *
         * @param statuses set of {@link ActivityStatus.Status} to filter items with those statuses.
         * @return {@link ActivityFilterBuilder} instance
         */
        public ActivityFilterBuilder statuses(EnumSet<ActivityStatus.Status> statuses) {
            // Only a non-null group blocks statuses. A group set to null earlier does not.
            DesignByContract.ensure(this.group == null, "Can not set groups and statuses in one filter. " +
                    "It should be either statuses or a group");
            this.statuses = statuses;
            return this;
        }

        /**
         * Filter for activities with given types
         *
         * @param types set of {@link ActivityType} to filter items with those types.
         * @return {@link ActivityFilterBuilder} instance
         */
        public ActivityFilterBuilder types(EnumSet<ActivityType> types) {
            this.types = types;
            return this;
        }

        /**
         * Filter for activities with given types (Debit/Credit)
         *
         * @param transactionType debit/credit
         * @return {@link ActivityFilterBuilder} instance
         */
        public ActivityFilterBuilder transactionType(PaymentTransactionType.Type transactionType) {
            this.transactionType = transactionType;
            return this;
        }

        /**
         * Filter for activities with given email
         *
         * @param email string representing email of the sender/receiver whose activities should be retrieved
         * @return {@link ActivityFilterBuilder} instance
         */
        public ActivityFilterBuilder email(String email) {
            this.email = email;
            return this;
        }

        /**
         * Filter for next page activities continuing from the page specified by the token.
         *
         * @param nextPageToken nextPageToken
         * @return {@link ActivityFilterBuilder} instance
         */
        public ActivityFilterBuilder nextPageTokenValue(ActivityNextPageToken nextPageToken) {
            this.nextPageToken = nextPageToken;
            return this;
        }

        /**
         * Filter to hide redundant transactions.
         *
         * @param hideRedundantTransactions boolean indicating whether to show or hide redundant transactions.
         * @return {@link ActivityFilterBuilder} instance
         */
        public ActivityFilterBuilder hideRedundantTransactions(boolean hideRedundantTransactions) {
            this.hideRedundantTransactions = hideRedundantTransactions;
            return this;
        }

        /**
         * Debug filterId. If not set a unique filterId is generated. Use this method only for debug purpose.
         *
         * @param debugFilterId A unique filterId to distinguish request's originating from {@link ActivityOperationFactory#newActivitySummaryListRetrieveOperation(List, ChallengePresenter)}
         * @return {@link ActivityFilterBuilder} instance
         */
        @Deprecated
        public ActivityFilterBuilder debug_FilterId(String debugFilterId) {
            // When set, this value replaces the random filterId that build() would otherwise
            // generate.
            this.debugFilterId = debugFilterId;
            return this;
        }

        /**
         * Filter for activities affiliated with a {@link ActivityGroup}
         *
         * @param group Only one {@link ActivityGroup} can be specified in one filter. If {@link ActivityFilterBuilder#group(ActivityGroup)} is set {@link ActivityFilterBuilder#statuses(EnumSet)} cannot be set.
         * @return {@link ActivityFilterBuilder} instance
         */
        public ActivityFilterBuilder group(ActivityGroup group) {
            DesignByContract.ensure(this.statuses == null, "Can not set groups and statuses in one filter. " +
                    "It should be either statuses or a group");
            this.group = group;
            return this;
        }

        /**
         * Build the {@link ActivityFilter}
         *
         * @return {@link ActivityFilter} instance
         */
        public ActivityFilter build() {
            // Each call makes a new snapshot with a new random filterId, unless a debug filter id
            // was set. The EnumSets are shared by reference, so changing a passed-in set later
            // changes the built filter too.
            return new ActivityFilterParams(this);
        }

        /**
         * Immutable view of the builder. It supplies both the query parameters and the JSON form
         * of one filter.
         */
        static class ActivityFilterParams implements ActivityFilter {

            private static final DebugLogger logger = DebugLogger.getLogger(ActivityOperationFactory.class);
            private final EnumSet<ActivityStatus.Status> statuses;
            private final EnumSet<ActivityType> types;
            private final PaymentTransactionType.Type transactionType;
            private final String email;
            private final TimeRangeFilterParams timeRangeFilterParams;
            private final ActivityGroup group;
            private final boolean hideRedundantTransactions;
            private final String filterId;
            private final ActivityNextPageToken nextPageToken;

            public ActivityFilterParams(ActivityFilterBuilder builder) {
                CommonContracts.requireNonNull(builder);
                this.statuses = builder.statuses;
                this.types = builder.types;
                this.transactionType = builder.transactionType;
                this.email = builder.email;
                this.timeRangeFilterParams = builder.timeRangeFilterParams;
                this.group = builder.group;
                this.hideRedundantTransactions = builder.hideRedundantTransactions;
                // A fresh UUID string is used when no debug id is given. Two builds with identical
                // criteria therefore get different filterIds.
                if (builder.debugFilterId != null) {
                    filterId = builder.debugFilterId;
                } else {
                    filterId = UUID.randomUUID().toString();
                }
                this.nextPageToken = builder.nextPageToken;

                // Checks the invariants the getters rely on: a time range is present and the
                // filterId is not empty.
                CommonContracts.ensureNonNull(timeRangeFilterParams);
                CommonContracts.ensureNonEmptyString(filterId);

            }

            @Override
            public Map<String, String> getParams() {
                // The time range parameters are copied into a new map, so the keys added below
                // never change timeRangeFilterParams.
                Map<String, String> params = new HashMap<>(timeRangeFilterParams.getParams());

                if (statuses != null) {
                    // Enum values are joined with commas in EnumSet order and then encoded. For
                    // example, a set of two statuses A and B becomes "A,B" before encoding.
                    params.put("statuses", DataUtils.encodeString(TextUtils.join(",", statuses)));
                }
                if (types != null) {
                    params.put("types", DataUtils.encodeString(TextUtils.join(",", types)));
                }
                if (transactionType != null) {
                    // transactionType, group and nextPageToken go into the query without encoding.
                    // Only statuses, types and email are passed through encodeString.
                    params.put("debitCreditCode", transactionType.toString());
                }

                if (email != null) {
                    params.put("emailId", DataUtils.encodeString(email));
                }
                if (group != null) {
                    params.put("group", group.toString());
                }
                // A token whose value is null is left out, the same as having no token.
                if (nextPageToken != null && nextPageToken.getValue() != null) {
                    params.put("nextPageToken", nextPageToken.getValue());
                }
                // The query always carries this flag as "true" or "false". The JSON form only
                // carries it when it is true.
                params.put("hideRedundantTransactions", String.valueOf(hideRedundantTransactions));

                return params;
            }

            @Override
            public JSONObject getActivityFilterJson() {
                // The JSON form differs from the query params. It includes filterId, leaves values
                // unencoded, and takes only startTime, endTime and limit from the time range.
                final String KEY_FILTER_ID = "filterId";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(KEY_FILTER_ID, filterId);

                    if (statuses != null) {
                        jsonObject.put("statuses", TextUtils.join(",", statuses));
                    }
                    if (types != null) {
                        jsonObject.put("types", TextUtils.join(",", types));
                    }
                    if (transactionType != null) {
                        jsonObject.put("debitCreditCode", transactionType.toString());
                    }

                    if (email != null) {
                        jsonObject.put("emailId", email);
                    }
                    if (group != null) {
                        jsonObject.put("group", group.toString());
                    }
                    if (nextPageToken != null && nextPageToken.getValue() != null) {
                        jsonObject.put("nextPageToken", nextPageToken.getValue());
                    }
                    if (hideRedundantTransactions) {
                        jsonObject.put("hideRedundantTransactions", String.valueOf(hideRedundantTransactions));
                    }

                    // With Android's JSONObject, putting a null value removes the key. So a time
                    // range without an end time produces JSON with no endTime entry.
                    jsonObject.put("startTime", timeRangeFilterParams.getParams().get("startTime"));
                    jsonObject.put("endTime", timeRangeFilterParams.getParams().get("endTime"));
                    jsonObject.put("limit", timeRangeFilterParams.getParams().get("limit"));
                } catch (JSONException jsonEx) {
                    // put only throws for a null name or a non-finite number. Here the names are
                    // literals and the values are strings or booleans, so this branch is treated
                    // as unreachable.
                    logger.error("Unable to generate json: %s", jsonEx.getCause().getLocalizedMessage());
                    CommonContracts.requireShouldNeverReachHere();
                }
                return jsonObject;
            }

            @Override
            public String getFilterId() {
                return filterId;
            }

            @Override
            public EnumSet<ActivityStatus.Status> getActivityStatuses() {
                return statuses;
            }

            @Override
            public EnumSet<ActivityType> getActivityTypes() {
                return types;
            }

            @Override
            public PaymentTransactionType.Type getTransactionType() {
                return transactionType;
            }

            @Override
            public Date getStartTime() {
                // Parses the start time back from the string held in the time range map. A missing
                // or empty value gives null instead of a parse attempt.
                String value = timeRangeFilterParams.getParams().get("startTime");
                return (!TextUtils.isEmpty(value)) ? DateUtil.dateFromString(value) : null;
            }

            @Override
            public Date getEndTime() {
                String value = timeRangeFilterParams.getParams().get("endTime");
                return (!TextUtils.isEmpty(value)) ? DateUtil.dateFromString(value) : null;
            }

            @Override
            public Integer getLimit() {
                // Converts the stored string back to a number: "25" gives 25, and a missing or
                // empty value gives null. A non-numeric value is treated as unreachable.
                String value = timeRangeFilterParams.getParams().get("limit");
                Integer limit = null;
                try {
                    limit = (!TextUtils.isEmpty(value)) ? Integer.parseInt(value) : null;

                } catch (NumberFormatException numberFormatException) {
                    CommonContracts.requireShouldNeverReachHere();
                }
                return limit;
            }

            @Override
            public String getEmail() {
                return email;
            }

            @Override
            public ActivityGroup getGroup() {
                return group;
            }

            @Nullable
            @Override
            public ActivityNextPageToken getNextPageToken() {
                return nextPageToken;
            }

            @Override
            public boolean isHideRedundantTransactions() {
                return hideRedundantTransactions;
            }

            @Override
            public boolean equals(Object obj) {
                boolean equals = false;
                if (obj instanceof ActivityFilterParams) {
                    if (obj == this) {
                        equals = true;
                    } else {
                        ActivityFilterParams other = (ActivityFilterParams) obj;

                        equals = other.getActivityFilterJson().toString().equals(getActivityFilterJson().toString());
                    }
                }
                return equals;
            }

            @Override
            public int hashCode() {
                // Uses only filterId. This stays consistent with equals, because equal JSON
                // implies an equal filterId.
                return (this.filterId.hashCode() * 31);
            }
        }

    }
}
