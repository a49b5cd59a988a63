/*
 * Parses the activity list answer into per-filter pages and lets callers look them up by the
 * filters they sent. The constructor reads the "results" list of FilterResult objects, each tied
 * to a filter id; setFilters then walks the caller's filters, finds the page with the same id and
 * fills two maps, items and next-page token, keyed by the filter object. getResultMap and
 * nextPageToken read those maps, so setFilters must be called first, before which both are empty.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Answer of an activity summary list call: per filter id, a page of activities and the token of
 * the next page. Once the filters that were sent are set, the pages can be looked up by filter.
 */
public class ActivityItemsResult extends DataObject {

    private final List<FilterResult> filterResults;
    private final Map<ActivityFilter, List<ActivityItem>> resultMap = new HashMap<>();
    private final Map<ActivityFilter, ActivityNextPageToken> nextPageTokens = new HashMap<>();

    protected ActivityItemsResult(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        List<FilterResult> results = (List<FilterResult>) getObject(ActivityItemsResultPropertySet.KEY_ActivityItemsResult_results);
        // An absent "results" key becomes an empty list, so setFilters can loop without a null
        // check and gives every filter an empty page.
        filterResults = (results == null) ? new ArrayList<FilterResult>() : results;
    }

    @Override
    protected Class propertySetClass() {
        return ActivityItemsResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Matches each filter to the page that carries its filter id. A filter without a page gets an
     * empty list.
     */
    public void setFilters(List<ActivityFilter> filters) {
        CommonContracts.requireNonNull(filters);
        // Clearing first means a second call replaces the earlier mapping rather than adding to
        // it.
        resultMap.clear();
        nextPageTokens.clear();
        for (ActivityFilter filter : filters) {
            List<ActivityItem> items = new ArrayList<>();
            ActivityNextPageToken token = null;
            for (FilterResult filterResult : filterResults) {
                // Calls equals on the filter's id, so getFilterId must not return null. Ids are
                // compared exactly, e.g. "f1" matches only "f1".
                if (filter.getFilterId().equals(filterResult.filterId)) {
                    if (filterResult.items != null) {
                        // The map holds the page's own list; pages without an "items" key keep the
                        // fresh empty list.
                        items = filterResult.items;
                    }
                    if (filterResult.nextPageToken != null) {
                        token = new ActivityNextPageToken(filterResult.nextPageToken);
                    }
                    // Only the first page with a matching id is used; later pages with the same id
                    // are ignored.
                    break;
                }
            }
            // Example: filters A ("f1") and B ("f2") with one page for "f1" holding two items and
            // token "t" give A two items and token "t", and B an empty list and null.
            resultMap.put(filter, items);
            nextPageTokens.put(filter, token);
        }
    }

    public Map<ActivityFilter, List<ActivityItem>> getResultMap() {
        return resultMap;
    }

    /**
     * @return the token of the page after the one returned for the filter, or null when it was the
     * last page
     */
    public ActivityNextPageToken nextPageToken(ActivityFilter filter) {
        // Null also for a filter not passed to setFilters, as lookups use the filter as the
        // HashMap key.
        return nextPageTokens.get(filter);
    }

    /**
     * One page of activities, for the filter with the given id.
     */
    public static class FilterResult extends DataObject {
        private final String filterId;
        private final List<ActivityItem> items;
        private final String nextPageToken;

        protected FilterResult(JSONObject jsonObject, ParsingContext context) {
            super(jsonObject, context);
            filterId = getString(FilterResultPropertySet.KEY_FilterResult_filterId);
            items = (List<ActivityItem>) getObject(FilterResultPropertySet.KEY_FilterResult_items);
            nextPageToken = getString(FilterResultPropertySet.KEY_FilterResult_nextPageToken);
        }

        @Override
        protected Class propertySetClass() {
            return FilterResultPropertySet.class;
        }

        @Override
        protected Class mutableObjectClass() {
            return null;
        }

        public static class FilterResultPropertySet extends PropertySet {
            public static final String KEY_FilterResult_filterId = "filterId";
            public static final String KEY_FilterResult_items = "items";
            public static final String KEY_FilterResult_nextPageToken = "nextPageToken";

            @Override
            protected void defineProperties() {
                super.defineProperties();
                // The filter id must be present and non-empty, as setFilters matches pages by it.
                addProperty(Property.stringProperty(KEY_FilterResult_filterId, PropertyTraits.traits().required().nonEmpty(), null));
                addProperty(Property.listProperty(KEY_FilterResult_items, ActivityItem.class, PropertyTraits.traits().optional(), null));
                addProperty(Property.stringProperty(KEY_FilterResult_nextPageToken, PropertyTraits.traits().optional(), null));
            }
        }
    }

    public static class ActivityItemsResultPropertySet extends PropertySet {
        public static final String KEY_ActivityItemsResult_results = "results";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_ActivityItemsResult_results, FilterResult.class, PropertyTraits.traits().optional(), null));
        }
    }
}
