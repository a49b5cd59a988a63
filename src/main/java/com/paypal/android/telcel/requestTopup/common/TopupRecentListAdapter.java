/*
 * Builds and shows a list of recent top-ups from a mixed list of top-up requests and top-up
 * transactions. setRecentListData turns each supported entry into a RecentTopupItem of
 * display-ready strings (amount, date, name, formatted phone, raw number, optional photo URL) and
 * skips any other type. It does not redraw, so refresh must be called after it. Binding copies
 * those strings into the card and loads the photo from the URL or the contact book. A click
 * reports the shown name and the row's raw number, and resolveDisplayNames decides whether a row
 * shows a contact name or the formatted number.
 */
package com.paypal.android.telcel.requestTopup.common;

import android.Manifest;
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

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.model.Photo;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.valueobject.Name;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.utils.CircleTransformation;
import com.paypal.android.telcel.utils.ContactBookUtil;
import com.paypal.android.telcel.utils.PhoneUtils;

import core.CommonHandle;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class TopupRecentListAdapter extends RecyclerView.Adapter<TopupRecentListAdapter.ReqTopupActivitySummaryViewHolder> {

    private Context context;
    /**
     * Null until setRecentListData first runs; getItemCount reports 0 until then.
     */
    private List<RecentTopupItem> items;
    /**
     * Each instance keeps its own listener, set in the constructor.
     */
    private RecentItemClickListener itemClickListener;

    /**
     * A non-static inner class so the click handler can reach the adapter's items and listener.
     */
    public class ReqTopupActivitySummaryViewHolder extends RecyclerView.ViewHolder {

        private ImageView profilePicture;
        private TextView contactNameText;
        private TextView phoneText;
        private TextView amountText;
        private TextView dateText;
        /**
         * Set to the bound position in onBindViewHolder and to -1 in onViewRecycled; the click
         * handler uses it to index items.
         */
        int position;

        ReqTopupActivitySummaryViewHolder(View view) {
            super(view);

            this.profilePicture =(ImageView) view.findViewById(R.id.recent_topups_contact_profile_pic);
            this.contactNameText = (TextView) view.findViewById(R.id.recent_topups_contact_name);
            this.phoneText = (TextView) view.findViewById(R.id.recent_topups_phone);
            this.amountText = (TextView) view.findViewById(R.id.recent_topups_amount);
            this.dateText = (TextView) view.findViewById(R.id.recent_topups_date);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the name text on screen and the raw national number stored in the
                    // item, not the formatted phone text.
                    itemClickListener.onItemClicked(contactNameText.getText().toString(), items.get(position).phoneNumber);
                }
            });
        }
    }

    public interface RecentItemClickListener{
        void onItemClicked(String contactNameText, String phoneText);
    }

    public TopupRecentListAdapter(Activity activity, RecentItemClickListener itemClickListener) {
        context = activity;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Accepts a List<?> because requests and transactions arrive mixed; entries of any other type
     * are ignored. With null data the list ends up empty.
     */
    public void setRecentListData(List<?> data) {

        RecentTopupItem item;
        DateFormatter dateFormatter = DateFormatter.getInstance();

        // Filled at most once per call, on the first transaction found while user details are
        // cached, and reused for later transactions.
        String userNumber = null;
        String userName = null;
        String userPhotoUrl = null;

        // Keeps the same list object and clears it, so the rows are rebuilt from scratch on every
        // call.
        if (items == null) {
            items = new LinkedList<>();
        } else {
            items.clear();
        }

        if (data != null) {
            for (Object o : data) {
                if (o instanceof TopupRequestsList) {
                    // Topup requests
                    TopupRequestsList r = ((TopupRequestsList)o);

                    // Amount and date are formatted here once, so binding only copies strings.
                    MutableMoneyValue moneyValuePeso = new MutableMoneyValue();
                    moneyValuePeso.setValue(Long.valueOf(r.getTopupAmount().getValue()));
                    moneyValuePeso.setCurrencyCode(r.getTopupAmount().getCurrencyCode());
                    String topupAmt = CurrencyFormatter.getInstance().format(moneyValuePeso, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);

                    // Seconds are converted to milliseconds; for example 1,500,000,000 becomes
                    // 1,500,000,000,000, which is computed as a long.
                    Date dateObj = new Date(Long.valueOf(r.getTimeUpdated()) * 1000);
                    String date = dateFormatter.format(dateObj, DateFormatter.DateStyleEnum.DATE_MMMd_STYLE);

                    String name = null, formattedPhone = null;


                    // find the other user
                    String ournumber = r.getSender().getPhoneNumber().getNationalNumber();
                    // A two-slot array that resolveDisplayNames fills with the display name and
                    // the second-line phone text.
                    String[] contactData = new String[2];
                    resolveDisplayNames(ournumber, contactData);
                    name = contactData[0];
                    formattedPhone = contactData[1];

                    Timber.v("RequestTopup: Adding to list: " + name + ", " + formattedPhone);
                    // The five-argument constructor leaves photoUrl null, so binding falls back to
                    // the contact-book image.
                    item = new RecentTopupItem(name, formattedPhone, ournumber, topupAmt, date);
                    items.add(item);
                } else if (o instanceof TopupTransactionsList) {
                    // topup transactions

                    String name = null, formattedPhone = null;

                    // initialize user details on first go if needed
                    if ((userNumber == null) && AppHandles.getUserDetailsOrchestrator(context).isCached()) {
                        // If the user details are not cached yet, userNumber stays null and the
                        // load is tried again on the next transaction; meanwhile
                        // equalsIgnoreCase(null) is false, so rows go through the contact lookup.
                        userNumber = AppHandles.getUserDetailsOrchestrator(context).getUserDetails().getPhoneNumber().getNationalNumber();
                        Name n = AppHandles.getUserDetailsOrchestrator(context).getUserDetails().getName();
                        // The display name is the given name and surname joined by one space.
                        userName = n.getGivenName() + " " + n.getSurname();

                        Photo photo = AppHandles.getProfileOrchestrator(context).getAccountProfile().getPhoto();
                        // Without a profile photo, userPhotoUrl stays null and own rows fall back
                        // to the contact-book image.
                        if (photo != null) {
                            userPhotoUrl = photo.getUrl();
                        }
                    }

                    TopupTransactionsList r = (TopupTransactionsList) o;

                    String ournumber = r.getInstrument().getPhoneNumber().getNationalNumber();
                    // A transaction on the user's own number is labelled with the user's name
                    // rather than a contact entry.
                    if (ournumber.equalsIgnoreCase(userNumber)) {
                        // then it's you. fake names to match
                        name = userName;
                        // Unlike resolveDisplayNames, this always fills the formatted number, so
                        // own rows show both name and phone.
                        formattedPhone = PhoneUtils.formatToOriginal(userNumber, CommonHandle.getCommonProperties().getCountryCode());
                    } else {
                        String[] contactData = new String[2];
                        resolveDisplayNames(ournumber, contactData);
                        name = contactData[0];
                        formattedPhone = contactData[1];
                    }

                    MutableMoneyValue moneyValuePeso = new MutableMoneyValue();
                    moneyValuePeso.setValue(Long.valueOf(r.getTopupAmount().getValue()));
                    moneyValuePeso.setCurrencyCode(r.getTopupAmount().getCurrencyCode());
                    String topupAmt = CurrencyFormatter.getInstance().format(moneyValuePeso, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);

                    Date dateObj = new Date(Long.valueOf(r.getTimeUpdated()) * 1000);
                    String date = dateFormatter.format(dateObj, DateFormatter.DateStyleEnum.DATE_MMMd_STYLE);

                    // Only rows for the user's own number get the profile photo URL.
                    if (ournumber.equalsIgnoreCase(userNumber)) {
                        Timber.v("RequestTopup: Adding to list: " + name + ", " + formattedPhone);
                        item = new RecentTopupItem(name, formattedPhone, ournumber, topupAmt, date, userPhotoUrl);
                        items.add(item);
                    } else {
                        Timber.v("RequestTopup: Adding to list: " + name + ", " + formattedPhone);
                        item = new RecentTopupItem(name, formattedPhone, ournumber, topupAmt, date);
                        items.add(item);
                    }

                }
            }
        }
    }

    public void refresh() {
        // Redraws every row; call this after setRecentListData.
        notifyDataSetChanged();
    }

    @Override
    public ReqTopupActivitySummaryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Uses the adapter's stored context rather than the parent's to inflate the card.
        final View view = LayoutInflater.from(context).inflate(R.layout.recent_topups_card, parent, false);
        return new ReqTopupActivitySummaryViewHolder(view);
    }

    @Override
    public void onViewRecycled(ReqTopupActivitySummaryViewHolder holder) {
        super.onViewRecycled(holder);
        holder.profilePicture.setImageResource(R.drawable.photo_personalinfo);
        holder.contactNameText.setText("");
        holder.phoneText.setText("");
        holder.amountText.setText("");
        holder.dateText.setText("");
        // Marks the holder as bound to no row until the next bind.
        holder.position = -1;
    }

    @Override
    public void onBindViewHolder(final ReqTopupActivitySummaryViewHolder holder, final int position) {

        // Any exception while binding is printed and logged to Crashlytics instead of propagating,
        // so one bad row can be left partly filled without stopping the list.
        try {
            RecentTopupItem o = items.get(position);

            //Topup amount
            holder.amountText.setText(o.amount);

            //Requested date
            holder.dateText.setText(o.date);

            //Contact Name
            holder.contactNameText.setText(o.name);

            //Contact number
            holder.phoneText.setText(o.formattedPhone);

            holder.position = position;

            //Pic url
            if (o.photoUrl != null) {
                // Loads the URL into the photo view with photo_default as placeholder and a
                // circular crop.
                AppHandles.getImageLoader(context).loadImage(o.photoUrl, holder.profilePicture, R.drawable.photo_default, new CircleTransformation() );
            } else {
                // The default photo is set first, so it stays when the permission is missing or
                // the contact has no image.
                holder.profilePicture.setImageResource(R.drawable.photo_personalinfo);

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    // The lookup uses the raw national number, not the formatted text shown on the
                    // card.
                    ContactBookUtil.setContactImage(context,
                            items.get(position).phoneNumber, holder.profilePicture);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return items == null ? 0 : items.size();
    }

    /**
     * phoneNumber is the raw national number used for clicks and contact images, while
     * formattedPhone is display text, possibly empty.
     */
    static class RecentTopupItem {
        private String name;
        private String amount;
        private String date;
        private String phoneNumber;
        private String formattedPhone;
        private String photoUrl;

        public RecentTopupItem(String name, String formattedPhone, String phoneNumber, String amount, String date) {
            this.name = name;
            this.amount = amount;
            this.formattedPhone = formattedPhone;
            this.phoneNumber = phoneNumber;
            this.date = date;
        }

        /**
         * Used only for the user's own transactions.
         */
        public RecentTopupItem(String name, String formattedPhone, String phoneNumber, String amount, String date, String photoUrl) {
            this(name, formattedPhone, phoneNumber, amount, date);
            this.photoUrl = photoUrl;
        }
    }


    // Fills contactData with the display name and, when a contact name was found, the formatted number
    private void resolveDisplayNames(String integernumber, String[] contactData) {

        // Example: a number with a contact entry gives {contact name, formatted number}, and a
        // number without one, or a lookup without permission, gives {formatted number, ""}, so the
        // number is never shown twice.
        boolean permissionAvail = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        String numberFormatted = PhoneUtils.formatToOriginal(integernumber, CommonHandle.getCommonProperties().getCountryCode());
        String name = numberFormatted;
        // Stays empty unless a contact name replaces the number as the title.
        String numberUnformatted = "";

        if (permissionAvail) {
            String tmp = ContactBookUtil.getContactName(context, integernumber);
            if (tmp != null) {
                numberUnformatted = numberFormatted;
                name = tmp;
            }
        }

        contactData[0] = name;
        contactData[1] = numberUnformatted;
    }
}
