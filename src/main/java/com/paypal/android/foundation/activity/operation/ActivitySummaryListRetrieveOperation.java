package com.paypal.android.foundation.activity.operation;

import com.paypal.android.foundation.account.operations.ModelGraphRetrieveOperation;
import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Returns a list of Activities
 */
class ActivitySummaryListRetrieveOperation extends ModelGraphRetrieveOperation {
    private List<ActivityFilter> filters;

    /**
     * Builds the filters from the given values and delegates to another constructor.
     *
     * @param startDate start date of the filter
     * @param startIndex start index of the filter
     * @param pageSize page size of the filter
     */
    public ActivitySummaryListRetrieveOperation(Date startDate, int startIndex, int pageSize) {
        // The builder turns the three values into filters, and the result goes through the same
        // null and non-empty checks as filters passed in directly.
        this(new ActivityOperationFactory.ActivityFilterBuilder(startDate,
                startIndex, pageSize).build());
    }

    /**
     * Calls public ActivitySummaryListRetrieveOperation(List<ActivityFilter> filters)
     *
     * @param filter : wrapped in an ArrayList of ActivityFilter objects.
     */
    public ActivitySummaryListRetrieveOperation(ActivityFilter filter) {
        // The list is built while the constructor arguments are evaluated, so a null filter is
        // rejected here, before the list constructor's non-empty check runs.
        this(new ArrayList<ActivityFilter>() {
            {
                CommonContracts.requireNonNull(filter);
                add(filter);
            }
        });
    }

    /**
     * Requires the filter list to be non-empty and stores it; the filters are later sent as a JSON array.
     *
     * @param filters : ArrayList of ActivityFilter objects
     */
    public ActivitySummaryListRetrieveOperation(List<ActivityFilter> filters) {
        // processResult casts the result to ActivityItemsResult, so the class passed here must
        // stay ActivityItemsResult.
        super("activity-summary-list", ActivityItemsResult.class);
        // An empty list is rejected, so updateParams never sends an empty "filters" array.
        CommonContracts.requireNonEmptyCollection(filters);
        // The caller's list is kept as is, not copied. Later changes to it change the filters that
        // are sent and attached to the result.
        this.filters = filters;
    }

    /**
     * @return result of processing the ActivityItemsResult
     */
    @Override
    protected boolean processResult(IDataObject dataObject) {
        return processItemsResult((ActivityItemsResult) dataObject);
    }

    /**
     * The filters are attached before base processing, so the result carries the filters that
     * produced it. The return value is whatever the base processing returns.
     */
    protected boolean processItemsResult(ActivityItemsResult activityItemsResult) {
        /**
         * Checks if activityItemsResult is non-null, and if the filters list is not empty. If filters is not empty, it adds the filter values to the activityItemsResult set of filters.
         */
        CommonContracts.requireNonNull(activityItemsResult);
        if (!filters.isEmpty()) {
            activityItemsResult.setFilters(this.filters);
        }

        return super.processResult(activityItemsResult);
    }

    /**
     * super.updateParams runs first, so a "filters" entry it adds is replaced by the one written
     * below.
     */
    @Override
    protected void updateParams(Map params) {
        /**
         * JSONArray takes ArrayList of ActivityFilter objects, and converts them to String format before sending them over in the HTTP request parameters.
         */
        super.updateParams(params);
        CommonContracts.requireNonNull(params);
        JSONArray filterArray = new JSONArray();
        for (ActivityFilter filter : this.filters) {
            filterArray.put(filter.getActivityFilterJson());
        }
        // All filters go in one string parameter as JSON array text, in list order. For example,
        // two filters give "[{...},{...}]".
        params.put("filters", filterArray.toString());
    }

    /**
     * Creates a ParamsRequest DataRequest object and returns it.
     * @param path request path
     * @param headers headers map
     * @param params parameters map
     * @return GET params request
     */
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map headers, Map params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        // This holds because updateParams always adds "filters".
        CommonContracts.requireNonEmptyMap(params);

        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), path, headers, params);
    }

    @Override
    public AuthenticationTier getTier() {
        // This list needs only a long-lived session, while the other activity operations here ask
        // for the authenticated state.
        return AuthenticationTier.UserAccessToken_LongLivedSession;
    }
}
