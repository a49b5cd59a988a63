/*
 * Class with no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class LogoutEvent {
}
