package com.paypal.android.telcel.notifications.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.paypal.android.telcel.commonFromBase.events.NotificationRegistrationEvent;
import com.paypal.android.telcel.notifications.common.NotificationManager;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

/**
 * Fetches a GCM token on IntentService's worker thread, stores it and announces it on the
 * EventBus.
 */
public class NotificationRegistrationIntentService extends IntentService {

    /**
     * Creates an IntentService named after this class.
     */
    public NotificationRegistrationIntentService() {
        super("NotificationRegistrationIntentService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Creates token for device registration and publishes it.
     * This method is invoked on a worker thread with a request to process.
     */
    @Override
    protected void onHandleIntent(Intent i) {

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on a network round trip, so it must stay off the main thread.
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            NotificationManager.setRegistrationId(this, token);
            Timber.v("Registered with GCM.");
            // Posted only after the token is stored, so subscribers can also read it from
            // NotificationManager.
            EventBus.getDefault().post(new NotificationRegistrationEvent(token));
        } catch (Exception e) {
            // On failure nothing is stored or posted, and any previously stored id remains.
            e.printStackTrace();
        }
    }
}
