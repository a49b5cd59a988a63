/*
 * RecyclerView adapter that turns a list of top-up requests into cards. onCreateViewHolder
 * inflates a card and gives each holder the adapter's click listener, and onBindViewHolder fills
 * the card from the item at that position. It formats the amount and date, then uses the request's
 * role string to pick the arrow icon, the contact whose name and photo are shown, the layout
 * alignment and the caption. Binding also stores a role on the holder, which the holder's click
 * handler reports with the row position. onViewRecycled blanks the texts and photo before a holder
 * is reused.
 */
package com.paypal.android.telcel.requestTopup.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.RoleEnum;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;
import com.paypal.android.telcel.utils.ContactBookUtil;
import com.paypal.android.telcel.utils.PhoneUtils;

import core.CommonHandle;

import java.util.Date;
import java.util.List;

/**
 * Reads the list passed to the constructor directly, so changes to that list show only after the
 * caller notifies the adapter.
 */
public class ManageReqRVAdapter extends RecyclerView.Adapter<ManageReqRVAdapter.ManageReqItemViewHolder>{
    private List<TopupRequestsList> items;
    /**
     * Used for the contacts permission check, the contact-book lookups and the caption strings.
     */
    private Activity activity;
    private IViewHolderClicks clickListener;

    /**
     * The whole card is the click target, because the constructor registers the holder as its own
     * click listener.
     */
    public static class ManageReqItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private IViewHolderClicks clickListener;
        private ImageView arrowIcon;
        private ImageView profilePicture;
        private TextView contactName;
        private TextView fromToText;
        private TextView amountText;
        private TextView dateText;
        /**
         * Set on every bind and read on click, so a click reports the role of the row currently
         * bound; it is null before the first bind.
         */
        private RoleEnum role;

        private ManageReqItemViewHolder(View itemView, IViewHolderClicks clickListener) {
            super(itemView);
            this.clickListener = clickListener;

            this.arrowIcon = (ImageView) itemView.findViewById(R.id.manage_req_contact_arrow);
            this.profilePicture = (ImageView) itemView.findViewById(R.id.manage_req_contact_profile_pic);
            this.contactName = (TextView) itemView.findViewById(R.id.manage_req_contact_name);
            this.fromToText = (TextView) itemView.findViewById(R.id.manage_req_from_to);
            this.amountText = (TextView) itemView.findViewById(R.id.manage_req_amount);
            this.dateText = (TextView) itemView.findViewById(R.id.manage_req_date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's place in the latest layout pass, which can differ
            // from the bind position while adapter updates are pending.
            clickListener.onRecyclerItemClicked(getLayoutPosition(), role);
        }
    }

    public interface IViewHolderClicks{
        void onRecyclerItemClicked(int position, RoleEnum role);
    }

    public ManageReqRVAdapter(List<TopupRequestsList> items, Activity activity, IViewHolderClicks clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public ManageReqItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the card to itself; the parent is passed
        // so the card's layout parameters are applied.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_manage_card, parent, false);
        return new ManageReqItemViewHolder(root, this.clickListener);
    }

    @Override
    public void onViewRecycled(ManageReqItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Resets the photo and texts so a reused holder never briefly shows the previous row's
        // contact, amount or date.
        holder.profilePicture.setImageResource(R.drawable.photo_personalinfo);
        holder.contactName.setText("");
        holder.fromToText.setText("");
        holder.amountText.setText("");
        holder.dateText.setText("");

    }

    @Override
    public void onBindViewHolder(ManageReqItemViewHolder holder, int position) {

        TopupRequestsList opendRequests = items.get(position);

        //Topup amount
        MutableMoneyValue moneyValuePeso = new MutableMoneyValue();
        // The amount is copied into a MutableMoneyValue with its currency code so
        // CurrencyFormatter can render it with the currency symbol.
        moneyValuePeso.setValue(Long.valueOf(opendRequests.getTopupAmount().getValue()));
        moneyValuePeso.setCurrencyCode(opendRequests.getTopupAmount().getCurrencyCode());
        String topupAmt = CurrencyFormatter.getInstance().format(moneyValuePeso, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);
        holder.amountText.setText(topupAmt);

        //Requested date
        Date dateObj = new Date(Long.valueOf(opendRequests.getTimeUpdated()) * 1000);
        DateFormatter dateFormatter = DateFormatter.getInstance();
        String date = dateFormatter.format(dateObj, DateFormatter.DateStyleEnum.DATE_MMMd_STYLE);
        holder.dateText.setText(date);

        //Contact icon and name

        if (opendRequests.getRole().equalsIgnoreCase(RoleEnum.APPROVER.getRole()) )
        {
            // This branch runs when the request's role equals APPROVER's role string, ignoring
            // case; the contact shown is the instrument's phone owner.
            holder.arrowIcon.setImageResource(R.drawable.icon_received);

            //Align contact name with the amount
            RelativeLayout.LayoutParams contactRelLayout = (RelativeLayout.LayoutParams) holder.contactName.getLayoutParams();
            // The name's top is aligned with the amount. The rule stays on the reused
            // LayoutParams, which is why the other branch clears it.
            contactRelLayout.addRule(RelativeLayout.ALIGN_TOP , holder.amountText.getId());

            //Contact Name
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // The contact book is read only when READ_CONTACTS is granted, and the lookup uses
                // the national number without a country code.
                String contactNameAsTitle = ContactBookUtil.getContactName(activity.getApplicationContext(), opendRequests.getInstrument().getPhoneNumber().getNationalNumber());
                if (contactNameAsTitle != null) {
                    ContactBookUtil.setContactImage(activity.getApplicationContext(), opendRequests.getInstrument().getPhoneNumber().getNationalNumber(), holder.profilePicture);
                    holder.contactName.setText(contactNameAsTitle);
                } else {
                    // Shows the default photo when the number has no contact entry, so a photo
                    // from an earlier bind is not kept.
                    holder.profilePicture.setImageResource(R.drawable.photo_personalinfo);
                    holder.contactName.setText(PhoneUtils.formatToOriginal(opendRequests.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode()));
                }
            }
            else
            {
                // Without the permission the number is shown, formatted for the configured
                // country, and the photo is not touched here.
                holder.contactName.setText(PhoneUtils.formatToOriginal(opendRequests.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode()));
            }
            // Setting the params again makes the view take up the changed alignment rule.
            holder.contactName.setLayoutParams(contactRelLayout);


            //Adjust View for from / to text
            RelativeLayout.LayoutParams fromToRelLayout = (RelativeLayout.LayoutParams) holder.fromToText.getLayoutParams();
            // Aligns the from/to caption with the top of the date.
            fromToRelLayout.addRule(RelativeLayout.ALIGN_TOP , holder.dateText.getId());
            holder.fromToText.setText(activity.getResources().getString(R.string.ManageRequests_requestedYou));
            // An approver row reports SENDER when clicked.
            holder.role = RoleEnum.SENDER;
        }
        else
        {

            //Sent Status Image
            holder.arrowIcon.setImageResource(R.drawable.icon_sent);

            //Clear the alignment set for approver rows
            RelativeLayout.LayoutParams contactRelLayout = (RelativeLayout.LayoutParams) holder.contactName.getLayoutParams();
            // Passing 0 as the anchor removes the ALIGN_TOP rule that an approver bind may have
            // left on this reused view.
            contactRelLayout.addRule(RelativeLayout.ALIGN_TOP, 0);
            holder.contactName.setLayoutParams(contactRelLayout);
            RelativeLayout.LayoutParams fromToRelLayout = (RelativeLayout.LayoutParams) holder.fromToText.getLayoutParams();
            fromToRelLayout.addRule(RelativeLayout.ALIGN_TOP, 0);
            holder.fromToText.setLayoutParams(fromToRelLayout);

            //Role
            holder.role = RoleEnum.REQUESTER;

            //Contact Name
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Here the sender's number is looked up, where the approver branch uses the
                // instrument's number.
                String contactNameAsTitle = ContactBookUtil.getContactName(activity.getApplicationContext(), opendRequests.getSender().getPhoneNumber().getNationalNumber());
                if (contactNameAsTitle != null) {
                    ContactBookUtil.setContactImage(activity.getApplicationContext(), opendRequests.getSender().getPhoneNumber().getNationalNumber(), holder.profilePicture);
                    holder.contactName.setText(contactNameAsTitle);
                } else {
                    holder.profilePicture.setImageResource(R.drawable.photo_personalinfo);
                    holder.contactName.setText(PhoneUtils.formatToOriginal(opendRequests.getSender().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode()));
                }
            } else {
                holder.contactName.setText(PhoneUtils.formatToOriginal(opendRequests.getSender().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode()));
            }

            //From To Text
            holder.fromToText.setText(activity.getResources().getString(R.string.ManageRequests_youRequested));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list live.
        return items.size();
    }

}
