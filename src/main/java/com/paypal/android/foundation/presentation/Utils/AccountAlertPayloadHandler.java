/*
 * Checks the server for account alerts aimed at the remembered user on this device and opens an
 * alert screen for the first one that qualifies. checkForAlerts first applies device and screen
 * gates, then runs an async query and delivers the result to onAccountActionAlertResult only if
 * the calling Activity still exists. Each alert is filtered by shouldHandleAlert and then shown as
 * active or expired. Handled alert ids are kept in UserDeviceIdentityState as one "&"-joined
 * string, so an alert is not shown again; markAlertAsHandled caps that record at the nine newest
 * ids.
 */
package com.paypal.android.foundation.presentation.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.AccountActionAlert;
import com.paypal.android.foundation.auth.model.AccountActionAlertsResult;
import com.paypal.android.foundation.auth.model.AccountTpdLoginAlert;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.UserDeviceIdentityState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.foundation.presentation.activity.ATOActionActivity;
import com.paypal.android.foundation.presentation.activity.TrustedPrimaryDeviceActionActivity;
import com.paypal.android.foundation.presentation.config.UserDeviceFeatureStatus;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AccountAlertPayloadHandler {
    private static DebugLogger L = DebugLogger.getLogger(AccountAlertPayloadHandler.class.getCanonicalName());

    /**
     * Screens compared by simple class name, so any Activity class with one of these simple names
     * also suppresses the check; TrustedPrimaryDeviceActionActivity is the screen that alerts
     * open.
     */
    private static final List<String> SKIP_ALERT_CHECK_ACTIVITIES = Arrays.asList(
            TrustedPrimaryDeviceActionActivity.class.getSimpleName(),
            ATOActionActivity.class.getSimpleName());

    /**
     * Joins and splits the stored id record; "&" is not a regex metacharacter, so String.split
     * treats it literally.
     */
    private final static String HANDLED_ALERT_ID_RECORD_SEPARATOR = "&";

    private final OperationsProxy mOperationsProxy = new OperationsProxy();

    /**
     * Holds the Activity weakly across the async query, so a destroyed screen can be collected and
     * its pending result is then dropped.
     */
    private WeakReference<Activity> mWeakActivity;

    /**
     * The stored Activity is replaced only when the check actually runs, so a skipped call leaves
     * any earlier pending check aimed at the previous Activity.
     */
    public void checkForAlerts(@NonNull Activity activity) {
        L.debug("Account Alert: Checking alert active status");
        CommonContracts.requireNonNull(activity);
        if (!isSkipAlertCheck(activity)) {
            mWeakActivity = new WeakReference<>(activity);
            executeAlertCheck();
        }
    }

    private void executeAlertCheck() {
        Operation op =
                AuthenticationOperationsFactory.
                        newAccountActionAlertsQueryOperation(DeviceState.getInstance().getGcmToken());
        // Both callbacks only log or hand off; a failure shows nothing to the user and is not
        // retried.
        mOperationsProxy.executeOperation(op, new OperationListener<AccountActionAlertsResult>() {
            @Override
            public void onSuccess(AccountActionAlertsResult result) {
                handleAlertsResult(result);
            }

            public void handleAlertsResult(AccountActionAlertsResult result) {
                L.debug("Account Alert: Checking alert active status success");
                if (mWeakActivity != null) {
                    Activity activity = mWeakActivity.get();
                    if (activity != null) {
                        onAccountActionAlertResult(result, activity);
                    }
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                L.debug("Account Alert: Checking alert active status failure: %s", failureMessage.getMessage());
            }
        });
    }

    /**
     * Skips when there is no push token, remember-me is off, the device has not enrolled as
     * trusted primary device, or the current screen is in the skip list; the token is also sent
     * with the query and the intent.
     */
    private boolean isSkipAlertCheck(@NonNull Activity activity) {
        return TextUtils.isEmpty(DeviceState.getInstance().getGcmToken()) ||
                !AuthRememberedStateManager.getInstance().getRememberedDeviceState().isRememberMeFeatureEnabled() ||
                !AuthRememberedStateManager.getInstance().getTrustedPrimaryDeviceState().hasEnrolled() ||
                isActivityListedToSkip(activity);
    }

    private boolean isActivityListedToSkip(@NonNull Activity activity) {
        for (String className : SKIP_ALERT_CHECK_ACTIVITIES) {
            if (className.equals(activity.getClass().getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the alerts in server order and stops at the first one handleAlert accepts, so at most
     * one alert screen is started per result.
     */
    protected void onAccountActionAlertResult(@NonNull AccountActionAlertsResult result, @NonNull Context context) {
        boolean handledAlert = false;

        // Only the first alert that gets handled is acted upon.
        for (AccountActionAlert alert : result.getAlerts()) {
            handledAlert = handleAlert(alert, context);
            if (handledAlert) {
                L.debug("Account Alert: Handled alert - returning");
                return;
            }
        }
    }

    /**
     * Checks run in this order: already handled, type enabled, then payer matching the remembered
     * account id; the first failing check is the one logged.
     */
    public boolean shouldHandleAlert(@NonNull AccountActionAlert alert) {
        if (haveHandledAlert(alert)) {
            L.debug("Account Alert: Alert already handled");
        } else if (!isAlertTypeEnabled(alert)) {
            L.debug("Account Alert: alert is not enabled");
        } else if (!isRightRecipientOfNotification(alert.getPayerId())) {
            L.debug("Account Alert: Alert is for a different user");
        } else {
            return true;
        }

        return false;
    }

    /**
     * Attempts to handle the account alert, by deciding if this alert should now be handled, and if so, invoking an
     * alert activity.
     *
     * @param alert AccountActionAlert object that holds the payload received.
     * @return true - if the alert was handled now, otherwise false.
     */
    private boolean handleAlert(@NonNull AccountActionAlert alert, @NonNull Context context) {
        // Only an AccountTpdLoginAlert can pass shouldHandleAlert, so both branches below always
        // start an Activity once this point is reached.
        CommonContracts.requireNonNull(alert);
        if (!shouldHandleAlert(alert)) {
            return false;
        }

        if (alert.isActive()) {
            presentAccountAlert(alert, context);
        } else {
            handleExpiredAlert(alert, context);
        }

        // Recorded whether the alert was active or expired, so an expired alert is shown at most
        // once as well.
        markAlertAsHandled(alert);

        return true;
    }

    private void handleExpiredAlert(@NonNull AccountActionAlert alert, @NonNull Context context) {
        if (alert instanceof AccountTpdLoginAlert) {
            context.startActivity(getAlertIntent(alert, false, context));
        }
    }

    private void presentAccountAlert(@NonNull AccountActionAlert alert, @NonNull Context context) {
        // Check alert type and navigate to the corresponding Activity
        if (alert instanceof AccountTpdLoginAlert) {
            context.startActivity(getAlertIntent(alert, true, context));
        }
    }

    /**
     * Every alert goes to TrustedPrimaryDeviceActionActivity; the bundle extra is empty, and
     * alertStatus carries "active" or "expired" from the flag.
     */
    private Intent getAlertIntent(@NonNull AccountActionAlert alert, boolean active, @NonNull Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, TrustedPrimaryDeviceActionActivity.class);
        intent.putExtra("accountAlertBundle", bundle);
        intent.putExtra("accountAlertParam", alert);
        intent.putExtra("deviceToken", DeviceState.getInstance().getGcmToken());
        intent.putExtra("alertStatus", active ? "active" : "expired");
        return intent;
    }

    private boolean haveHandledAlert(@NonNull AccountActionAlert alert) {
        // An alert without a doc id is never treated as handled, so it passes this check every
        // time.
        if (TextUtils.isEmpty(alert.getDocId())) {
            return false;
        }
        return getPreviouslyHandledAlertIds().contains(alert.getDocId());
    }

    @NonNull
    public List<String> getPreviouslyHandledAlertIds() {
        // An empty record splits into one empty string, which matches no id because
        // haveHandledAlert has already rejected empty doc ids.
        String[] alertIds = UserDeviceIdentityState.getInstance().getHandledAccountAlertIds().split(HANDLED_ALERT_ID_RECORD_SEPARATOR);
        if (alertIds != null && alertIds.length > 0) {
            return Arrays.asList(alertIds);
        }

        return Collections.emptyList();
    }

    public static void markAlertAsHandled(AccountActionAlert alert) {
        String handledAlertIds = UserDeviceIdentityState.getInstance().getHandledAccountAlertIds();
        if (TextUtils.isEmpty(handledAlertIds)) {
            handledAlertIds = alert.getDocId();
        } else {
            // Make sure we only store a max of the 9 most recent handled alert ids.
            String[] alertIds = TextUtils.split(handledAlertIds, HANDLED_ALERT_ID_RECORD_SEPARATOR);
            // Example: with nine ids "a&…&i" stored, everything up to the first "&" is cut to give
            // "b&…&i", and then "&j" is appended, so nine ids remain.
            if (alertIds.length >= 9) {
                handledAlertIds = handledAlertIds.substring(handledAlertIds.indexOf(HANDLED_ALERT_ID_RECORD_SEPARATOR) + 1);
            }
            handledAlertIds += (HANDLED_ALERT_ID_RECORD_SEPARATOR + alert.getDocId());

        }
        UserDeviceIdentityState.getInstance().setHandledAccountAlertIds(handledAlertIds);
    }

    private boolean isRightRecipientOfNotification(String payerId) {
        String rememberedAccountId = AuthRememberedStateManager.getInstance().getRememberedUserState().getAccountId();
        // A null remembered account id never matches, so alerts are only shown while a user is
        // remembered on this device.
        return rememberedAccountId != null && rememberedAccountId.contentEquals(payerId);
    }

    private boolean isAlertTypeEnabled(AccountActionAlert alert) {
        boolean enabled = false;
        // Any other alert subclass stays disabled; a trusted-device login alert also needs the
        // feature allowed and this device enrolled.
        if (alert instanceof AccountTpdLoginAlert) {
            boolean trustedPrimaryDeviceAllowed = UserDeviceFeatureStatus.isTrustedPrimaryDeviceAllowed();
            boolean enrolledTpdDevice = AuthRememberedStateManager.getInstance().getTrustedPrimaryDeviceState().hasEnrolled();
            enabled = trustedPrimaryDeviceAllowed && enrolledTpdDevice;
        }
        return enabled;
    }
}
