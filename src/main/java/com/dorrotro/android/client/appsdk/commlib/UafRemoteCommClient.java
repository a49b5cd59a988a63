/*
 * Hands a UAF request Intent to IntentHelperActivity through
 * ActivityStarter.startActivityForResult with request code 0. The caller's callback is passed
 * along to ActivityStarter and is not invoked in this class.
 */
package com.dorrotro.android.client.appsdk.commlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garletra.android.utils.ActivityStarter;
import com.dorrotro.android.client.commlib.ICommunicationClient;
import com.dorrotro.android.client.commlib.ICommunicationClientResponse;

/**
 * UafRemoteCommClient is used for communication to the FIDO UAF implementation
 * by starting an activity for result.
 */
public class UafRemoteCommClient implements ICommunicationClient {

    private static final String TAG = UafRemoteCommClient.class.getSimpleName();

    private Context mContext;

    public UafRemoteCommClient(Context context) {
        mContext = context;
    }

    @Override
    public long sendRequest(String idAppName, String idCommModule, Object requestObject, ICommunicationClientResponse requestId) {
        Intent uafIntent = (Intent) requestObject;
        // The caller's Intent is changed in place, with its target replaced by
        // IntentHelperActivity and flags possibly added.
        uafIntent.setClass(mContext, IntentHelperActivity.class);

        // when not sending from an activity we need to add flags
        if (!(mContext instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, and the multiple-task and clear-top flags are added along with it.
            uafIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ActivityStarter.startActivityForResult(mContext, uafIntent, requestId,0);
        // The request id returned is always 0.
        return 0;
    }

    @Override
    public void waitForResponse(long requestID) {
    }

    @Override
    public void removeRequest(long requestId) {}

    @Override
    public void postRequest(String serviceAppName, String serviceModuleName, Object requestObject) {}

    @Override
    public String[] getServiceModuleList(String serviceAppName) {

        return null;
    }
}
