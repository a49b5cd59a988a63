package com.paypal.android.telcel.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An edit text that lays typed digits into a mask given in the layout as app:mask, where each '#'
 * takes one digit and every other character is shown as written; for example "## #### ####" turns
 * 5512345678 into "55 1234 5678". Digits beyond the mask are dropped. Without a mask it is a plain
 * edit text.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = attrs == null ? null : attrs.getAttributeValue(APP_NAMESPACE, "mask");
        if (mask != null && mask.length() > 0) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (formatting) {
                        return;
                    }
                    String masked = applyMask(s.toString());
                    if (!masked.equals(s.toString())) {
                        formatting = true;
                        s.replace(0, s.length(), masked);
                        formatting = false;
                    }
                }
            });
        }
    }

    /**
     * With unmasked true, the typed digits only, without the mask's own characters; otherwise the
     * text as shown.
     */
    public String getText(boolean unmasked) {
        String text = getText().toString();
        return unmasked ? text.replaceAll("[^\\d]", "") : text;
    }

    private String applyMask(String text) {
        String digits = text.replaceAll("[^\\d]", "");
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char c = mask.charAt(i);
            if (c == '#') {
                out.append(digits.charAt(next++));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
