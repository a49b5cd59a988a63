package com.paypal.android.foundation.presentationcore.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Roboto Button class to support various font type faces. This class is a child class of Button.
 * Custom font attribute for this class is set in layout xml
 */
public class RobotoButton extends AppCompatButton {

    /**
     * No attributes here, so no custom font is applied. It can still be set through
     * setTextAppearance.
     */
    public RobotoButton(Context context) {
        super(context);
    }

    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.setCustomFont(this, attrs);
    }

    @Override
    public void setTextAppearance(@NonNull Context context, int textAppearance) {
        super.setTextAppearance(context, textAppearance);
        // Runs after super so the custom font wins over the typeface set by the appearance.
        FontUtils.setTextAppearanceToDefaultStyle(this, textAppearance);
    }
}
