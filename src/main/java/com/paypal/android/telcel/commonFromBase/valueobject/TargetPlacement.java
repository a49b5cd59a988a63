package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One placement asked for in an offers search: the placement code and the presentation types wanted.
 */
public class TargetPlacement {

    @Expose
    @SerializedName("placementCode")
    private String placementCode;
    @Expose
    @SerializedName("presentationTypes")
    private List<String> presentationTypes;

    public void setPlacementCode(String placementCode) {
        this.placementCode = placementCode;
    }

    public void setPresentationTypes(List<String> presentationTypes) {
        this.presentationTypes = presentationTypes;
    }
}
