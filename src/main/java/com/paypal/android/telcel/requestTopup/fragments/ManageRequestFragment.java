/*
 * Shows, in a vertical RecyclerView, the recent top-up requests whose status is INITIATED, FAILED
 * or REMIND, and hands a tapped one to the host activity. The host must implement
 * ReqTopUpMainListener: onAttach casts it, onCreateView reads the full recent list from it and
 * filters it, and item clicks call back into it with the chosen request and the role the adapter
 * reports. The filtered list is kept in a field so that a click position maps back to the same
 * request the adapter showed.
 */
package com.paypal.android.telcel.requestTopup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.RoleEnum;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;
import com.paypal.android.telcel.requestTopup.common.ManageReqRVAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Fragment that lists the top-up requests that can still be managed.
 */
public class ManageRequestFragment extends Fragment implements ManageReqRVAdapter.IViewHolderClicks {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is non-null
     * when the list is read.
     */
    private ReqTopUpMainListener listener;
    /**
     * The same list instance the adapter displays, so positions from onRecyclerItemClicked index
     * into it directly.
     */
    private List<TopupRequestsList> recentRequests;

    public interface ReqTopUpMainListener {
        void startManageRequestDetailsActivity(TopupRequestsList request, RoleEnum approoverrole);
        List<TopupRequestsList> getAllRecentList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        UsageTracker.getUsageTracker().trackWithKey("managerequestfragment:mainpage", new UsageData());

        View view = inflater.inflate(R.layout.fragment_manage_request_top_up, container, false);
        recentRequests = filterActionableRequests(listener.getAllRecentList());
        RecyclerView recyclerView = (RecyclerView)  view.findViewById(R.id.managereq_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new ManageReqRVAdapter(recentRequests,getActivity(),this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return view;
    }

    /**
     * Returns a new list, and a null input gives an empty list, so the screen shows no rows rather
     * than failing. The status match ignores case, so "failed" and "FAILED" both pass.
     */
    private List<TopupRequestsList> filterActionableRequests(List<TopupRequestsList> allRecentList) {
        List<TopupRequestsList> filteredList = new LinkedList<>();
        if(allRecentList == null) {
            return filteredList;
        }
        for(TopupRequestsList request:allRecentList) {
            if(request.getStatus().equalsIgnoreCase("INITIATED")
                    ||request.getStatus().equalsIgnoreCase("FAILED")
                    || request.getStatus().equalsIgnoreCase("REMIND")) {
                filteredList.add(request);
            }
        }
        return filteredList;
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        try {
            listener = (ReqTopUpMainListener) activity;
        }
        catch (ClassCastException e) {
            // Rethrows with the host's description, so the failure names the activity that lacks
            // the interface.
            throw new ClassCastException(activity.toString() + " must implement TopUpListener");
        }

    }

    @Override
    public void onRecyclerItemClicked(int position, RoleEnum role) {
        UsageTracker.getUsageTracker().trackWithKey("managerequestfragment:itemclick", new UsageData());
        // Position 0 is the first request that passed the filter, not the first in the host's full
        // list.
        listener.startManageRequestDetailsActivity(recentRequests.get(position),role);
    }
}
