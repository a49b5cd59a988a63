package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The error body of the wallet service. The HTTP status is not part of the body; callers set it after parsing.
 */
public class TopupApiServError {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("debug_id")
    private String debugId;
    @Expose
    @SerializedName("details")
    private List<Detail> details;
    /** HTTP status code of the reply this error came with. */
    private transient int retrofitResponseCode;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDebugId() {
        return debugId;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public int getRetrofitResponseCode() {
        return retrofitResponseCode;
    }

    public void setRetrofitResponseCode(int retrofitResponseCode) {
        this.retrofitResponseCode = retrofitResponseCode;
    }
}
