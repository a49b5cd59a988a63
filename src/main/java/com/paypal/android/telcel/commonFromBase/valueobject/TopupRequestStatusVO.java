/*
 * One patch operation built in a single constructor call. There are no setters or getters, so the
 * four values are fixed once the object is made.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One patch operation on a top-up request, e.g. replace status INITIATED with CANCELLED.
 */
public class TopupRequestStatusVO {

    @Expose
    @SerializedName("op")
    private String op;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("from")
    private String from;

    public TopupRequestStatusVO() {
    }

    /**
     * Arguments follow op, path, value, from; the replace example is built as new
     * TopupRequestStatusVO("replace", path, "CANCELLED", "INITIATED").
     */
    public TopupRequestStatusVO(String op, String path, String value, String from) {
        this.op = op;
        this.path = path;
        this.value = value;
        this.from = from;
    }
}
