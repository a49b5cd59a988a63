package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The details part of an offers Error. The app reads none of it.
 */
public class ErrorDetails {
}
