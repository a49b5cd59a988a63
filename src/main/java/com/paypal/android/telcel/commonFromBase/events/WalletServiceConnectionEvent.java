/*
 * Mutable holder whose public flag mIsConnected starts true and can be changed by any caller.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class WalletServiceConnectionEvent {

    public boolean mIsConnected = true;

}
