package com.paypal.android.telcel.activityitems.presentation;

import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import java.util.List;

/**
 * View contract for the activity summary screen. The presenter calls the gui methods with results
 * from the wallet service.
 */
public interface IActivityItemsSummaryView extends IBaseView{

	/**
	 * presenter methods
	 */
	interface IActivityItemsSummaryPresenter extends IBasePresenter {
		/**
		 * Fetches the user details and updates the tabs
		 */
		void presentFetchUserDetails();

		/**
		 * method used to get all Recent Topup Activity
		 */
		void presentGetRecentTopups();

        /**
         * Tells the presenter that topup details item has been selected
         * @param transaction
         */
        void presentTopupItemSelected(TopupTransactionsList transaction);

		/**
		 * Fetches full details for the selected item, then calls
		 * guiShowActivityItemDetailsActivity; errors are handled by the presenter.
		 */
		void presentActivityItemSelected(ActivityItem.Id item);

		/**
		 * Get the list of Paypal Activities based to the given filter
		 * @param filter
		 */
		void presentGetPaypalActivities(ActivityFilter filter);
		
	}
	/**
	 * The fragment reads its items from this result under its own filter.
	 */
	void guiSetPaypalActivities(
            ActivityItemsResult activityItemsResult);
	void guiSetRecentTopupList(List<TopupTransactionsList> recentTopup);
    /**
     * Update the GUI
     * @param topupTransactionsList
     */
    void guiShowTopupDetailsActivity(TopupTransactionsList topupTransactionsList);
	void guiShowActivityItemDetailsActivity(ActivityItem item);
	/**
	 * The presenter passes true for users who are not under age.
	 */
	void guiUpdateTabs(boolean isUnderAgeUser);
}
