package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The metadata part of the offers search reply. The app reads none of it.
 */
public class Metadata {
}
