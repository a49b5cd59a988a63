/*
 * Status values for the topup and request queries; getStatus returns each constant's own name as a
 * string.
 */
package com.paypal.android.telcel.commonFromBase;

public enum StatusEnum{
    I("I"),
    C("C"),
    BOTH("BOTH"),
    P("P"),
    R("R"),
    X("X"),
    F("F"),
    N("N");

    String status;

    StatusEnum(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }
}
