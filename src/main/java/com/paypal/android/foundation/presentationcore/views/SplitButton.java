/*
 * Frame layout holding two RobotoButtons separated by a divider, inflated from one layout in every
 * constructor. Only the two-argument constructor reads the textLeftButton and textRightButton
 * attributes. Callers reach the buttons through the getters to attach listeners or change text,
 * and setEnabled keeps the frame, both buttons and the divider in the same state.
 */
package com.paypal.android.foundation.presentationcore.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.paypal.android.foundation.presentationcore.R;

public class SplitButton extends FrameLayout {

    private RobotoButton mLeftButton;
    private RobotoButton mRightButton;
    private View mDivider;

    public SplitButton(Context context) {
        super(context);
        initialize();
    }

    /**
     * initialize must run first, because the attribute values are written into the buttons it
     * looks up.
     */
    public SplitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SplitButton);

        try {
            // getString returns null when the attribute is absent, and that null is passed
            // straight to setText.
            String leftButtonText = styledAttrs.getString(R.styleable.SplitButton_textLeftButton);
            mLeftButton.setText(leftButtonText);

            String rightButtonText = styledAttrs.getString(R.styleable.SplitButton_textRightButton);
            mRightButton.setText(rightButtonText);
        } finally {
            styledAttrs.recycle();
        }
    }

    public SplitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public RobotoButton getLeftButton() {
        return mLeftButton;
    }

    public RobotoButton getRightButton() {
        return mRightButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mLeftButton.setEnabled(enabled);
        mRightButton.setEnabled(enabled);
        mDivider.setEnabled(enabled);
    }

    private void initialize() {
        // Inflates with this frame as root and attaches the result, so the button and divider ids
        // are found beneath it; the casts require those ids to be RobotoButtons in the layout.
        inflate(getContext(), R.layout.pp_split_button, this);
        mLeftButton = (RobotoButton) findViewById(R.id.pp_button_left);
        mRightButton = (RobotoButton) findViewById(R.id.pp_button_right);
        mDivider = findViewById(R.id.pp_button_split_divider);
    }
}
