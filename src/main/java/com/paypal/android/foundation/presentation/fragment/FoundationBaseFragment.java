/*
 * Base class for the presentation fragments. It gives empty defaults for failure handling and
 * status-bar setup, and calls setupStatusBar from onViewCreated so subclasses can customise the
 * status bar. Progress show and hide are marked through CommonContracts as methods a subclass must
 * override. It also offers a helper that lays out a text label beside an input field according to
 * the locale's text direction, and one that announces a loading message to accessibility services.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.R;

import java.util.Locale;

public class FoundationBaseFragment extends Fragment {
    private static final DebugLogger L = DebugLogger.getLogger(FoundationBaseFragment.class);

    /**
     * Empty by default; subclasses override it to react to a failure, for example by hiding
     * progress and re-enabling input.
     */
    public void onFailureMessage(FailureMessage failureMessage) {
    }

    /**
     * Common helper method, to be used for situations when textView and input field are
     * side by side and occupy same height. Could be used to keep textview spanning for needed text
     * while keeping input field responsible for wrapping and vice-versa. This is needed for
     * Right To Left language when input text spans larger than available space.
     *
     * @param textView   TextView that needs to be adjusted
     * @param inputField Input field that needs be adjusted
     */
    protected void setPasswordFieldLayout(TextView textView, EditText inputField) {
        // The width of the forgot-password text decides how much padding the input reserves. For
        // example, an 8 px margin and 120 px of text give 128 px of padding on the side where the
        // label sits.
        String forgotPasswordText = getResources().getString(R.string.forgot_password_link_text);
        Paint paint = textView.getPaint();
        Rect bounds = new Rect();
        paint.getTextBounds(forgotPasswordText, 0, forgotPasswordText.length(), bounds);
        float dpValue = getResources().getDimension(R.dimen.margin_xsmall);
        // getDimension returns pixels already scaled for screen density; the cast drops the
        // fraction, for example 10.5 becomes 10.
        int padding = (int) dpValue;
        // FrameLayout params assume the label's parent is a FrameLayout.
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In RTL the label sits at the left and the input text is right-aligned with left padding;
        // LTR mirrors this.
        if (isRightToLeft()) {
            inputField.setPadding(padding + bounds.width(), 0, 0, 0);
            inputField.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else {
            inputField.setPadding(0, 0, padding + bounds.width(), 0);
            inputField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            rlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        textView.setLayoutParams(rlp);
    }

    boolean isRightToLeft() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Direction comes from the configuration locale, not from a view's resolved layout
        // direction; a Hebrew or Arabic locale yields RTL.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        return (layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook runs after the superclass call, so subclasses receive the created view.
        setupStatusBar(view);
    }

    /**
     * Override this method if you want to customize the statusBar.
     */
    protected void setupStatusBar(View view) {
        // Do nothing.
    }

    public void showProgressIndicator() {
        // Calling this without overriding it trips the must-implement contract.
        CommonContracts.requireShouldImplement();
    }

    public void hideProgressIndicator() {
        CommonContracts.requireShouldImplement();
    }

    /**
     * Does nothing when the fragment is detached or no accessibility service is enabled.
     */
    protected void announceAccessibilityForProgressIndicator() {
        Activity activity = this.getActivity();
        if (activity != null) {
            AccessibilityManager accessibilityManager =
                    (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                AccessibilityEvent accessibilityEvent;
                // TYPE_ANNOUNCEMENT exists only from Jelly Bean on, so older versions send a focus
                // event carrying the same text instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                } else {
                    accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                }
                // The announced text is the fingerprint loading string, whatever the caller is
                // loading.
                accessibilityEvent.getText().add(getResources().getString(R.string.finger_print_loading));
                accessibilityEvent.setEnabled(true);
                accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
            }
        }
    }
}
