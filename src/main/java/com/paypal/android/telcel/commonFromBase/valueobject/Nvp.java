/*
 * A single name/value pair from JSON with both parts kept as text; a Content holds a list of them.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One name/value pair of an ad's content.
 */
public class Nvp {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("value")
    private String value;

    /**
     * Both getters return null when the JSON entry lacks that key.
     */
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
