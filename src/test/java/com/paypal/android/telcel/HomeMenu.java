package com.paypal.android.telcel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Chooses an item of the home screen's menu grid, scrolling it as a user does until the item shows. */
public final class HomeMenu {

    private HomeMenu() {
    }

    public static Activity choose(AppHost host, String label) {
        RecyclerView grid = host.current().findViewById(R.id.gridIcons);
        View item = find(grid, label);
        for (int i = 0; item == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            host.settle();
            item = find(grid, label);
        }
        if (item == null) {
            throw new IllegalArgumentException("no home menu item " + label);
        }
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        return host.settle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
