/*
 * Shows a RecyclerView list of store rows, each built from a name/Image pair as a title and an
 * optional logo. addListItems swaps in the whole list and redraws it. Rows are bound by position,
 * and a tap on a row reports that position to the listener passed to the constructor.
 */
package com.paypal.android.telcel.eci.misc;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EciStoresAdapter extends RecyclerView.Adapter<EciStoresAdapter.RecyclerViewHolder> {
    private List<Pair<String, Image>> listItems = new ArrayList<>();
    private final Context context;
    /**
     * Static, so every adapter and holder shares one listener; creating a new adapter replaces it
     * for all existing rows.
     */
    private static IViewHolderClicks clickListener;

    public EciStoresAdapter(IViewHolderClicks listener, Context context) {
        clickListener = listener;
        this.context = context;
    }

    public void addListItems(List<Pair<String, Image>> listItemLabelList) {
        // Stores the caller's list itself rather than a copy, then redraws every row.
        this.listItems = listItemLabelList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eci_loc_list_item,
                parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        Pair<String, Image> itemPair = listItems.get(position);
        holder.titleView.setText(itemPair.first);

        // The logo is loaded only when both the image and its URL are present. Otherwise the logo
        // view is cleared.
        if (null != itemPair.second && null != itemPair.second.getUrl()) {
            ImageLoader.getsInstance(context).loadImage(itemPair.second.getUrl(), holder.logoView);
        } else {
            // cancelImage is called for this view before the drawable is cleared, since a recycled
            // holder may still hold another row's logo.
            ImageLoader.getsInstance(context).cancelImage(holder.logoView);
            holder.logoView.setImageDrawable(null);
        }

        // Recorded at bind time; onClick reports this value, so it is the position from the
        // holder's last bind.
        holder.mPostion = position;

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public interface IViewHolderClicks {
        void onListItemClick(int position);
    }
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        ImageView logoView;
        public int mPostion;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.txt_eci_loc_list_item_title);
            logoView = (ImageView) itemView.findViewById(R.id.img_eci_loc_list_item_logo);
        }

        @Override
        public void onClick(View v) {
            clickListener.onListItemClick(mPostion);
        }
    }

}
