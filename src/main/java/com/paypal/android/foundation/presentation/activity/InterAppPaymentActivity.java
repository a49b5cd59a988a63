/*
 * Base for an activity started by another app with extras, which either runs a subclass-defined
 * operation or sends a result back to the caller. onCreate logs the extras' keys, then asks the
 * subclass to validate them. A valid bundle goes to performThirdPartyOperation. An invalid one
 * gets one more chance through handleFuturePayment and otherwise cancels. Results leave through
 * onSuccess or onCancel, which finish with RESULT_OK or RESULT_CANCELED and the bundle as extras;
 * onSuccess first adds profile fields. Results from child activities are routed into the same two
 * paths by onActivityResult.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class InterAppPaymentActivity extends FragmentActivity {
    private static final DebugLogger L = DebugLogger.getLogger(InterAppPaymentActivity.class);

    public static final String KEY_RESPONSE_TYPE = "response_type";

    public enum ResponseType {
        CODE("code"), WEB("web");

        private String value;

        ResponseType(String value) {
            CommonContracts.requireNonEmptyString(value);
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    protected static final String APP_GUID = "app_guid";
    protected static final String CLIENT_METADATA_ID = "client_metadata_id";
    protected static final String TARGET_APP_CLIENT_METADATA_ID = "target_app_client_metadata_id";
    protected static final String TARGET_APP_CLIENT_ID = "target_app_client_id";
    protected static final String TARGET_APP_GUID = "target_app_guid";
    protected static final String TOKEN_VALID_UNTIL = "valid_until";
    protected static final int KMLI_DECISION_REQUEST_CODE = 102;
    protected static final int FUTURE_PAYMENT_REQUEST_CODE = 108;

    private static final String PROFILE_DISPLAY_NAME = "display_name";
    private static final String PROFILE_EMAIL = "email";

    protected abstract boolean isValidBundle(Bundle bundle);

    protected abstract void performThirdPartyOperation(Bundle bundle);

    protected boolean handleFuturePayment(Bundle bundle) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        logBundleContents(bundle);
        if (isValidBundle(bundle)) {
            performThirdPartyOperation(bundle);
        } else {
            // handleFuturePayment returns false unless a subclass overrides it, so by default
            // every invalid bundle, a null one included, ends in onCancel.
            if (handleFuturePayment(bundle)) {
                L.debug("handleFuturePayment returned true. THis should start a new activity.");
            } else {
                L.warning("invalid input bundle received, failing %s", getClass().getSimpleName());
                // onCancel requires a non-null bundle, so null extras are replaced by an empty bundle.
                onCancel(bundle != null ? bundle : new Bundle());
            }
        }
    }

    private void logBundleContents(Bundle bundle) {
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                // values may hold auth codes or profile data, so only keys are logged
                L.debug("Key = %s \n", key);
            }
        } else {
            L.warning("null bundle");
        }
    }

    /**
     * The result must be non-null. Logging runs before the check, so a null still logs "null
     * bundle" before the contract call. onPostCancel is the overridable step that actually
     * delivers the cancel.
     */
    protected void onCancel(Bundle result) {
        L.debug("onCancel");
        logBundleContents(result);
        CommonContracts.requireNonNull(result);
        onPostCancel(result);
    }

    protected void onPostCancel(Bundle result) {
        Intent intent = new Intent();
        // This null check lets onPostCancel also be called directly with null, in which case the
        // intent carries no extras.
        if (result != null) {
            intent.putExtras(result);
        }
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    protected void onSuccess(Bundle result) {
        L.debug("onSuccess");
        logBundleContents(result);
        CommonContracts.requireNonNull(result);
        // Profile fields are added before onPostSuccess so they travel in the returned intent's
        // extras.
        addProfileElements(result);
        onPostSuccess(result);
    }

    protected void onPostSuccess(Bundle result) {
        Intent intent = new Intent();
        if (result != null) {
            intent.putExtras(result);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void addProfileElements(Bundle bundle) {
        if (bundle != null) {
            AccountProfile profile = AccountInfo.getInstance().getAccountProfile();
            // Email and display name are added only when an account profile is loaded and the
            // bundle has a non-empty "scope" string. For example, with scope set and a profile
            // whose primary email is null, only display_name is added, and only if that name is
            // non-empty.
            if (profile != null && !TextUtils.isEmpty(bundle.getString("scope"))) { // only set these fields if the client requested this
                if (profile.getPrimaryEmail() != null) {
                    bundle.putString(PROFILE_EMAIL, profile.getPrimaryEmail().getEmailAddress());
                }
                if (!TextUtils.isEmpty(profile.getDisplayName())) {
                    bundle.putString(PROFILE_DISPLAY_NAME, profile.getDisplayName());
                }
            }
        }
    }

    protected void presentKMLIConsentScreen() {
        L.debug("presenting KMLI consent screen");
        // The consent screen uses KMLI_DECISION_REQUEST_CODE (102). onActivityResult ignores its
        // result unless isExpectedRequestCode is overridden to accept 102.
        Intent intent = new Intent(this, KeepMeLoggedInConsentActivity.class);
        startActivityForResult(intent, KMLI_DECISION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Missing data is treated as a cancel whatever the request code. Non-null data with an
        // unexpected request code is ignored and the activity stays open. Null extras become an
        // empty bundle because onSuccess and onCancel both require non-null input.
        if (data != null) {
            if (isExpectedRequestCode(requestCode)) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    extras = new Bundle();
                }
                if (resultCode == Activity.RESULT_OK) {
                    onSuccess(extras);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    onCancel(extras);
                } else {
                    CommonContracts.requireShouldNeverReachHere();
                }
            }
        } else {
            onCancel(new Bundle());
        }
    }

    /**
     * By default only FUTURE_PAYMENT_REQUEST_CODE (108) is accepted.
     */
    protected boolean isExpectedRequestCode(int requestCode) {
        return requestCode == FUTURE_PAYMENT_REQUEST_CODE;
    }

    /**
     * Builds risk parameters from the three values, skipping any that is null or empty. For
     * example, ("abc", "", null) yields a single entry, target_app_client_metadata_id=abc.
     */
    protected Map<String, String> getAdditonalRiskParams(String clientMetadata, String appClientId, String appGuid) {
        Map<String, String> additionalRiskParams = new HashMap<>();
        if (!TextUtils.isEmpty(clientMetadata)) {
            additionalRiskParams.put(TARGET_APP_CLIENT_METADATA_ID, clientMetadata);
        }
        if (!TextUtils.isEmpty(appClientId)) {
            additionalRiskParams.put(TARGET_APP_CLIENT_ID, appClientId);
        }
        if (!TextUtils.isEmpty(appGuid)) {
            additionalRiskParams.put(TARGET_APP_GUID, appGuid);
        }
        return additionalRiskParams;
    }

    protected void resetAndGenerateNewRiskPairingId() {
        FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson();
    }

}
