/*
 * Shows one kind of profile detail, chosen by a DetailType, as a vertical list of tiles built from
 * the account profile, with a button that opens AddDetailFragment for that same type. The profile
 * is fetched in onAttach and the type is read from the arguments in onCreate, so both are ready by
 * the time onCreateView builds the adapter. onDetach clears all three fields again.
 */
package com.paypal.android.telcel.accountDetails.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.common.DetailTileRVAdapter;
import com.paypal.android.telcel.accountDetails.common.DetailType;
import com.paypal.android.telcel.commonFromBase.AppHandles;

public class ProfileDetailPopulatorFragment extends Fragment {
    private final static  String logTag = ProfileDetailPopulatorFragment.class.getName();
    private Button addButton;
    Context context;
    AccountProfile accountProfile;
    private DetailType detailType = null;

    public ProfileDetailPopulatorFragment() {
    }

    /**
     * Whatever is set here is overwritten in onCreate by the "detailsType" argument, so callers
     * must also pass the type in the arguments bundle.
     */
    public void setDetailType(DetailType detailType) {
        this.detailType = detailType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and hold a DetailType under "detailsType"; otherwise
        // detailType is null and onCreateView fails on getAddButtonText.
        this.detailType = (DetailType) getArguments().getSerializable("detailsType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_detail_populator, container, false);

        addButton = (Button) view.findViewById(R.id.profile_detail_add);
        addButton.setText(detailType.getAddButtonText());
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment newFragment = new AddDetailFragment();
                ((AddDetailFragment)newFragment).setDetailType(detailType);
                // Swaps the new fragment into the shared holder and records the swap on the back
                // stack, so pressing back returns to this list.
                FragmentTransaction transaction = getFragmentManager().beginTransaction()
                        .replace(R.id.personal_info_fragment_holder, newFragment, "DetailPopulator");
                transaction.addToBackStack("detail");
                transaction.commit();
            }
        });

        RecyclerView rv = (RecyclerView)view.findViewById(R.id.profile_detail_populator_recyclerview);
        // Tells the RecyclerView that changes in the adapter's content do not change its own size.
        rv.setHasFixedSize(true);

        DetailTileRVAdapter adapter = new DetailTileRVAdapter(accountProfile, detailType);
        rv.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        rv.setLayoutManager(llm);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Context appContext = context.getApplicationContext();
        AppHandles.getInstance(appContext);
        accountProfile = AppHandles.getProfileOrchestrator(appContext).getAccountProfile();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
        this.accountProfile = null;
        this.detailType = null;
    }
}
