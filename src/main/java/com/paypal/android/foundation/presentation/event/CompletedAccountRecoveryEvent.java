package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the user chose account recovery on the credentials screen.
 */
public class CompletedAccountRecoveryEvent extends Event {
}
