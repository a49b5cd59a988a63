package com.paypal.android.telcel.commonFromBase.type;

/**
 * Which kind of profile item an add, update or delete event is about.
 */
public enum ProfileItemType {
    UNKNOWN,
    ADDRESS,
    PHONE,
    EMAIL,
    PHOTO
}
