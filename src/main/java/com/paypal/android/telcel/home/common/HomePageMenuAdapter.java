/*
 * Binds a list of menu item data to a RecyclerView grid of icon-plus-label cells and forwards taps
 * to a click listener. The constructor decodes only the size of the first item's icon resource and
 * keeps it in static fields, which are later used to scale downloaded merchant category logos to
 * the same size. Category items are appended at runtime, skipping any whose category id matches
 * one already listed. Request and offer counts set through the setters rebind every cell and
 * decide whether a badge appears on cells whose titles match certain string resources.
 */
package com.paypal.android.telcel.home.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory.CategoryId;
import com.paypal.android.telcel.R;

import java.util.List;

import timber.log.Timber;

/**
 * Adapter for the buttons of the main menu
 */
public class HomePageMenuAdapter extends RecyclerView.Adapter<HomePageMenuAdapter.MenuViewHolder> {

    /**
     * Pass-along interface for click events
     */
    public interface IViewHolderClicks {
        /**
         * Called for taps on non-merchant cells, and also when the offers badge is tapped.
         */
        void onClick(HomeMenuItem topupType);

        /**
         * Called for merchant cells with the category id stored on the holder and the label text
         * currently shown.
         */
        void onClick(CategoryId categoryId, String categoryName);

        /**
         * Called only when the request badge is tapped, which is reachable only while the request
         * count is above zero.
         */
        void onManageRequestClicked();
    }

    /**
     * Held by reference from the constructor, so addCatagoryMenuItemData appends to the caller's
     * list itself.
     */
    private List<MenuAdapterItemData> items;
    private IViewHolderClicks clickListener;
    /**
     * Static, so the size measured by the most recently constructed adapter is what every instance
     * uses to scale logos.
     */
    private static int iconWidth;
    private static int iconHeight;

    private int offersCount = 0;
    private int requestCount = 0;

    private final Context context;

    /**
     * Rebinding all cells is what makes the badge appear or disappear, because the count is only
     * read in onBindViewHolder.
     */
    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
        notifyDataSetChanged();
    }

    public void setOffersCount(int requestCount) {
        this.offersCount = requestCount;
        notifyDataSetChanged();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView icon;
        Button badge;
        private IViewHolderClicks clicks;
        /**
         * Set only while binding a merchant item, so that the click handler can report which
         * category was tapped.
         */
        private CategoryId categoryId;

        /**
         * VH for the icon + text item
         *
         * @param view the view
         */
        MenuViewHolder(View view, IViewHolderClicks clicks) {
            super(view);
            this.clicks = clicks;
            label = (TextView) view.findViewById(R.id.grid_text);
            icon = (ImageView) view.findViewById(R.id.grid_icon);
            badge = (Button) view.findViewById(R.id.request_count);
        }
    }

    /**
     * Constructor, save data lists
     *
     * @param data          the data to display, in a List.
     * @param clickListener the clicks handler
     */
    public HomePageMenuAdapter(List<MenuAdapterItemData> data, IViewHolderClicks clickListener,
                               Context context) {
        items = data;
        this.clickListener = clickListener;
        this.context = context;
        measureIconBounds();
    }

    /**
     * The list must already hold at least one item, because the size is taken from the icon at
     * index 0.
     */
    private void measureIconBounds() {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource reads only the image header and fills
        // outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), items.get(0).getIconResId(), opts);
        iconHeight = opts.outHeight;
        iconWidth = opts.outWidth;
    }

    /**
     * Synchronized on the adapter so two concurrent adds cannot both pass the duplicate check.
     * Only MERCHANT items are compared, and they are cast, so any MERCHANT item in the list must
     * be a MenuAdapterCatagoryItemData. For example, adding a category whose unique id equals one
     * already present logs an error and leaves the list unchanged.
     */
    public void addCatagoryMenuItemData(MenuAdapterCatagoryItemData menuAdapterItemData) {
        synchronized (this) {
            boolean isDuplicate = false;
            for (MenuAdapterItemData data : items) {

                if (data.getType() == HomeMenuItem.MERCHANT) {

                    CategoryId newCategoryId = menuAdapterItemData.getCategoryId();
                    StoreCategory.CategoryId categoryId = ((MenuAdapterCatagoryItemData) data).getCategoryId();

                    if (newCategoryId.equalsUniqueId(categoryId)) {
                        isDuplicate = true;
                        Timber.e("ECI: Category already exist in list. Exiting..");
                        break;
                    }
                }
            }
            if (!isDuplicate) {
                items.add(menuAdapterItemData);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflate and instantiate a view holder.
     *
     * @param parent   parent grid view
     * @param viewType ignored; all grid icons are the same
     * @return A VH containing the icon + text.
     */
    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.home_page_icon, parent, false);

        return new MenuViewHolder(itemView, clickListener);
    }

    /**
     * Initialize contents of view holder.
     *
     * @param holder   The view holder
     * @param position List position
     */
    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        final MenuAdapterItemData item = items.get(position);

        holder.label.setText(item.getTitle());

        holder.label.setTextColor(context.getResources().getColor(R.color.homepageTextColor));

        // A new listener is set on every bind and captures this position's item, so a recycled
        // holder reports its current item rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() != HomeMenuItem.MERCHANT) {
                    holder.clicks.onClick(item.getType());
                } else {
                    holder.clicks.onClick(holder.categoryId, holder.label.getText().toString());
                }
            }
        });

        // The badge is chosen by comparing the title, ignoring case, with localized strings rather
        // than by item type. For example, a request count of 3 shows the badge string formatted
        // with "3", while a count of 0 hides it.
        if (item.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.PPHome_requestTopup))) {
            if (requestCount > 0) {
                holder.badge
                        .setText(context.getResources().getString(R.string.PPHome_RequestTopupBadge, String.valueOf(requestCount)));
                holder.badge.setVisibility(View.VISIBLE);

                holder.badge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onManageRequestClicked();
                    }
                });
            } else {
                // Hiding is needed because holders are recycled, and a holder that showed a badge
                // for another cell would otherwise keep it.
                holder.badge.setVisibility(View.GONE);
            }
        } else if (item.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.PPHome_offers))) {

            if (offersCount > 0) {
                holder.badge.setText(context.getResources().getString(R.string.PPHome_OffersTopupBadge, String.valueOf(offersCount)));
                holder.badge.setVisibility(View.VISIBLE);

                holder.badge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(HomeMenuItem.OFFERS);
                    }
                });
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // Merchant logos are scaled to the measured resource icon size without filtering, so they
        // match the built-in icons.
        if (item.getType() == HomeMenuItem.MERCHANT) {
            final MenuAdapterCatagoryItemData catagoryItemData = (MenuAdapterCatagoryItemData) item;
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(catagoryItemData.getCatagoryLogoBitmap(), iconWidth, iconHeight, false);
            holder.icon.setImageBitmap(scaledBitmap);

            holder.categoryId = catagoryItemData.getCategoryId();
        } else {
            // Non-merchant items draw their icon straight from the resource id.
            holder.icon.setImageResource(item.getIconResId());
        }


    }

    /**
     * Get the number of items in the data set.
     *
     * @return Number of menu list items
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
