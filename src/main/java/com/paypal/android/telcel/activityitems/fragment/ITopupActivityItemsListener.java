/*
 * Contract between the top-up summary fragment and its host: the host loads recent top-ups and
 * handles a selected item, and the nested interface hands the loaded list back.
 */
package com.paypal.android.telcel.activityitems.fragment;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import java.util.List;

public interface ITopupActivityItemsListener {

	void getAllRecentTopupActivities();

	void onTopupItemClicked(TopupTransactionsList item);

	interface ActivityItemsSummaryActivityListener {
		void setRecentTopupList(List<TopupTransactionsList> recentTopupList);
	}

}
