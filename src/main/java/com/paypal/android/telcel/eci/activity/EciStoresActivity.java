package com.paypal.android.telcel.eci.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.VerificationBaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.eci.misc.EciStoresAdapter;
import com.paypal.android.telcel.eci.presentation.EciStorePresenter;
import com.paypal.android.telcel.eci.presentation.IEciStoreView;

import java.util.List;

/**
 * EciStoreActivity
 *
 * <p>This Activity lists all the Stores of the specific StoreCategory that it gets as
 * an Extra from a previous Activity.</p>
 * <p>The Gui tier of this activity does 2 things, one is to set up the Gui layout components
 * and the other is to get the relevant Store Category from a previous Activity</p>
 * <p>All the business logic is done in the EciStorePresenter as per the MVP pattern.</p>
 *
 */

public class EciStoresActivity extends VerificationBaseActivity implements AlertDialogBoxFragment.OnClickAlertBox, EciStoresAdapter.IViewHolderClicks, IEciStoreView {

    private EciStoresAdapter adapter;
    private IEciStoreView.IEciStorePresenter presenter;


    private void initViews() {
        setContentView(R.layout.activity_eci_stores);
        useToolbar(getIntent().getStringExtra("STORE_CATEGORY_TITLE"));
        final RecyclerView recyclerView = findViewById(R.id.recycle_view_activity_eci_locations);
        adapter = new EciStoresAdapter(EciStoresActivity.this,this);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            final LinearLayoutManager listLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(listLayoutManager);
        }
    }

    /**
     * Get the StoreCategory that this activity need to display.
     * @return The StoreCategory id
     */
    @Override
    public StoreCategory.CategoryId guiGetCatagoryId() {
        return getIntent().getParcelableExtra("STORE_CATEGORY_ID");
    }

    /**
     * Gui add items to the adapter
     * @param nameImagePairs The Name, Image pair List
     */
    @Override
    public void guiaddListItems(List<Pair<String, Image>> nameImagePairs) {
        adapter.addListItems(nameImagePairs);
    }

    /**
     * Start the {@link EciWebActivity} with the params.
     * @param physicalStoreWebViewUrl The URL to be loaded in WebView from Store
     * @param mStoreTitle The Title of Store
     * @param mPaType The Payment Agreement type
     * @param mPaId The Payment Agreement id
     * @param mPaStoreLocId The Store Location Id
     */
    @Override
    public void guiStartEciWebActivity(final String physicalStoreWebViewUrl, final
    String mStoreTitle, final int mPaType, final PaymentAgreement.PaymentAgreementId mPaId,
                                        final StoreExperience.LocationId mPaStoreLocId) {
        final Intent webIntent = new Intent(this, EciWebActivity.class);
        webIntent.putExtra("WEBVIEW_URL", physicalStoreWebViewUrl);
        webIntent.putExtra("WEBVIEW_TITLE", mStoreTitle);
        webIntent.putExtra("PA_TYPE", mPaType);
        webIntent.putExtra("PA_ID", mPaId);
        webIntent.putExtra("PA_STORE_LOC_ID", mPaStoreLocId);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        this.finish();
        startActivity(webIntent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UsageData inAppUsageData = new UsageData();
        UsageTracker.getUsageTracker().trackWithKey("ecistoreactivity:mainpage", inAppUsageData);
        initViews();
    }

    /**
     * Gui method.
     * @param position The RecyclerView item position
     */
    @Override
    public void onListItemClick(final int position) {
        presenter.presentStartStoreWebViewActivity(position);
    }

    @Override
    public void onPositiveClick() {
        finish();
    }

    @Override
    public void onNegativeClick() {
        finish();
    }

    /**
     * Get the instance of the Presenter class
     * @return IEciStorePresenter instance
     */
    @Override
    protected IEciStoreView.IEciStorePresenter getPresenter() {
        if(presenter == null){
            presenter = EciStorePresenter.getInstance(this);
        }
        return presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
