/*
 * Defines a navigation drawer item that renders with its own footer layout; its builder overrides
 * only narrow the superclass return type so chained configuration calls keep yielding this class.
 */
package com.paypal.android.telcel.common.navigation;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.paypal.android.telcel.R;

/**
 * Drawer item shown as footer inside the navigation drawer
 *
 */
public class DrawerFooterItem extends PrimaryDrawerItem {

    @Override
    public DrawerFooterItem withIdentifier(long identifier) {
        // The cast narrows the inherited builder result so a chain such as
        // withIdentifier(...).withName(...) stays typed as this class.
        return (DrawerFooterItem)super.withIdentifier(identifier);
    }

    @Override
    public DrawerFooterItem withIcon(@DrawableRes Drawable icon) {
        return (DrawerFooterItem)super.withIcon(icon);
    }

    @Override
    public DrawerFooterItem withName(@StringRes int nameRes) {
        return (DrawerFooterItem)super.withName(nameRes);
    }

    @Override
    public int getLayoutRes() {
        // Replacing the layout resource is the one behavioural change this class makes to the
        // superclass.
        return R.layout.drawer_footer_item;
    }

    @Override
    public DrawerFooterItem withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener onDrawerItemClickListener) {
        return (DrawerFooterItem)super.withOnDrawerItemClickListener(onDrawerItemClickListener);
    }
}
