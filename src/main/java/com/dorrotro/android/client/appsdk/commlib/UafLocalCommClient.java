/*
 * Runs a UAF intent in-process by reflectively creating the framework's intent processor and
 * calling processIntent with the request Intent and the stored Context. The returned Intent is
 * turned into a FidoOut holding the discovery data, a status mapped from the short errorCode
 * extra, and the protocol message and additional data parsed from the JSON message extra. The
 * result goes to the callback on the calling thread. convertToResultType is public and static and
 * needs no instance.
 */
package com.dorrotro.android.client.appsdk.commlib;

import android.content.Context;
import android.content.Intent;

import com.garletra.android.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrotro.android.client.appsdk.FidoOut;
import com.dorrotro.android.client.appsdk.ResultType;
import com.dorrotro.android.client.commlib.ICommunicationClient;
import com.dorrotro.android.client.commlib.ICommunicationClientResponse;

import org.braderix.uaf.client.UAFMessage;

import java.lang.reflect.Method;

/**
 * UafLocalCommClient makes the direct call to the UAF flow implementation.
 */

public class UafLocalCommClient implements ICommunicationClient {

    private final static String TAG = UafLocalCommClient.class.getSimpleName();

    private Context mContext;

    public UafLocalCommClient(Context context){
        mContext = context;
    }

    @Override
    public long sendRequest(String serviceAppName, String serviceModuleName, Object requestObject, ICommunicationClientResponse requestId){
        try {
            // The request object must be an Intent; a failed cast is caught by the outer handler,
            // which only logs, so in that case the callback is not called.
            Intent uafIntent = (Intent) requestObject;
            Intent resultIntent = null;
            try{
             /*
             * Direct call into the UAF intent processor by reflection.
             */
                Class clazz = Class.forName("com.dorrotro.android.uaf.framework.service.UafIntentProcessor");
                Object uafIntentProcessor = clazz.newInstance();
                Method method = clazz.getMethod("processIntent", Intent.class, Context.class);
                resultIntent = (Intent)method.invoke(uafIntentProcessor, uafIntent, mContext);

                Logger.i(TAG, "Response was returned");
            }catch(Exception e){
                // Any reflection or processing failure leaves resultIntent null, and the callback
                // then still receives a FidoOut that parseIntent has not filled.
                Logger.e(TAG, e);
            }
            // Exceptions thrown by the callback itself are caught and logged by the outer handler.
            requestId.onResponse(null, parseIntent(resultIntent));
        }catch (Exception e){
            Logger.e(TAG, e);
        }
        return 0;
    }

    /**
     * Returns the new FidoOut unchanged when result is null; each extra is read only if present.
     */
    private FidoOut parseIntent(Intent result){

        FidoOut fidoOut = new FidoOut();
        if(result!=null){
            if(result.hasExtra("discoveryData")){
                fidoOut.discoveryData = result.getStringExtra("discoveryData");
            }
            // A missing errorCode defaults to 6, which convertToResultType maps to PROTOCOL_ERROR.
            short statusCode = result.getShortExtra("errorCode", (short)6);

            //convert to generic status
            fidoOut.fidoStatus = convertToResultType(statusCode);

            //payload
            if(result.hasExtra("message")){
                Gson gson = new GsonBuilder().create();
                // The message extra holds UAFMessage JSON; a null parse result leaves the response
                // fields unset.
                UAFMessage message = gson.fromJson(result.getExtras().getString("message"), UAFMessage.class);
                if(message!=null){
                    fidoOut.fidoResponse = message.uafProtocolMessage;
                    fidoOut.responseParams = message.additionalData;
                }
            }
        }
        return fidoOut;
    }


    @Override
    public void waitForResponse(long requestID) {}

    @Override
    public void removeRequest(long requestId) {}

    @Override
    public void postRequest(String serviceAppName, String serviceModuleName, Object requestObject) {}

    @Override
    public String[] getServiceModuleList(String serviceAppName) {
        return null;
    }

    /**
     * Maps a UAF status code to ResultType: 0 to SUCCESS, 1 to WAIT_USER_ACTION, 2 to
     * INSECURE_TRANSPORT, 3 to CANCELED, 4 to NOT_COMPATIBLE, 5 to NO_MATCH, 6 to PROTOCOL_ERROR,
     * 7 to APP_NOT_FOUND, 16 to USER_LOCKOUT and 255 to FAILURE; any other code, such as 8, is
     * logged as unexpected and becomes PROTOCOL_ERROR.
     */
    public static ResultType convertToResultType(short uafStatus) {
        ResultType status = ResultType.FAILURE;
        Logger.d(TAG, "UAF errorCode = " + uafStatus);

        switch (uafStatus) {

            case 0:
                status = ResultType.SUCCESS;
                break;

            case 1:
                status = ResultType.WAIT_USER_ACTION;
                break;

            case 7:
                status = ResultType.APP_NOT_FOUND;
                break;

            case 6:
                status = ResultType.PROTOCOL_ERROR;
                break;

            case 4:
                status = ResultType.NOT_COMPATIBLE;
                break;

            case 3:
                status = ResultType.CANCELED;
                break;

            case 5:
                status = ResultType.NO_MATCH;
                break;

            case 16:
                status = ResultType.USER_LOCKOUT;
                break;

            case 2:
                status = ResultType.INSECURE_TRANSPORT;
                break;

            case 255:
                status = ResultType.FAILURE;
                break;

            default:
                Logger.e(TAG, "Unexpected error code (" + uafStatus + ") received from the client");
                status = ResultType.PROTOCOL_ERROR;
                break;
        }
        return status;
    }
}
