package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad of the offers search reply: which ad unit it belongs to and what it shows.
 */
public class Ad {

    @Expose
    @SerializedName("campaign")
    private Campaign campaign;
    @Expose
    @SerializedName("content")
    private Content content;

    public Campaign getCampaign() {
        return campaign;
    }

    public Content getContent() {
        return content;
    }
}
