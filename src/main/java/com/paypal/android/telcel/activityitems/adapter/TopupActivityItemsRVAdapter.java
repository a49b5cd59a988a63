/*
 * Shows top-up transactions as RecyclerView cards, each with a name, picture, formatted amount,
 * localized status and date. The constructor caches the account photo URL unless the user is
 * flagged as under age. onBindViewHolder then picks a name and picture in order. The first choice
 * is the user's own given name and that photo, when the top-up number matches the user's national
 * number. The second is the device contact's name and picture, when contacts permission is granted
 * and a contact matches. Otherwise the number is formatted with the country code. Taps pass the
 * tapped position to the caller's IViewHolderClicks, and the two sort methods reorder the list in
 * place before refreshing.
 */
package com.paypal.android.telcel.activityitems.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.model.Photo;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.ImageLoader;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.utils.CircleTransformation;
import com.paypal.android.telcel.utils.ContactBookUtil;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.android.telcel.utils.TopupActivityListAscendingComparator;
import com.paypal.android.telcel.utils.TopupActivityListDescendingComparator;

import core.CommonHandle;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Adapter for top up activity items
 */
public class TopupActivityItemsRVAdapter extends RecyclerView.Adapter<TopupActivityItemsRVAdapter.TopupActivitySummaryViewHolder> {

    private final Activity activity;
    private IViewHolderClicks clickListener;
    private List<TopupTransactionsList> transactions;
    private String accountPhotoUrl;
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder. This works because RecyclerView
     * creates a holder before it binds one.
     */
    private Context context;

    public TopupActivityItemsRVAdapter(List<TopupTransactionsList> transactions, Activity activity, IViewHolderClicks clickListener) {
        this.transactions = transactions;
        this.activity = activity;
        this.clickListener = clickListener;
        // This local variable shadows the field, so the field stays null until the first
        // onCreateViewHolder.
        Context context = activity.getApplicationContext();
        // Under-age users never get accountPhotoUrl, so their own-number rows would show no
        // account photo.
        boolean isUnderAgeUser = SharedPrefsUtils.isUnderAgeUser(activity.getApplicationContext());
        if (!isUnderAgeUser) {
            Photo photo = AppHandles.getProfileOrchestrator(context).getAccountProfile().getPhoto();
            if (photo != null) {
                accountPhotoUrl = photo.getUrl();
            }
        }
    }

    /**
     * Sorts the list passed to the constructor in place, then redraws every card.
     */
    public void sortAscendingByTime() {
        Collections.sort(transactions, new TopupActivityListAscendingComparator());
        notifyDataSetChanged();
    }

    public void sortDescendingByTime() {
        Collections.sort(transactions, new TopupActivityListDescendingComparator());
        notifyDataSetChanged();
    }

    @Override
    public TopupActivitySummaryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context)
                .inflate(R.layout.card_topup_activity_summary, parent, false);
        return new TopupActivitySummaryViewHolder(v, clickListener);
    }

    @Override
    public void onViewRecycled(TopupActivitySummaryViewHolder holder) {
        super.onViewRecycled(holder);
        holder.name.setText("");
        holder.amount.setText("");
        holder.status.setText("");
        holder.date.setText("");
        // The reset matters because the bind branches do not always set a picture. Without it, a
        // recycled card could show the previous row's image.
        holder.profilePic.setImageResource(R.drawable.photo_personalinfo);
    }

    @Override
    public void onBindViewHolder(TopupActivitySummaryViewHolder holder, int position) {
        TopupTransactionsList transaction = transactions.get(position);
        // Under-age status is read again on every bind, using the parent context captured in
        // onCreateViewHolder.
        boolean isUnderAgeUser = SharedPrefsUtils.isUnderAgeUser(context);
        String phoneNumber = AppHandles.getUserDetailsOrchestrator(context).getUserDetails().getPhoneNumber().getNationalNumber();

        // Compares national numbers ignoring case. Under-age users skip this branch even for their
        // own number and fall through to the contacts or number display.
        if (!isUnderAgeUser && transaction.getInstrument().getPhoneNumber().getNationalNumber().equalsIgnoreCase(phoneNumber)) {
            String name = AppHandles.getUserDetailsOrchestrator(context).getUserDetails().getName().getGivenName();
            holder.name.setText(name);

            if (accountPhotoUrl != null) {
                ImageLoader imageLoader = AppHandles.getImageLoader(context);
                imageLoader.loadImage(accountPhotoUrl, holder.profilePic, R.drawable.photo_default, new CircleTransformation());
            }

        } else if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            String contactName = ContactBookUtil.getContactName(activity.getApplicationContext(), transaction.getInstrument().getPhoneNumber().getNationalNumber());

            // With no matching contact, the number is shown instead of a name, and the picture
            // stays the placeholder from the last reset.
            if (contactName != null) {
                holder.name.setText(contactName);
                ContactBookUtil.setContactImage(activity.getApplicationContext(), transaction.getInstrument().getPhoneNumber().getNationalNumber(), holder.profilePic);
            } else {
                holder.name.setText(PhoneUtils.formatToOriginal(transaction.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode()));
            }

        } else {
            holder.name.setText(PhoneUtils.formatToOriginal(transaction.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode()));
        }

        MutableMoneyValue moneyValue = new MutableMoneyValue();
        // The top-up value is parsed with Long.valueOf, so a non-numeric string throws
        // NumberFormatException during bind.
        moneyValue.setValue(Long.valueOf(transaction.getTopupAmount().getValue()));
        moneyValue.setCurrencyCode(transaction.getTopupAmount().getCurrencyCode());
        String value = CurrencyFormatter.getInstance().format(moneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);
        holder.amount.setText(value);

        holder.status.setText(localizeStatus(transaction.getStatus()));

        // timeUpdated is treated as seconds and scaled to milliseconds for Date; for example "60"
        // becomes 60000 ms.
        Date date = new Date(Long.valueOf(transaction.getTimeUpdated()) * 1000L);
        DateFormatter dateFormatter = DateFormatter.getInstance();

        holder.date.setText(dateFormatter.format(date, DateFormatter.DateStyleEnum.DATE_MMMd_STYLE));
    }

    /**
     * Known states, matched ignoring case, map to localized string resources. Any other state text
     * is returned unchanged, and a null state would throw on equalsIgnoreCase.
     */
    private String localizeStatus(String transactionState) {
        String translatedStatus = transactionState;
        if (transactionState.equalsIgnoreCase("Completed")) {
            translatedStatus = activity.getString(R.string.Activity_completed);
        } else if (transactionState.equalsIgnoreCase("pending")) {
            translatedStatus = activity.getString(R.string.Activity_pending);
        } else if (transactionState.equalsIgnoreCase("rejected")) {
            translatedStatus = activity.getString(R.string.Activity_rejected);
        } else if (transactionState.equalsIgnoreCase("cancelled")) {
            translatedStatus = activity.getString(R.string.Activity_cancelled);
        } else if (transactionState.equalsIgnoreCase("initiated")) {
            translatedStatus = activity.getString(R.string.Activity_initiated);
        } else if (transactionState.equalsIgnoreCase("failed")) {
            translatedStatus = activity.getString(R.string.Activity_failed);
        }
        return translatedStatus;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Provide a reference to the views for each RV item
     */
    public static class TopupActivitySummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView profilePic;
        private TextView name;
        private TextView amount;
        private TextView status;
        private TextView date;
        private IViewHolderClicks clickListener;

        TopupActivitySummaryViewHolder(View v, IViewHolderClicks clickListener) {
            super(v);
            this.clickListener = clickListener;
            this.profilePic = (ImageView) v.findViewById(R.id.topup_activities_contact_profile_pic);
            this.name = (TextView) v.findViewById(R.id.topup_activities_contact_name);
            this.status = (TextView) v.findViewById(R.id.topup_activities_status);
            this.amount = (TextView) v.findViewById(R.id.topup_activities_amount);
            this.date = (TextView) v.findViewById(R.id.topup_activities_date);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the layout position is forwarded, so the receiver must look up the transaction
            // in the list it gave the adapter.
            clickListener.onClick(v, getLayoutPosition());
        }
    }

    /**
     * Implemented by the caller to handle taps on transaction cards, given the tapped view and its
     * layout position.
     */
    public interface IViewHolderClicks {
        void onClick(View v, int pos);
    }
}
