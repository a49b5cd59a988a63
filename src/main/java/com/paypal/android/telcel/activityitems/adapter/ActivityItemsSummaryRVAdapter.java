/*
 * Feeds a RecyclerView with money-activity cards. When more pages exist, it adds one extra card at
 * the end that asks for the next page. getItemCount reserves that trailing slot while hasNextPage
 * is true. For that slot, onBindViewHolder hides the content layout, shows the next-page layout
 * and flags the holder, so a tap goes to NextPageClickListener instead of the hosting activity.
 * addToList appends a later page to the same list and replaces the flag. onViewRecycled restores
 * the default state because one holder can serve both kinds of slot.
 */
package com.paypal.android.telcel.activityitems.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.account.model.Contact;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.MoneyActivity;
import com.paypal.android.foundation.core.model.Money;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.activity.ActivityItemsSummaryActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.ImageLoader;
import com.paypal.android.telcel.utils.CircleTransformation;

import java.util.List;

/**
 * The Activity item summary adapter.
 */
public class ActivityItemsSummaryRVAdapter extends RecyclerView.Adapter<ActivityItemsSummaryRVAdapter.ActivityItemsSummaryViewHolder> {

    /**
     * Must be an ActivityItemsSummaryActivity, because item clicks cast it to that type to report
     * the clicked item's id.
     */
    private final Activity activity;
    /**
     * addToList appends to this same list object, so later pages grow the list that was passed to
     * the constructor.
     */
    private List<ActivityItem> items;
    /**
     * While true, the adapter reports one position past the last item, and that position is drawn
     * as the next-page card.
     */
    private boolean hasNextPage;
    private final NextPageClickListener nextPageClickListener;

    public ActivityItemsSummaryRVAdapter(List<ActivityItem> items, Activity activity, NextPageClickListener nextPageClickListener, boolean hasNextPage) {
        this.items = items;
        this.activity = activity;
        this.hasNextPage = hasNextPage;
        this.nextPageClickListener = nextPageClickListener;
    }

    @Override
    public ActivityItemsSummaryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_items_summary_card, parent, false);
        // The listener maps a row tap back to the item at that position and sends its unique id to
        // the activity. A tap on the next-page card is passed straight to the caller's listener.
        return new ActivityItemsSummaryViewHolder(v, new ActivityItemsSummaryRVAdapter.ViewHolderClickListener() {
            @Override
            public void onItemClicked(View view, int pos) {
                ((ActivityItemsSummaryActivity) activity).onActivityItemClickListener(items.get(pos).getUniqueId());
            }

            @Override
            public void onNextPageRequested() {
                nextPageClickListener.onNextPageItemClicked();
            }
        });
    }

    @Override
    public void onViewRecycled(ActivityItemsSummaryViewHolder holder) {
        super.onViewRecycled(holder);
        holder.profilePic.setImageResource(R.drawable.photo_personalinfo);
        holder.name.setText("");
        holder.phone.setText("");
        holder.amount.setText("");
        holder.date.setText("");
        // Clearing the flag and re-showing the content layout lets a holder that was the next-page
        // card bind correctly as a normal item later. The item branch of onBindViewHolder never
        // resets these layouts itself.
        holder.setNextPageItem(false);
        RelativeLayout contentLayout = (RelativeLayout) holder.itemView.findViewById(R.id.lyt_activity_items_summary_card_content);
        contentLayout.setVisibility(View.VISIBLE);
        LinearLayout nextPageLayout = (LinearLayout) holder.itemView.findViewById(R.id.lyt_activity_items_summary_card_next_page);
        nextPageLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(ActivityItemsSummaryViewHolder holder, int position) {
        // Example: with 20 items and hasNextPage true, getItemCount returns 21, and only position
        // 20 takes this branch.
        if (position == (items.size()) && hasNextPage) {
            RelativeLayout contentLayout = (RelativeLayout) holder.itemView.findViewById(R.id.lyt_activity_items_summary_card_content);
            contentLayout.setVisibility(View.GONE);
            LinearLayout nextPageLayout = (LinearLayout) holder.itemView.findViewById(R.id.lyt_activity_items_summary_card_next_page);
            nextPageLayout.setVisibility(View.VISIBLE);
            holder.setNextPageItem(true);
        } else {
            ActivityItem item = items.get(position);
            ImageLoader mImageLoader = AppHandles.getImageLoader(activity);
            // Items whose object is not a MoneyActivity get no text or image set here, so they
            // keep the blank texts and placeholder picture left by onViewRecycled.
            if (item.getObject() instanceof MoneyActivity) {
                // This local variable shadows the field, which is why the drawable lookup below
                // uses this.activity.
                MoneyActivity activity = (MoneyActivity) item.getObject();
                Contact contact = activity.getCounterParty();
                // With a photo, the loader shows photo_default as a placeholder and then a
                // circle-cropped remote image. Without one, the default drawable is set directly.
                if (contact.getPhoto() != null) {
                    mImageLoader.loadImage(contact.getPhoto().getUrl(), holder.profilePic, R.drawable.photo_default, new CircleTransformation());
                } else {
                    Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.photo_default);
                    holder.profilePic.setImageDrawable(drawable);
                }
                holder.name.setText(activity.getCounterParty().getDisplayName());
                holder.amount.setText(formatAmount(TopupApplication.getContext(), activity.getGrossAmount()));
                // The view named phone shows the item's status display text.
                holder.phone.setText(item.getStatus().getDisplayText());
                DateFormatter dateFormatter = DateFormatter.getInstance();
                holder.date.setText(dateFormatter.format(item.getTimeCreated(), DateFormatter.DateStyleEnum.DATE_MMMd_STYLE));
            }
        }
    }

    private static String formatAmount(Context context, Money money) {
        return AppHandles.getCurrencyDisplayManager(context).format(context, money);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // One extra row for the next-page card only while hasNextPage is true.
        return hasNextPage ? items.size() + 1 : items.size();
    }

    /**
     * Appends the new page and replaces the flag. The full refresh also rebinds the old next-page
     * position, which now holds a real item.
     */
    public void addToList(List<ActivityItem> items, boolean hasNextPage) {
        this.items.addAll(items);
        this.hasNextPage = hasNextPage;
        notifyDataSetChanged();
    }

    /**
     * The interface Next page click listener.
     */
    public interface NextPageClickListener {
        /**
         * On next page item clicked.
         */
        void onNextPageItemClicked();
    }

    /**
     * The interface Activity item click listener.
     */
    public interface ActivityItemClickListener {
        /**
         * On activity item click listener.
         *
         * @param itemId the id of the clicked item
         */
        void onActivityItemClickListener(ActivityItem.Id itemId);
    }

    interface ViewHolderClickListener {
        void onNextPageRequested();

        void onItemClicked(View view, int pos);
    }

    static class ActivityItemsSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private boolean isNextPageItem;
        private ViewHolderClickListener clickListener;
        private ImageView profilePic;
        private TextView name;
        private TextView phone;
        private TextView amount;
        private TextView date;

        private ActivityItemsSummaryViewHolder(View v, ViewHolderClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            this.profilePic = (ImageView) v.findViewById(R.id.recent_topups_contact_profile_pic);
            this.name = (TextView) v.findViewById(R.id.recent_topups_contact_name);
            this.phone = (TextView) v.findViewById(R.id.recent_topups_phone);
            this.amount = (TextView) v.findViewById(R.id.recent_topups_amount);
            this.date = (TextView) v.findViewById(R.id.recent_topups_date);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The flag was set during bind, so it decides whether this tap requests a page or
            // opens an item.
            if (isNextPageItem) {
                clickListener.onNextPageRequested();
            } else {
                // The layout position is used as an index into the adapter's items list inside the
                // click listener.
                clickListener.onItemClicked(v, getLayoutPosition());
            }
        }

        private void setNextPageItem(boolean nextPageItem) {
            isNextPageItem = nextPageItem;
        }
    }
}
