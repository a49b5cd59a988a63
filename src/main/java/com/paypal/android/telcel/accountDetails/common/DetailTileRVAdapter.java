/*
 * Shows one tile per email, phone or address of an account profile. The list is chosen by the
 * DetailType passed to the constructor. getItemCount and onBindViewHolder switch on that same
 * type, so the item count and each bound position index the same profile list. Each tile puts the
 * detail value in its result text. Its explanation text gets the type's primary or non-primary
 * label, depending on whether that entry is primary. The Context used to resolve those labels is
 * captured when a view holder is created.
 */
package com.paypal.android.telcel.accountDetails.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.telcel.R;

/**
 * Binds the phone, address or email details of an account profile
 * into detail tiles, depending on the detail type.
 */
public class DetailTileRVAdapter extends RecyclerView.Adapter<DetailTileRVAdapter.DetailTileViewHolder> {

    /**
     * Set in onCreateViewHolder and read when binding; binding relies on RecyclerView creating a
     * holder before it binds one.
     */
    Context context = null;
    AccountProfile accountProfile = null;
    DetailType detailType = null;

    public DetailTileRVAdapter(AccountProfile accountProfile, DetailType detailType) {
        this.accountProfile = accountProfile;
        this.detailType = detailType;
    }

    @Override
    public DetailTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.detail_tile, parent, false);
        return new DetailTileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DetailTileViewHolder holder, int position) {
        // position indexes the list picked by detailType, whose size getItemCount returned for the
        // same type; with three emails, positions 0 to 2 read emails 0 to 2.
        switch (detailType) {
            case EMAIL:
                Email email = accountProfile.getEmails().get(position);
                holder.resultText.setText(email.getEmailAddress());
                // The label is a string resource taken from detailType: the primary label for the
                // primary email, the plain label for any other.
                String emailType = email.isPrimary() ? context.getString(detailType.getPrimaryDetailTypeString()) : context.getString(detailType.getDetailTypeString());
                holder.explanationText.setText(emailType);
                break;
            case PHONE:
                Phone phone = accountProfile.getPhones().get(position);
                // Phone tiles show the type name, a colon, then the number, with no space between
                // them.
                holder.resultText.setText(phone.getPhoneType().getName() + ":" + phone.getPhoneNumber());
                String phoneType = phone.isPrimary() ? context.getString(detailType.getPrimaryDetailTypeString()) : context.getString(detailType.getDetailTypeString());
                holder.explanationText.setText(phoneType);
                break;
            case ADDRESS:
                Address address = accountProfile.getAddresses().get(position);
                holder.resultText.setText(address.getFormatted());
                String addressType = address.isPrimary() ? context.getString(detailType.getPrimaryDetailTypeString()) : context.getString(detailType.getDetailTypeString());
                holder.explanationText.setText(addressType);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Each listed case overwrites the starting 1, so the count is the size of the matching
        // profile list; an empty list gives zero tiles.
        int retVal = 1;
        switch (detailType) {
            case EMAIL:
                retVal = accountProfile.getEmails().size();
                break;
            case PHONE:
                retVal = accountProfile.getPhones().size();
                break;
            case ADDRESS:
                retVal = accountProfile.getAddresses().size();
                break;
        }
        return retVal;
    }

    /**
     * Holds the two text views of a detail_tile layout, looked up once per inflated view so
     * binding only sets text.
     */
    public static class DetailTileViewHolder extends RecyclerView.ViewHolder {
        TextView resultText = null;
        TextView explanationText = null;

        DetailTileViewHolder(View itemView) {
            super(itemView);
            resultText = (TextView) itemView.findViewById(R.id.profile_detail_result);
            explanationText = (TextView) itemView.findViewById(R.id.profile_detail_explaination);
        }
    }

}
