package com.paypal.android.telcel;

import android.app.Activity;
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
        View label = find(host.current().getWindow().getDecorView(), entry);
        if (label == null) {
            throw new IllegalArgumentException("no drawer entry " + entry + " on " + host.current().getClass().getSimpleName());
        }
        View row = label;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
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
