package com.paypal.android.telcel;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Chooses an entry of the navigation drawer of the screen in front, as a user's tap on the entry's
 * row (the row, not its label, takes the click).
 */
public final class DrawerMenu {

    private DrawerMenu() {
    }

    public static Activity choose(AppHost host, String entry) {
        // the user first opens the drawer (a closed one is not shown, and its rows are not laid out)
        DrawerLayout drawer = host.current().findViewById(R.id.material_drawer_layout);
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START, false);
            host.settle();
        }
        View label = find(host.current().getWindow().getDecorView(), entry);
        RecyclerView rows = drawer == null ? null : (RecyclerView) drawer.findViewById(R.id.material_drawer_recycler_view);
        if (label == null && rows != null) {
            // the lower entries show once the user scrolls the drawer down
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            host.settle();
            label = find(host.current().getWindow().getDecorView(), entry);
        }
        if (label == null) {
            throw new IllegalArgumentException("no drawer entry " + entry + " on " + host.current().getClass().getSimpleName());
        }
        View row = label;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.settle();
        // on a screen that stays in front, the phone's next frame draws the drawer's slide to its end
        if (drawer != null && host.current().findViewById(R.id.material_drawer_layout) == drawer) {
            drawer.computeScroll();
        }
        return host.settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && !v.hasOnClickListeners()
                && v.getParent() instanceof ViewGroup && hasClickableAncestor(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasClickableAncestor(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).hasOnClickListeners()) {
                return true;
            }
        }
        return false;
    }
}
