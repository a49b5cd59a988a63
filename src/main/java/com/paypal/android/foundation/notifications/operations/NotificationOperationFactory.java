package com.paypal.android.foundation.notifications.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.notifications.model.GeneralNotificationCategory;
import com.paypal.android.foundation.notifications.model.GeneralNotificationPreferenceRequestContext;
import com.paypal.android.foundation.notifications.model.GeneralNotificationPreferenceResult;
import com.paypal.android.foundation.notifications.model.MutableGeneralNotificationPreferenceCollection;
import com.paypal.android.foundation.notifications.model.MutableNotificationPreference;
import com.paypal.android.foundation.notifications.model.NotificationPreferencesResult;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory class with factory methods to make common notification operations.
 */
public class NotificationOperationFactory {

    /**
     * Static factory only; no instances are created.
     */
    private NotificationOperationFactory() {

    }

    /**
     * Get notification preferences of this device.
     *
     * @param firstChallengePresenter challenge presenter to resolve challenge.
     * @return a notification preferences get operation.
     */
    public static Operation<NotificationPreferencesResult>
    newGetNotificationPreferencesOperation(ChallengePresenter firstChallengePresenter) {
        CommonContracts.requireAny(firstChallengePresenter);

        // deviceId is read once, when the operation is created, not when it runs.
        String deviceId = DeviceState.getInstance().getDeviceId();
        Operation operation = new NotificationPreferencesGetOperation(deviceId);
        // The cast holds because every concrete operation made in this class extends
        // NotificationOperation.
        return createNotificationOperation(deviceId, (NotificationOperation) operation,
                firstChallengePresenter);

    }

    /**
     * Set notification preferences of this device.
     *
     * @param preferences             notification preferences to set.
     * @param firstChallengePresenter challenge presenter to resolve challenge.
     * @return a notification preferences set operation.
     */
    public static Operation<NotificationPreferencesResult>
    newSetNotificationPreferencesOperation(List<MutableNotificationPreference> preferences,
                                           ChallengePresenter firstChallengePresenter) {
        // An empty list is rejected here, although the operation constructor itself accepts one.
        CommonContracts.requireNonEmptyCollection(preferences);
        CommonContracts.requireAny(firstChallengePresenter);

        String deviceId = DeviceState.getInstance().getDeviceId();
        Operation operation = new NotificationPreferencesSetOperation(deviceId, preferences);
        return createNotificationOperation(deviceId, (NotificationOperation) operation,
                firstChallengePresenter);

    }

    /**
     * Subscribes the device for PayPal notifications.
     *
     * @param gcmToken                the device Google Token
     * @param firstChallengePresenter challenge presenter to resolve first challenge.
     * @return a notification subscribe operation.
     */
    public static Operation<NotificationSubscription> newSubscribeNotificationOperation(String gcmToken,
                                                                                        ChallengePresenter
                                                                                                firstChallengePresenter) {
        // The token is checked before it is written to DeviceState, so an empty token is never
        // stored.
        CommonContracts.requireNonEmptyString(gcmToken);
        CommonContracts.requireAny(firstChallengePresenter);

        String deviceId = DeviceState.getInstance().getDeviceId();
        // The token is stored as soon as the operation is created, before the subscribe request
        // runs and regardless of whether it succeeds.
        DeviceState.getInstance().setGcmToken(gcmToken);
        Operation operation = new NotificationSubscribeOperation(deviceId, gcmToken);
        return createNotificationOperation(deviceId, (NotificationOperation) operation,
                firstChallengePresenter);
    }

    /**
     * Unsubscribes the device from PayPal notifications.
     *
     * @param gcmToken                the device Google Token
     * @param firstChallengePresenter challenge presenter to resolve first challenge.
     * @return a notification unsubscribe operation.
     */
    public static Operation<NotificationSubscription> newUnsubscribeNotificationOperation(String gcmToken,
                                                                                          ChallengePresenter
                                                                                                  firstChallengePresenter) {
        CommonContracts.requireNonEmptyString(gcmToken);
        CommonContracts.requireAny(firstChallengePresenter);

        // Unlike subscribe, unsubscribing does not write the token to DeviceState.
        String deviceId = DeviceState.getInstance().getDeviceId();
        Operation operation = new NotificationUnSubscribeOperation(deviceId,
                gcmToken);
        return createNotificationOperation(deviceId, (NotificationOperation) operation,
                firstChallengePresenter);
    }

    private static Operation createNotificationOperation(String deviceId, NotificationOperation operation,
                                                         ChallengePresenter firstChallengePresenter) {
        // The inner operation gets the presenter even when it will be wrapped, because the wrapper
        // runs it directly.
        OperationFactoryHelper.setChallengePresenter(operation, firstChallengePresenter);
        // With no device id yet, this returns a wrapper that registers the device first. The
        // wrapper also needs the presenter, because it creates the registration operation with it.
        if (TextUtils.isEmpty(deviceId)) {
            return OperationFactoryHelper.setChallengePresenter(new DeviceRegistrationDependantOperation(operation),
                    firstChallengePresenter);
        } else {
            // The device already has an id, so the operation runs as is, with no registration
            // step.
            return operation;
        }
    }

    /**
     * Create an operation to get general notification preferences.
     *
     * @param targets                 targets of notification.
     * @param category                category of notification preferences.
     * @param firstChallengePresenter challenge presenter to resolve first challenge.
     * @return a general notification preference fetch operation
     */
    public static Operation<GeneralNotificationPreferenceResult> newGetGeneralNotificationPreferences(@Nullable List<String> targets,
                                                                                                      @Nullable GeneralNotificationCategory category,
                                                                                                      ChallengePresenter firstChallengePresenter) {
        // targets and category may be null. A null category becomes ALL, ALL, ALL inside the
        // operation, and null targets are simply not sent.
        CommonContracts.requireAny(targets);
        CommonContracts.requireAny(category);
        CommonContracts.requireAny(firstChallengePresenter);

        Operation operation = new GeneralNotificationPreferenceGetOperation(targets, category);
        return OperationFactoryHelper.setChallengePresenter(operation, firstChallengePresenter);
    }

    /**
     * Create an operation to update notification preferences.
     *
     * @param collections             collections of notification preferences to update.
     * @param requestContext          context of request.
     * @param firstChallengePresenter challenge presenter to resolve first challenge.
     * @return a general notification preference update operation
     */
    public static Operation<GeneralNotificationPreferenceResult> newUpdateGeneralNotificationPreferences(@NonNull List<MutableGeneralNotificationPreferenceCollection> collections,
                                                                                                         GeneralNotificationPreferenceRequestContext requestContext,
                                                                                                         ChallengePresenter firstChallengePresenter) {
        // Bad input fails here, before an operation is built. The operation constructor repeats
        // the collection and context checks.
        CommonContracts.requireNonEmptyCollection(collections);
        CommonContracts.requireNonNull(requestContext);
        CommonContracts.requireAny(firstChallengePresenter);

        Operation operation = new GeneralNotificationPreferenceUpdateOperation(collections, requestContext);
        return OperationFactoryHelper.setChallengePresenter(operation, firstChallengePresenter);
    }

    /**
     * Create an operation to update notification preferences.
     *
     * @param collection              collection containing notification preferences to update.
     * @param requestContext          context of request.
     * @param firstChallengePresenter challenge presenter to resolve first challenge.
     * @return a general notification preference update operation
     */
    public static Operation<GeneralNotificationPreferenceResult> newUpdateGeneralNotificationPreferences(@NonNull MutableGeneralNotificationPreferenceCollection collection,
                                                                                                         GeneralNotificationPreferenceRequestContext requestContext,
                                                                                                         ChallengePresenter firstChallengePresenter) {
        // Only the collection is checked here; the list overload validates the context and the
        // presenter.
        CommonContracts.requireNonNull(collection);

        // Wrapping the collection in a one-element list lets both overloads share one operation
        // and one body shape.
        List<MutableGeneralNotificationPreferenceCollection> collections = new ArrayList<MutableGeneralNotificationPreferenceCollection>();
        collections.add(collection);

        return newUpdateGeneralNotificationPreferences(collections, requestContext, firstChallengePresenter);
    }
}
