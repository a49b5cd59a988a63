/*
 * Screen where a pending top-up request is approved or rejected. A presenter supplies the header,
 * amount and message, and the screen hosts a product plan fragment so a plan can be chosen.
 * Approve and reject clicks go to the presenter after both buttons are disabled, which blocks
 * repeat submissions. Results come back as calls that open a status screen, open a pending screen,
 * show a snackbar, show a generic error, or re-enable the buttons for another try. The request id
 * is read from the launching intent.
 */
package com.paypal.android.telcel.requestTopup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.ProductPlanFragment;
import com.paypal.android.telcel.commonFromBase.valueobject.Product;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;
import com.paypal.android.telcel.requestTopup.presentation.IManageRequestsDetailsRoleApproverView;
import com.paypal.android.telcel.requestTopup.presentation.ManageRequestDetailsRoleApproverPresenter;

import java.util.List;

public class ManageRequestsDetailsRoleApproverActivity extends AbstractBaseActivity
        implements AlertDialogBoxFragment.OnClickAlertBox, ProductPlanFragment.ProductPlanCatalogListener,
        IManageRequestsDetailsRoleApproverView {


    /**
     * Set only in getPresenter. The click handlers and the product callbacks read this field
     * directly, so they depend on getPresenter having run first.
     */
    private IManageRequestsDetailsRoleApproverPresenter presenter;

    @Override
    public String guiGetReqId() {
        // The launching intent must carry extras, because getExtras returns null without them. If
        // the extras lack this key, the id is null.
        return this.getIntent().getExtras().getString("ID_MANAGEREQ_FLOW");
    }

    @Override
    public void guiSetUserDetailsAndProducts(String messageHeader, String userAmount, String userMessage) {
        // Each call adds a new fragment into the plan container, so calling this twice adds two
        // fragments. The source tag tells the fragment it serves a top-up request.
        ProductPlanFragment productPlanFragment = new ProductPlanFragment();
        productPlanFragment.setSource("REQUEST_TOPUP");
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.lyt_activity_top_up_choose_plan, productPlanFragment)
                .commit();

        TextView topUpChoosePayeeNameView = (TextView) findViewById(R.id.manage_req_sender_topup_choose_payee_name);
        topUpChoosePayeeNameView.setText(messageHeader);

        TextView userAmountView = (TextView) findViewById(R.id.manage_req_sender_amount);
        userAmountView.setText(userAmount);
        // A null message leaves the message view's existing text untouched.
        if (userMessage != null)
            ((TextView) findViewById(R.id.manageRequestSenderDetails_messageSent)).setText(userMessage);

    }

    @Override
    public void guiTopupCreateSuccess(String instrumentId, String topUpAmount) {
        // Opens the status screen in the sender role. The first two texts go as string resource
        // ids, while the second-button label is resolved to a string here. Instrument and amount
        // are passed on for display.
        Intent topupStatusIntent = new Intent(this, RequestStatusActivity.class);
        topupStatusIntent.putExtra("Role", "SENDER");
        topupStatusIntent.putExtra("show_feedback_dialog", true);
        topupStatusIntent.putExtra("REQUEST_STATUS_SHORT_EXCLAIM", R.string.Topup_req_sent);
        topupStatusIntent.putExtra("REQUEST_STATUS_EXPLAINATION", R.string.RequestTopupSuccess_approveRequestMessage);
        topupStatusIntent.putExtra("REQUEST_STATUS_SECOND_BUTTON", getString(R.string.ManageRequestsSuccess_manageRequest));
        topupStatusIntent.putExtra("INTENT_DATA_TOPUP_INSTRUMENT", instrumentId);
        topupStatusIntent.putExtra("INTENT_DATA_TOPUP_AMOUNT", topUpAmount);
        topupStatusIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(topupStatusIntent);
    }

    @Override
    public void guiTopupCreateFailed(boolean isTopupPending) {
        // When the top-up failed and is not pending, both buttons come back so the user can retry.
        // When it is pending, the pending screen opens without instrument or amount.
        if (!isTopupPending) {
            Button approveRequestButton = ((Button) findViewById(R.id.managereq_sender_approve_request));
            // Only the approve button is null-checked; the reject button is assumed to be in the
            // same layout.
            if (approveRequestButton != null) {
                approveRequestButton.setEnabled(true);
                ((Button) findViewById(R.id.managereq_sender_reject)).setEnabled(true);
            }
        } else
            guiShowTopupPendingActivity();
    }

    /**
     * Same pending screen as the no-argument overload, but this one also passes instrument and
     * amount.
     */
    @Override
    public void guiShowTopupPendingActivity(String instrument, String amount) {
        Intent requestPendingIntent = new Intent(this, RequestPendingStatusActivity.class);
        requestPendingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        requestPendingIntent.putExtra("REQUEST_STATUS_SECOND_BUTTON", getString(R.string.ManageRequestsSuccess_manageRequest));
        requestPendingIntent.putExtra("INTENT_DATA_TOPUP_AMOUNT", amount);
        requestPendingIntent.putExtra("INTENT_DATA_TOPUP_INSTRUMENT", instrument);
        startActivity(requestPendingIntent);
    }

    @Override
    public void guiShowTopupPendingActivity() {
        Intent requestPendingIntent = new Intent(this, RequestPendingStatusActivity.class);
        requestPendingIntent.putExtra("REQUEST_STATUS_SECOND_BUTTON", getString(R.string.ManageRequestsSuccess_manageRequest));
        requestPendingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(requestPendingIntent);
    }

    @Override
    public void guiShowTopupRequestPatchSuccess() {
        // Logs success at error level, then shows a long snackbar anchored to the content root.
        Log.e(getClass().getSimpleName(), "patchTopupRequestEvent success");
        Snackbar.make(
                findViewById(android.R.id.content),
                getResources().getString(R.string.RequestTopup_RejectRequestSuccess),
                Snackbar.LENGTH_LONG
        ).show();
    }

    @Override
    public void guiShowTopupRequestPatchFail() {
        showGenericError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built right after super.onCreate; later view lookups in this class depend on
        // this layout being set.
        initViews();
    }

    private void initViews() {
        // The page view is tracked on every onCreate, including recreation after a configuration
        // change.
        UsageTracker.getUsageTracker().trackWithKey("managerequestsenderfragment:mainpage", new UsageData());

        setContentView(R.layout.activity_manage_requests_details_sender);
        useToolbar(getResources().getString(R.string.ManageRequestsSuccess_manageRequest));
        final TextView userNameTextView = (TextView) findViewById(R.id.manage_req_sender_topup_choose_payee_name);
        userNameTextView.setVisibility(View.VISIBLE);
        TextView linkView = (TextView) findViewById(R.id.manage_req_details_sender_link);
        linkView.setClickable(true);
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds an HTML anchor around the localized label. LinkMovementMethod, set above, makes
        // the rendered link open when tapped.
        String text = "<a href='http://www.mobile-carrier.example/topup#!topups'>" + getString(R.string.RequestTopupPlanSelection_link);
        linkView.setText(Html.fromHtml(text));

        final Button reject = (Button) findViewById(R.id.managereq_sender_reject);
        final Button approve = (Button) findViewById(R.id.managereq_sender_approve_request);

        // Both buttons start enabled; clicks disable them until the presenter reports a result.
        reject.setEnabled(true);
        approve.setEnabled(true);

        // A single-element array holds one status patch that sets status to REJECTED. It is final
        // so the click listener can capture it, and it is built once and reused on every reject
        // click.
        final TopupRequestStatusVO[] topupRequestStatusVOArray = new TopupRequestStatusVO[1];
        TopupRequestStatusVO topupRequestStatusVO = new TopupRequestStatusVO("replace", "status", "REJECTED", "INITIATED");
        topupRequestStatusVOArray[0] = topupRequestStatusVO;

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("managerequestsenderfragment:mainpage:rejectbutton", new UsageData());
                // Both buttons are disabled before the request so a double tap cannot send it
                // twice. In this class only guiTopupCreateFailed re-enables them.
                approve.setEnabled(false);
                reject.setEnabled(false);
                presenter.presentPatchTopupRequest(topupRequestStatusVOArray);
            }
        });

        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("managerequestsenderfragment:mainpage:approvebutton", new UsageData());
                // Approve follows the same disable-then-delegate order as reject, but asks the
                // presenter to accept the request rather than patch it.
                approve.setEnabled(false);
                reject.setEnabled(false);
                presenter.presentAcceptTopupRequest();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.manage_req_details_sender);
        // Tells the list that item changes will not resize it, which lets it skip relayout.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void setSelectedProduct(Product product) {
        presenter.presentSetSelectedProduct(product);
        MutableMoneyValue moneyValue = new MutableMoneyValue();
        // Turns the product amount into minor units by multiplying a whole-number string by 100:
        // "50" becomes 5000, then is formatted with the currency symbol. A decimal string such as
        // "50.00" makes Long.valueOf throw.
        moneyValue.setValue(Long.valueOf(product.getPrice().getAmount().getAmount()) * 100L);
        moneyValue.setCurrencyCode(product.getPrice().getAmount().getCurrencyCode());
        TextView amount = (TextView) findViewById(R.id.manage_req_sender_amount);
        amount.setText(CurrencyFormatter.getInstance().format(moneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
    }

    @Override
    public List<Product> getProductList() {
        // The plan fragment gets its catalog from the presenter through this listener method.
        return presenter.presentGetProductList();
    }

    @Override
    public void onPositiveClick() {
        // Both dialog buttons close the screen, so any alert shown here ends the flow.
        finish();
    }

    @Override
    public void onNegativeClick() {
        finish();
    }

    @Override
    protected IManageRequestsDetailsRoleApproverPresenter getPresenter() {
        // Created lazily on first use and kept for the life of this activity.
        if (presenter == null) {
            presenter = ManageRequestDetailsRoleApproverPresenter.getInstance(this);
        }
        return presenter;
    }
}
