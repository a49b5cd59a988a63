/*
 * Binds a list of OfferData into RecyclerView rows showing a thumbnail, offer text, an optional
 * terms link, optional extra info and an action label. The list is supplied whole through setData,
 * which replaces the reference and redraws every row; binding and replacement both synchronize on
 * the adapter. Taps on a row's action or terms text go to the OffersListAdapterListener. The
 * action is routed either to a save callback or to a redirect callback, depending on the offer's
 * click URL.
 */
package com.paypal.android.telcel.offers.common;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;

import java.util.List;

import timber.log.Timber;

public class OffersListAdapter extends RecyclerView.Adapter<OffersListAdapter.OfferViewHolder> {

    /**
     * Null until the first setData. The adapter keeps the caller's list, not a copy, so entries
     * the caller adds later show up at the next redraw.
     */
    private List<OfferData> offers;
    private OffersListAdapterListener listener;
    /**
     * Click URL value that marks an offer to be saved rather than redirected; it is compared
     * case-insensitively.
     */
    private String savedOfferKey = "MSB";

    public OffersListAdapter(OffersListAdapterListener listener){
        super();
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.activity_offers_list_item, parent, false);

        return new OfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        synchronized (this) {
            // Stores the bound position so the click listeners, created once per holder, act on
            // the row the holder currently shows.
            holder.position = position;
            holder.thumbImage.setImageBitmap(offers.get(position).thumbBitmap);

            try {
                holder.offerText.setText(offers.get(position).offerText);
                String termUrl = offers.get(position).termsUrl;
                // The terms view shows a fixed label; the URL itself is used only when the label
                // is tapped.
                if (termUrl != null && termUrl.length() > 0) {
                    holder.termsText.setText(R.string.OffersPage_termsAndCondition);
                    holder.termsText.setVisibility(View.VISIBLE);
                } else {
                    holder.termsText.setVisibility(View.GONE);
                }
                String others = offers.get(position).additionalInfo;
                if (others != null && others.length() > 0) {
                    holder.otherInfoText.setText(others);
                    holder.otherInfoText.setVisibility(View.VISIBLE);
                } else {
                    holder.otherInfoText.setVisibility(View.GONE);
                }
                holder.actionText.setText(offers.get(position).actionText);
            } catch (Exception e) {
                // A failure while filling the text views is only logged, and the row may be left
                // partly filled.
                Timber.e(e, "Exception whiling adding offer item");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero before setData is first called.
        return offers != null ? offers.size() : 0;
    }

    public void setData(List<OfferData> offers) {
        synchronized (this) {
            this.offers = offers;
            // Redraws all rows. The offers screen calls this once per finished thumbnail, each
            // time with the same growing list.
            notifyDataSetChanged();
        }
    }

    class OfferViewHolder extends RecyclerView.ViewHolder {
        private TextView actionText;
        private TextView otherInfoText;
        private TextView termsText;
        private TextView offerText;
        private ImageView thumbImage;
        private int position;

        OfferViewHolder(View itemView) {
            super(itemView);

            actionText = (TextView) itemView.findViewById(R.id.txt_activity_offers_action);
            otherInfoText = (TextView) itemView.findViewById(R.id.txt_activity_offers_other_info);
            termsText = (TextView) itemView.findViewById(R.id.txt_activity_offers_terms);
            offerText = (TextView) itemView.findViewById(R.id.txt_activity_offers_main);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_activity_offers_icon);

            // A tap records the position, URL and offer text. If clickUrl equals savedOfferKey
            // ignoring case, the program id, value issued, value type and max discount go to
            // onSavedOffers; any other clickUrl, including null, goes to onActionClick.
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UsageData d = new UsageData();
                    d.put("Position", String.valueOf(position));
                    d.put("Offer_URL", offers.get(position).clickUrl);
                    d.put("offer_name", offers.get(position).offerText);
                    UsageTracker.getUsageTracker().trackWithKey("offersactivity:itemclick", d);

                    if (offers.get(position).clickUrl != null && offers.get(position).clickUrl.equalsIgnoreCase(savedOfferKey)) {
                        listener.onSavedOffers(offers.get(position).offerProgramId, offers.get(position).valueIssued,
                            offers.get(position).valueType, offers.get(position).maxDiscount);
                    } else {
                        listener.onActionClick(offers.get(position).clickUrl);
                    }
                }
            });
            // Sends the stored terms URL, although the view only shows a label.
            termsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTermsClick(offers.get(position).termsUrl);
                }
            });
        }
    }

    /**
     * Implemented by the screen hosting the list; each method is called from a row's click
     * listener.
     */
    public interface OffersListAdapterListener{
        void onActionClick(String clickUrl);
        void onTermsClick(String termsUrl);
        void onSavedOffers(String offerProgramId, int valueIssued, String valueType, int maxDiscount);
    }

    /**
     * Data for an offers
     */
    public static class OfferData {
        private String clickUrl;
        private String offerText;
        private String termsUrl;
        private String additionalInfo;
        private String actionText;
        /**
         * maxDiscount and valueIssued stay 0 when their source value is absent or not numeric.
         */
        private int maxDiscount;
        private String ownerIdType;
        private String valueType;
        private int valueIssued;
        private String offerProgramId;
        /**
         * Set only after the thumbnail load ends, with either the loaded image or the fallback
         * icon.
         */
        private Bitmap thumbBitmap;

        /**
         * Sets every field at once; the offers screen instead uses the empty constructor and the
         * setters.
         */
        public OfferData(String clickUrl, String offerText, String termsUrl, String additionalInfo, String actionText, int maxDiscount, String ownerIdType, String valueType, int valueIssued, String offerProgramId, Bitmap thumbBitmap){
            this.clickUrl = clickUrl;
            this.offerText = offerText;
            this.termsUrl = termsUrl;
            this.additionalInfo = additionalInfo;
            this.actionText = actionText;
            this.maxDiscount = maxDiscount;
            this.ownerIdType = ownerIdType;
            this.valueType = valueType;
            this.valueIssued = valueIssued;
            this.offerProgramId = offerProgramId;
            this.thumbBitmap = thumbBitmap;
        }
        public OfferData(){ }

        public void setClickUrl(String cUrl){ this.clickUrl = cUrl; }
        public void setOfferText(String oText){ this.offerText = oText; }
        public void setTermsUrl(String tUrl){ this.termsUrl = tUrl; }
        public void setAdditionalInfo(String additionalInfo){ this.additionalInfo = additionalInfo; }
        public void setActionText(String aText){ this.actionText = aText; }
        public void setMaxDiscount(int maxDiscount) { this.maxDiscount = maxDiscount; }
        public void setOwnerIdType(String ownerIdType) { this.ownerIdType = ownerIdType; }
        public void setValueType(String valueType) { this.valueType = valueType; }
        public void setValueIssued(int valueIssued) { this.valueIssued = valueIssued; }
        public void setOfferProgramId(String offerProgramId) { this.offerProgramId = offerProgramId; }
        public void setThumbBitmap(Bitmap tBitmap){ this.thumbBitmap = tBitmap; }
    }
}
