/*
 * Lets the user switch four kinds of top-up notification on or off. onCreate fixes the order of
 * the four type names. onServiceConnected shows a progress dialog and asks the wallet service for
 * the current preferences, and the reply arrives as a GetNotificationPrefsEvent on EventBus, which
 * fills the list through NotificationPreferencesAdapter. When a switch changes, settingChanged,
 * the adapter's listener callback, gets the row position, builds a request holding only that
 * setting and sends it after the access-token check. Events reach this activity only between
 * onStart and onStop, while it is registered on the bus.
 */
package com.paypal.android.telcel.notifications.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.events.GetNotificationPrefsEvent;
import com.paypal.android.telcel.commonFromBase.events.SetNotificationPrefsEvent;
import com.paypal.android.telcel.commonFromBase.valueobject.GetNotificationPrefResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SetNotificationPrefRequestVO;
import com.paypal.android.telcel.notifications.common.NotificationPreferencesAdapter;
import com.paypal.android.telcel.notifications.common.NotificationType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NotificationPreferencesActivity extends BaseActivity implements NotificationPreferencesAdapter.SettingsChangeListener{

    private ListView listView;
    ArrayList<String> notificationTypes = new ArrayList<String>();
    /**
     * This field stays null until the first GetNotificationPrefsEvent arrives, and it is then
     * passed to the adapter.
     */
    GetNotificationPrefResponseVO preferencesResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_preferences);
        String notificationstitle = getResources().getString(R.string.Settings_notifications);
        useToolbar(notificationstitle);

        listView = (ListView)findViewById(R.id.notification_preferences_list);

        // Indexes 0 to 3 here must match the switch cases in settingChanged, because a changed row
        // is reported by its position.
        notificationTypes.add(0, NotificationType.TOPUPPERFORMED.toString());
        notificationTypes.add(1, NotificationType.TOPUPRECEIVED.toString());
        notificationTypes.add(2, NotificationType.TOPUPREMINDER.toString());
        notificationTypes.add(3, NotificationType.TOPUPREQUESTED.toString());



    }


    public void onEvent(GetNotificationPrefsEvent noficationdata){
        preferencesResponse = noficationdata.getNoficationResponseVO();
        TransitionProgressDialog.removeSimpleProgressDialog();
        // A new adapter is built on each event, with this activity passed as the change listener.
        NotificationPreferencesAdapter adapter = new NotificationPreferencesAdapter(this, notificationTypes, preferencesResponse, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void onEvent(SetNotificationPrefsEvent noficationdata){
        // The only visible reaction to a completed set call is closing the progress dialog, since
        // the returned object is not stored.
        noficationdata.getNoficationResponseVO();
        TransitionProgressDialog.removeSimpleProgressDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register to receive events
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clean up the event registration
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onServiceConnected() {
        TransitionProgressDialog.showSimpleProgressDialog(this, null,
                getString(R.string.WaitLoader_OTPVerificationTransition),
                false);
        // The request sends a Bearer-prefixed access token and the device id. The reply comes back
        // as a GetNotificationPrefsEvent, so the dialog stays up until that onEvent removes it.
        mWalletService.getNoficationPrefs("Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(), DeviceState.getInstance().getDeviceId(), this);


    }

    @Override
    public void settingChanged(int position, boolean isEnabled) {
        // This is final so the anonymous listener below can use it once the token check succeeds.
        final SetNotificationPrefRequestVO requestVO = new SetNotificationPrefRequestVO();
        TransitionProgressDialog.showSimpleProgressDialog(this, null,
                getString(R.string.WaitLoader_OTPVerificationTransition),
                false);
        // For example, turning row 2 off sets only the reminder field to OFF, and the other three
        // fields stay unset in the request. A position outside 0 to 3 matches no case, so a
        // request with no field set is still sent.
        String status = isEnabled?"ON":"OFF";
        switch (position)
        {
            case 0:
                requestVO.setTopupPerformed(status);
                break;
            case 1:
                requestVO.setTopupReceived(status);
                break;
            case 2:
                requestVO.setTopupReminder(status);
                break;
            case 3:
                requestVO.setTopupRequested(status);
                break;
        }
        Log.d("NotifcationPRefs", "settingChanged request"+new Gson().toJson(requestVO));

        // The set call runs only in onSuccess. On failure nothing is sent, the progress dialog is
        // removed and the generic error is shown.
        doWithValidPayPalAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                mWalletService.setNoficationPrefs(requestVO, "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                        DeviceState.getInstance().getDeviceId(),
                        getApplicationContext());

            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Log.e(NotificationPreferencesActivity.class.getName(), "doWithValidPayPalAccessToken failed");
                TransitionProgressDialog.removeSimpleProgressDialog();
                showGenericError();
            }
        });
    }
}
