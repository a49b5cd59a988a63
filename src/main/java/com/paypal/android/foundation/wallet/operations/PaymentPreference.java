package com.paypal.android.foundation.wallet.operations;

/**
 * Payment preference settings of a funding source.
 */
public class PaymentPreference {

    /**
     * Channel a preferred funding source is set for; sent by name as "channel".
     */
    public enum Channel {
        ONLINE,
        OFFLINE
    }
}
