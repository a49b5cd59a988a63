package com.paypal.android.sdk.onetouch.core.config;

/**
 * The configuration of a browser switch: the recipe it follows.
 */
public class OtcConfiguration {
    private final Recipe browserSwitchRecipe;

    public OtcConfiguration(Recipe browserSwitchRecipe) {
        this.browserSwitchRecipe = browserSwitchRecipe;
    }

    public Recipe getBrowserSwitchRecipe() {
        return browserSwitchRecipe;
    }
}
