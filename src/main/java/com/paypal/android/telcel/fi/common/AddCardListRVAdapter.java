/*
 * Shows a list of financial instrument metadata definitions as tappable rows, each with a
 * localized brand name and an image loaded from the definition's URL. RecyclerView calls
 * onCreateViewHolder to inflate a row and attach the shared click listener, onBindViewHolder to
 * fill the row from the list, and onViewRecycled to reset it before reuse. A tap reaches the
 * listener with the row's layout position, and the listener's owner maps that position back to the
 * same list it gave the adapter.
 */
package com.paypal.android.telcel.fi.common;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.AppHandles;

import java.util.List;

public class AddCardListRVAdapter extends RecyclerView.Adapter<AddCardListRVAdapter.AddCardViewHolder>{

    /**
     * Held by reference, so the adapter reads the caller's list directly; changes to it need a
     * RecyclerView notify call before the rows match.
     */
    List<FinancialInstrumentMetadataDefinition> definitions;
    private final Activity activity;
    private IViewHolderClicks clickListener;
    private Context context;

    public AddCardListRVAdapter(List<FinancialInstrumentMetadataDefinition> definitions, Activity activity, IViewHolderClicks clickListener) {
        this.definitions = definitions;
        this.activity = activity;
        this.clickListener=clickListener;
        // Starts as the application context but is replaced with the parent's context in each
        // onCreateViewHolder, so binding after the first row uses the view's context.
        this.context = activity.getApplicationContext();
    }

    @Override
    public AddCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).
                inflate(R.layout.add_card_list, parent, false);
        return new AddCardViewHolder(v,clickListener);
    }

    @Override
    public void onViewRecycled(AddCardViewHolder holder) {
        super.onViewRecycled(holder);
        holder.nameView.setText("");
        // Puts back the placeholder card icon so a reused row never shows the previous brand's
        // image while the new one loads.
        holder.smallImage.setImageResource(R.drawable.icon_cardfront);
    }

    @Override
    public void onBindViewHolder(AddCardViewHolder holder, int position) {
        FinancialInstrumentMetadataDefinition definition = definitions.get(position);
        holder.nameView.setText(definition.getLocalizedBrandName());
        AppHandles.getInstance(context);
        // Loads asynchronously into the row's image view through the shared image loader.
        AppHandles.getImageLoader(context).loadImage(definition.getImageUrl(),holder.smallImage);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return definitions.size();
    }


    public static class AddCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private String tag = AddCardViewHolder.class.getName();
        public IViewHolderClicks mListener;
        ImageView smallImage;
        TextView nameView;

        AddCardViewHolder(View cardLayout, IViewHolderClicks mListener) {
            super(cardLayout);
            this.mListener=mListener;
            smallImage = (ImageView)cardLayout.findViewById(R.id.addcard_small_image);
            nameView = (TextView)cardLayout.findViewById(R.id.addcard_name);
            cardLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is an index into definitions only while the list is unchanged
            // since the last layout.
            mListener.onClick(v,getLayoutPosition());
        }
    }

    //Interface implemented by the activity/fragment for handling clicks on add card, bank icons
    public interface IViewHolderClicks{
        public void onClick(View caller, int position);
    }
}
