/*
 * Role values passed to the topup and request queries in IWalletService; getRole returns each
 * constant's own name as its string.
 */
package com.paypal.android.telcel.commonFromBase;

public enum RoleEnum{

    REQUESTER("REQUESTER"),
    SENDER("SENDER"),
    APPROVER("APPROVER"),
    RECEIVER("RECEIVER"),
    BOTH("BOTH");

    String role;

    RoleEnum(String role){
        this.role = role;
    }

    public String getRole(){
        return role;
    }
}
