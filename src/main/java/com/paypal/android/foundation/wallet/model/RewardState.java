package com.paypal.android.foundation.wallet.model;

/**
 * This enumeration represents values of the reward state.
 */
public enum RewardState {
    /**
     * Reward program is linked.
     */
    LINKED,
    /**
     * Reward program is linkable
     */
    LINKABLE,
    /**
     * Reward program is unlinked.
     */
    UNLINKED,

    /**
     * Service sent us an unknown value about a reward program.
     */
    UNKNOWN

}
