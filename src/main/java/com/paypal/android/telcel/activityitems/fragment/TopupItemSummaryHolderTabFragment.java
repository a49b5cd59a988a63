/*
 * Lists the user's recent top-up transactions and offers a dialog to re-sort them by date. Loading
 * is gated on the contacts permission: creating the view checks READ_CONTACTS and either requests
 * it or asks the host, an ITopupActivityItemsListener, for the recent top-ups at once, and a
 * granted request result triggers the same load. The host answers through setRecentTopupList,
 * which keeps the list, sorts it and builds a new adapter, or shows the no-activities label when
 * the list is empty. Row clicks come back through onClick and are passed to the host together with
 * the transaction at that position in the kept list.
 */
package com.paypal.android.telcel.activityitems.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.adapter.TopupActivityItemsRVAdapter;
import com.paypal.android.telcel.commonFromBase.CommonContracts;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.utils.TopupActivityListDescendingComparator;

import java.util.Collections;
import java.util.List;

public class TopupItemSummaryHolderTabFragment extends Fragment implements TopupActivityItemsRVAdapter.IViewHolderClicks
                                                , ITopupActivityItemsListener.ActivityItemsSummaryActivityListener {

	/**
	 * Request code that both getPermissionToReadUserContacts and onRequestPermissionsResult check
	 * before loading top-ups.
	 */
	private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;
	private ITopupActivityItemsListener listener;
	private List<TopupTransactionsList> topupTransactions;
	private TopupActivityItemsRVAdapter adapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is cast to Activity first, and the failed listener cast is rethrown with the
		// host's name, so a host that lacks the interface fails on attach with a readable message.
		Activity activity = (Activity) context;
		try {
			listener = (ITopupActivityItemsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement TopupActivityItemsListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_topup_items_summary, container, false);
		UsageTracker.getUsageTracker().trackWithKey("topupactivitiesfragment:mainpage", new UsageData());

		TextView tv = (TextView)fragmentView.findViewById(R.id.topupactivitytems_sortbytext);
		final String sortByDate = this.getString(R.string.Activity_sortByDate);
		String viewText = sortByDate + "";
		tv.setText(viewText);

		RecyclerView recyclerView = (RecyclerView)fragmentView.findViewById(R.id.topupactivitiyitems_recyclerview);
		recyclerView.setHasFixedSize(true);

        ImageButton button = (ImageButton) fragmentView.findViewById(R.id.topup_sort_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle(getString(R.string.ActivitySortByDialog_header));
                // Item 0 is ascending and item 1 is descending; these indexes must stay in step
                // with the switch cases below.
                dialog.setItems(new String[] {getString(R.string.sort_date_ascending), getString(R.string.sort_date_descending)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Before the list has loaded there is no adapter, so a choice made then is
                        // ignored.
                        if (adapter != null) {
                            switch (which) {
                                case 0:
                                    adapter.sortAscendingByTime();
                                    break;
                                case 1:
                                    adapter.sortDescendingByTime();
                                    break;
                            }
                        }
                    }
                });
                dialog.show();
            }
        });

		// Loading starts only here or from the permission result; if the user denies the
		// permission, nothing is loaded and the list stays empty.
		getPermissionToReadUserContacts(READ_CONTACTS_PERMISSIONS_REQUEST);

		return fragmentView;
	}

	/**
	 * When the permission is missing, this asks for it and leaves loading to
	 * onRequestPermissionsResult. When the permission is already granted, it loads at once, but
	 * only if the passed code is the contacts request code.
	 */
	public void getPermissionToReadUserContacts(int requestCode) {
		// Checking the permission to read user's contact details
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {
			String[] permissionString = new String[1];
			permissionString[0] = Manifest.permission.READ_CONTACTS;
			requestPermissions(permissionString, requestCode);
		} else if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST) {
			retrieveTopupActivity();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case READ_CONTACTS_PERMISSIONS_REQUEST:
				// An empty result array, which occurs when the request is interrupted, fails this
				// check and is treated as not granted.
				if(grantResults.length == 1
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED){
					retrieveTopupActivity();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void retrieveTopupActivity() {
		listener.getAllRecentTopupActivities();
	}

	@Override
	public void onClick(View view, int adapterPosition) {
		// Looks up the clicked row in the kept list by adapter position, so the position must
		// index the same order the adapter displays.
		listener.onTopupItemClicked(topupTransactions.get(adapterPosition));
	}

    @Override
	public void setRecentTopupList(List<TopupTransactionsList> transactions) {
		this.topupTransactions = transactions;
		View containerView = getView();
		CommonContracts.requireNonNull(containerView);
		if(topupTransactions.size() != 0) {
			// Sorts the received list in place with TopupActivityListDescendingComparator before
			// the adapter is built, so the host's list object is reordered as well.
			Collections.sort(topupTransactions, new TopupActivityListDescendingComparator());
			// Each delivery builds and attaches a new adapter, so a repeat call redraws the whole
			// list rather than appending to it.
			adapter = new TopupActivityItemsRVAdapter(topupTransactions, getActivity(), this);
			RecyclerView recyclerView = (RecyclerView) containerView.findViewById(R.id.topupactivitiyitems_recyclerview);
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		}else{
			final TextView textview = (TextView)containerView.findViewById(R.id.activity_items_no_activities);
			textview.setVisibility(View.VISIBLE);
		}
	}
}
