package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of creating an under-18 user. EPN and PEPN come in the reply headers and are copied here by the caller.
 */
public class CreateU18ResponseVO {

    private transient String epn;
    private transient String pepn;

    public String getEpn() {
        return epn;
    }

    public String getPepn() {
        return pepn;
    }

    public void setEPN(String epn) {
        this.epn = epn;
    }

    public void setPEPN(String pepn) {
        this.pepn = pepn;
    }

}
