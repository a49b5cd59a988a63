/*
 * A collapsible header view: it inflates R.layout.expand_slider into itself, then wires two click
 * handlers. Clicking headerLayout1 expands headerLayout2, and clicking the btn_layout2 image
 * collapses it. The setters fill the title, message and logo views of that layout. expandedHeight
 * carries state between the two handlers: a collapse records the height from its animation, and
 * the next expand reuses it.
 */
package com.garletra.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.android.utils.R;

public class SliderExpandable extends LinearLayout {

    /**
     * Zero until the first collapse, so an expand before any collapse passes 0 to setHeight.
     */
    private int expandedHeight = 0;

    public SliderExpandable(final Context context) {
        super(context);
        // Inflation must come before setupClickListeners, because that method looks up the
        // inflated views and calls methods on them without null checks.
        inflateLayout(context);
        setupClickListeners();
    }

    public SliderExpandable(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        setupClickListeners();
    }

    private void inflateLayout(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.expand_slider, this);
    }

    public void setSliderTitle(String title) {
        TextView domainName = (TextView) findViewById(R.id.domainTxt);
        // Null or empty titles are ignored, leaving the text already shown; the message setter
        // follows the same rule.
        if (domainName != null && title != null && title.length() != 0) {
            domainName.setText(title);
        }
    }

    public void setSliderMessage(String message) {
        TextView messageText = (TextView) findViewById(R.id.headerText);
        if (messageText != null && message != null && message.length() != 0) {
            messageText.setText(message);
        }
    }

    /**
     * A null bitmap leaves the current image in place.
     */
    public void setBannerLogo(Bitmap icon) {
        if (icon != null) {
            ImageView bannerLogo = (ImageView) findViewById(R.id.client_icon);
            bannerLogo.setImageBitmap(icon);
        }
    }

    private void setupClickListeners(){

        final RelativeLayout headerLayout1 = (RelativeLayout) findViewById(R.id.headerLayout1);
        final LinearLayout headerLayout2 = (LinearLayout) findViewById(R.id.headerLayout2);
        final TextView domainText = (TextView) findViewById(R.id.domainTxt);

        // Expand the second header layout
        headerLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Clicks while headerLayout2 is already visible do nothing, so repeated taps never
                // restart the expansion.
                if (headerLayout2.getVisibility() == View.VISIBLE) {
                    //do nothing
                } else {

                    ExpandCollapseAnimation expandAnimation = new ExpandCollapseAnimation(headerLayout2, 200, 0);
                    expandAnimation.setHeight(expandedHeight);
                    headerLayout2.startAnimation(expandAnimation);

                    // Removing the ellipsis and single-line limits lets the full title wrap while
                    // the section is expanded.
                    domainText.setEllipsize(null);
                    domainText.setSingleLine(false);
                }

            }
        });


        ImageView layout2button = (ImageView) findViewById(R.id.btn_layout2);

        // Collapse the second header layout
        layout2button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (headerLayout2.getVisibility() != View.VISIBLE) {
                    //do nothing
                } else {

                    // Restores the one-line, end-ellipsized title before the section collapses,
                    // undoing the expand handler's change.
                    domainText.setEllipsize(TextUtils.TruncateAt.END);
                    domainText.setSingleLine(true);

                    ExpandCollapseAnimation collapseAnimation = new ExpandCollapseAnimation(headerLayout2, 200, 1);
                    // The height is read before the animation starts and is kept for the next
                    // expand.
                    expandedHeight = collapseAnimation.getHeight();
                    headerLayout2.startAnimation(collapseAnimation);
                    collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg){}

                        @Override
                        public void onAnimationRepeat(Animation arg){}

                        @Override
                        public void onAnimationEnd(Animation arg) {}
                    });
                }
            }
        });
    }
}
