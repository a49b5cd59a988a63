/*
 * Frame layout that wraps one inflated bullet-list item and exposes its TextView, whose width is
 * capped by a dimension resource, for setting text and enabling link clicks. Each constructor
 * calls initializeViews, so tvText is set before any setter can run.
 */
package com.paypal.android.foundation.presentationcore.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.paypal.android.foundation.presentationcore.R;

public class BulletTextView extends FrameLayout {

    private TextView tvText;

    public BulletTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews();
    }

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews();
    }

    public BulletTextView(Context context) {
        super(context);
        initializeViews();
    }

    public void initializeViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The view is inflated without a parent and then added to this frame, so the findViewById
        // call below finds the item TextView in this hierarchy.
        View view = inflater.inflate(R.layout.layout_list_view_bullets, null, false);
        addView(view);

        tvText = (TextView) findViewById(R.id.item);
        int stringConstraintWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.text_view_max_width);
        tvText.setMaxWidth(stringConstraintWidth);
    }

    /**
     * Call this when the text passed to setText holds link spans, so that the links respond to
     * clicks.
     */
    public void setMovementMethod() {
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }

}
