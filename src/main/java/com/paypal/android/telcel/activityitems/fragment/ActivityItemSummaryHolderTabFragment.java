/*
 * Shows completed PayPal activity from the last three years as a paged list. Each time the view is
 * created, paging is reset and the host activity is asked, through
 * IPaypalActivitiesHolderTabFragmentListener, to fetch a page for a filter built here. Results
 * arrive through setPaypalActivities. The stored filter field links request and response: items
 * are read from the result by that filter, and the token taken from the result goes into the next
 * filter when the adapter's next-page click asks for more. The first non-empty page creates the
 * adapter and later pages are appended to it.
 */
package com.paypal.android.telcel.activityitems.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityGroup;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.foundation.activity.model.ActivityNextPageToken;
import com.paypal.android.foundation.activity.operation.ActivityOperationFactory;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.adapter.ActivityItemsSummaryRVAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityItemSummaryHolderTabFragment extends Fragment implements ActivityItemsSummaryRVAdapter.NextPageClickListener
										, IPaypalActivitiesHolderTabFragmentListener.IActivityItemsSummaryActivityListener{


	private IPaypalActivitiesHolderTabFragmentListener listener;
	private ActivityItemsSummaryRVAdapter adapter;
	private ActivityNextPageToken nextPageToken;
	private ActivityFilter filter;

	/**
	 * Rebuilds the filter for 20 items of the Completed group over the last three years and stores
	 * it in the field. The filter carries the current next-page token, which is null for the first
	 * page. setPaypalActivities looks up its items with this stored instance.
	 */
	private ActivityFilter buildFilter() {
        Pair<Date, Date> rangePair = getLastThreeYearsRange();
        Log.v("Filter", "ActivityItemsFilterDate: " + rangePair.first + " " + rangePair.second);
        filter = new ActivityOperationFactory.ActivityFilterBuilder(rangePair.first, rangePair.second, 20)
                .group(ActivityGroup.Completed)
                .nextPageTokenValue(nextPageToken)
                .build();
        return filter;
    }

	/**
	 * Reads the current time, then moves the same Calendar back three years. The pair holds the
	 * earlier date first and now second, which is the order buildFilter passes to the builder.
	 */
	private Pair<Date, Date> getLastThreeYearsRange() {
		Date nowDate;
		Date threeYearsBeforeDate;
		Calendar cal = Calendar.getInstance();
		nowDate = cal.getTime();
		cal.add(Calendar.YEAR, -3);
		threeYearsBeforeDate = cal.getTime();
		return new Pair<>(threeYearsBeforeDate, nowDate);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Casts the hosting activity, so a host that does not implement the listener fails here
		// with ClassCastException.
		listener = (IPaypalActivitiesHolderTabFragmentListener)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_activity_items_summary, container, false);
		UsageTracker.getUsageTracker().trackWithKey("activityitemfragment:mainpage", new UsageData());
		RecyclerView recyclerView = (RecyclerView)fragmentView.findViewById(R.id.activitiyitemsrecyclerview);
		recyclerView.setHasFixedSize(true);
        // Clearing the token and adapter makes each new view start from the first page.
        nextPageToken = null;
        adapter = null;
		// Requests the first page; the result comes back later through setPaypalActivities.
		listener.getPaypalActivites(buildFilter());
		return fragmentView;
	}
	
	
	@Override
	public void onNextPageItemClicked() {
        // The new filter carries the token saved from the last page, so the host fetches the page
        // after it.
        listener.getPaypalActivites(buildFilter());
	}

    @Override
	public void setPaypalActivities(ActivityItemsResult result) {
		// If the result holds no entry for the current filter, the lookup yields null and the
		// screen is left unchanged.
		List<ActivityItem> list = (List<ActivityItem>) result.getResultMap().get(filter);
        if (list != null) {
            if (list.size() != 0) {
                // A null token marks the last page; the adapter gets that as a flag for whether to
                // offer a next-page item.
                nextPageToken = result.nextPageToken(filter);
                if (adapter == null) {
                    adapter = new ActivityItemsSummaryRVAdapter(list, getActivity(), this, nextPageToken != null);
                    // The view may already be gone when the response arrives; the adapter is then
                    // kept but not attached.
                    View containerView = getView();
                    if (containerView != null) {
                        RecyclerView recyclerView = (RecyclerView) containerView.findViewById(R.id.activitiyitemsrecyclerview);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    }
                } else {
                    adapter.addToList(list, nextPageToken != null);
                }
            } else {
                // An empty page reveals the no-activities label. This also happens when a later
                // page comes back empty, in which case the label appears while the earlier items
                // stay listed.
                View containerView = getView();
                if (containerView != null) {
                    TextView textview = (TextView) containerView.findViewById(R.id.activity_items_no_activities);
                    textview.setVisibility(View.VISIBLE);
                }
            }
        }
	}

}
