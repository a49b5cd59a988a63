/*
 * Contract between the activity summary fragment and its host: the host fetches PayPal activities
 * for a filter, and the nested interface delivers the result back to the fragment.
 */
package com.paypal.android.telcel.activityitems.fragment;

import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;

public interface IPaypalActivitiesHolderTabFragmentListener{

	void getPaypalActivites(ActivityFilter filter);

    interface IActivityItemsSummaryActivityListener {
		void setPaypalActivities(ActivityItemsResult result);
	}

}
