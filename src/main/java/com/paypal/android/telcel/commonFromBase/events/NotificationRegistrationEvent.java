/*
 * Holds one token string set at construction and read back through getToken; no code here changes
 * it afterwards.
 */
package com.paypal.android.telcel.commonFromBase.events;

public class NotificationRegistrationEvent {
    private String token ;

    public NotificationRegistrationEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }
}
