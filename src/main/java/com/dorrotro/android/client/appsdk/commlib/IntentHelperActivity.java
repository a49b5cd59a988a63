/*
 * Relays a UAF request through this invisible activity. On first creation it copies the launching
 * intent, removes the request-code extra, component and flags, and retargets the copy by action
 * and MIME type. It then starts the copy for a result. Whatever the client returns is passed to
 * ActivityStarter.setResult before the activity finishes, and null is passed when no activity can
 * handle the intent.
 */
package com.dorrotro.android.client.appsdk.commlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garletra.android.utils.ActivityStarter;

/**
 * Invisible go-between for UafRemoteCommClient: hands the UAF intent on to the FIDO UAF client
 * for a result and passes the client's result intent (null when cancelled) to ActivityStarter.
 */
public class IntentHelperActivity extends Activity {

    private static final String UAF_ACTION = "org.braderix.intent.FIDO_OPERATION";
    private static final String UAF_TYPE = "application/fido.uaf_client+json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the request is already running, so it is not started twice; its
        // result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent uafIntent = new Intent(getIntent());
            // The extra is put there by ActivityStarter and defaults to 0 when absent; it is
            // removed so it does not travel on to the client.
            int requestCode = uafIntent.getIntExtra(ActivityStarter.EXTRA_REQUEST_CODE, 0);
            uafIntent.removeExtra(ActivityStarter.EXTRA_REQUEST_CODE);
            // With no component the copy no longer points back at this activity and resolves by
            // action and type; flags from the launching intent are dropped too.
            uafIntent.setComponent(null);
            uafIntent.setFlags(0);
            uafIntent.setAction(UAF_ACTION);
            uafIntent.setType(UAF_TYPE);
            try {
                startActivityForResult(uafIntent, requestCode);
            } catch (android.content.ActivityNotFoundException e) {
                // Without this, a caller blocked in ActivityStarter would never be released when
                // no client is installed.
                ActivityStarter.setResult(null);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not looked at; a cancelled client usually returns null data, which
        // reaches the caller as null.
        ActivityStarter.setResult(data);
        finish();
    }
}
