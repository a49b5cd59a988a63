/*
 * An adapter for TextWatcher where before and after text changes do nothing, so subclasses
 * implement only onTextChanged.
 */
package com.paypal.android.foundation.presentationcore.utils;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public abstract void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public void afterTextChanged(Editable s) {
    }
}
