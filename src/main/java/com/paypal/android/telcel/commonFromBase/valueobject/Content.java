package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The content part of an Ad: its presentation type and its name/value pairs (image URLs, texts).
 */
public class Content {

    @Expose
    @SerializedName("presentationType")
    private String presentationType;
    @Expose
    @SerializedName("nvp")
    private List<Nvp> nvp;

    public String getPresentationType() {
        return presentationType;
    }

    public List<Nvp> getNvp() {
        return nvp;
    }
}
