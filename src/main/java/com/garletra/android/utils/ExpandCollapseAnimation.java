/*
 * Animates a view's layout height frame by frame. Type 0 grows the view from zero to the height it
 * had been measured at, then leaves it as WRAP_CONTENT. Any other type shrinks it to zero and then
 * hides it with GONE.
 */
package com.garletra.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from zero to its height (type 0, expand) or shrinks it to zero and hides it
 * (type 1, collapse).
 */
public class ExpandCollapseAnimation extends Animation {

    private static final int EXPAND = 0;

    private final View mAnimatedView;
    private final int mType;
    private int mHeight;

    public ExpandCollapseAnimation(View view, int duration, int type) {
        setDuration(duration);
        mAnimatedView = view;
        mType = type;
        // Read once at construction, so the view must already be measured; otherwise this is 0 and
        // should be set with setHeight.
        mHeight = view.getMeasuredHeight();
        if (mType == EXPAND) {
            // Starts from zero height so the first frame does not show the full view.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        ViewGroup.LayoutParams params = mAnimatedView.getLayoutParams();
        if (interpolatedTime < 1.0f) {
            // For example, mHeight 200 at time 0.25 gives 50 when expanding and 200 - 50 = 150
            // when collapsing.
            params.height = mType == EXPAND
                    ? (int) (mHeight * interpolatedTime)
                    : mHeight - (int) (mHeight * interpolatedTime);
        } else if (mType == EXPAND) {
            // WRAP_CONTENT at the end lets the view follow later changes in its content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Puts the full height back while hiding the view, so its params are not left at zero.
            params.height = mHeight;
            mAnimatedView.setVisibility(View.GONE);
        }
        mAnimatedView.requestLayout();
    }
}
