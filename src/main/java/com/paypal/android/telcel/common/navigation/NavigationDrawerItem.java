/*
 * Defines the primary entry type for the navigation drawer. Builder overrides delegate to the
 * superclass and narrow the return type for chaining, and getLayoutRes supplies the entry layout.
 * withBadgeIcon stores an extra drawable resource id, which bindView reads after the superclass
 * has bound the view.
 */
package com.paypal.android.telcel.common.navigation;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.paypal.android.telcel.R;

/**
 * The drawer item shown on the navigation drawer that can hold an extra badge icon
 *
 */
public class NavigationDrawerItem extends PrimaryDrawerItem {
    /**
     * Drawable resource id set by withBadgeIcon. The default 0 means no badge icon was set, which
     * is the case bindView tests for.
     */
    @DrawableRes protected int mBadgeIcon;

    @Override
    public NavigationDrawerItem withIdentifier(long identifier) {
        return (NavigationDrawerItem)super.withIdentifier(identifier);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.drawer_primary_item;
    }

    /**
     * Binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    public void bindView(ViewHolder viewHolder) {
        // The superclass binding runs first, so the inherited binding is complete before this
        // class checks its own field.
        super.bindView(viewHolder);

        // The badge icon is not applied to the view here
        if(mBadgeIcon != 0) {

        }
    }

    @Override
    public NavigationDrawerItem withIcon(@DrawableRes int icon) {
        return (NavigationDrawerItem)super.withIcon(icon);
    }

    @Override
    public NavigationDrawerItem withIconColorRes(@ColorRes int iconColorRes) {
        return (NavigationDrawerItem)super.withIconColorRes(iconColorRes);
    }

    @Override
    public NavigationDrawerItem withName(@StringRes int nameRes) {
        return (NavigationDrawerItem)super.withName(nameRes);
    }

    @Override
    public NavigationDrawerItem withBadge(String badge) {
        return (NavigationDrawerItem)super.withBadge(badge);
    }

    @Override
    public NavigationDrawerItem withBadgeStyle(BadgeStyle badgeStyle) {
        return (NavigationDrawerItem)super.withBadgeStyle(badgeStyle);
    }

    @Override
    public NavigationDrawerItem withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener onDrawerItemClickListener) {
        return (NavigationDrawerItem)super.withOnDrawerItemClickListener(onDrawerItemClickListener);
    }

    /**
     * Unlike the other builders, this one is not inherited. It only records the id and returns
     * this, so it can sit anywhere in a builder chain.
     */
    public NavigationDrawerItem withBadgeIcon(@DrawableRes int badgeIcon) {
        this.mBadgeIcon = badgeIcon;

        return this;
    }
}
