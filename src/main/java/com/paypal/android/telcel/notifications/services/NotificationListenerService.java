/*
 * Turns an incoming GCM message bundle into a system notification. The "ST" entry picks a
 * NotificationCategory, and each category reads its own bundle keys to fill a localized message, a
 * numeric notification id and a target activity. showNotification then builds a high-priority,
 * auto-cancelling notification whose tap opens that activity. Messages whose ST is absent or is
 * not a category name are logged and dropped.
 */
package com.paypal.android.telcel.notifications.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;

public class NotificationListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {

        // Stays 0 for SCHEDULE and for PROMOTION_TOPUP without a usable MID, so those
        // notifications share id 0 and replace one another.
        int id = 0;
        String title = "";
        String message = "";

        NotificationCategory category;
        try {
            // valueOf needs an exact, case-sensitive constant name. A missing key gives null,
            // which makes valueOf throw NullPointerException, and an unknown name throws
            // IllegalArgumentException.
            category = NotificationCategory.valueOf(data.getString("ST"));
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.e("NotificationListener", "ST missing or not a known category");
            return;
        }
        title = getResources().getString(R.string.app_name);
        // Default target, kept by the two error cases and by SCHEDULE, which don't replace it.
        Intent intent = new Intent(this, MainActivity.class);

        switch (category) {
            case ACCEPT:
                message = getResources().getString(R.string.Notification_AcceptTopUp, data.getString("SFN"));
                id = Integer.valueOf(data.getString("TID"));
                intent = new Intent(this, RequestTopUpActivity.class);
                // The extra selects tab 0 of RequestTopUpActivity for accept and reject, and tab 1
                // for remind, success and request.
                intent.putExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", 0);
                break;
            case REJECT:
                message = getResources().getString(R.string.Notification_RejectTopUp, data.getString("SFN"));
                id = Integer.valueOf(data.getString("RID"));
                intent = new Intent(this, RequestTopUpActivity.class);
                intent.putExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", 0);
                break;
            case REMIND:
                message = getResources().getString(R.string.Notification_RemindTopUp, data.getString("RFN"));
                id = Integer.valueOf(data.getString("RID"));
                intent = new Intent(this, RequestTopUpActivity.class);
                intent.putExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", 1);
                break;
            case SUCCESS:
                message = getResources().getString(R.string.Notification_SuccessTopUpModified, data.getString("PH"));
                id = Integer.valueOf(data.getString("TID"));
                intent = new Intent(this, RequestTopUpActivity.class);
                intent.putExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", 1);
                break;
            case GE_ERROR:
                message = getResources().getString(R.string.Notification_GenericError, data.getString("PH"));
                id = Integer.valueOf(data.getString("TID"));
                break;
            case SP_ERROR:
                message = getResources().getString(R.string.Notification_SpecificError, data.getString("PH"));
                id = Integer.valueOf(data.getString("TID"));
                break;
            // SCHEDULE still posts a notification, with the app name as title and empty text.
            case SCHEDULE:
                // No message to show for this type
                message = "";
                break;
            case REQUEST:
                message = getResources().getString(R.string.Notification_RequestTopUp, data.getString("RFN"));
                intent = new Intent(this, RequestTopUpActivity.class);
                intent.putExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", 1);
                id = Integer.valueOf(data.getString("RID"));
                break;
            // Promotion text comes straight from MPM rather than from a resource. Without MPM the
            // text stays empty, and a non-numeric MID is logged and leaves the id at 0.
            case PROMOTION_TOPUP:
                intent = new Intent(this, MainActivity.class);
                if(data.getString("MPM") != null){
                    message = data.getString("MPM");
                }
                if(data.getString("MID") != null){
                    try {
                        id = Integer.valueOf(data.getString("MID"));
                    } catch(NumberFormatException e) {
                        Log.e("NotificationListener", "MID not in correct format");
                    }
                }
                break;
            // Every current NotificationCategory has its own case, so this branch is reached only
            // if a constant is added to the enum.
            default:
                intent = new Intent(this, MainActivity.class);
                message = "";
                break;
        }

        showNotification(id, title, message, intent);

    }

    private void showNotification(int id, String title, String message, Intent intent) {

        // If the target activity is already in the task, the activities above it are finished
        // before it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code is the notification id, since extras are not part of PendingIntent
        // matching. Notifications with different ids therefore get separate PendingIntents, and
        // FLAG_UPDATE_CURRENT only replaces the extras of one that has the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //Apply alarm sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        // The collapsed text and the BigTextStyle body use the same message, so a long text
        // expands instead of being cut off; auto-cancel removes the notification when it is
        // tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // notify replaces any notification from this app that is already shown with the same id,
        // so a repeated id, such as the same TID, updates one entry instead of adding another.
        notificationManager.notify(id, notificationBuilder.build());

    }

    /**
     * Constant names must exactly equal the ST values sent in the bundle.
     */
    enum NotificationCategory {
        PROMOTION_TOPUP,
        REQUEST,
        REMIND,
        ACCEPT,
        REJECT,
        SUCCESS,
        SCHEDULE,
        SP_ERROR,
        GE_ERROR
    }
}
