/*
 * Static factory for the authentication operations: login, logout, bind, unbind, PIN and token
 * operations. Each factory checks its arguments with CommonContracts before building anything.
 * Most factories build a concrete operation and hand it to
 * OperationFactoryHelper.setChallengePresenter, so challenges raised while it runs go to the
 * caller's presenter; the rest return the bare operation. The two auth-code factories assemble a
 * JSON body here, fill the shared fields through addParamsInBodyForAuthCodeOperation, and build a
 * POST to the token_to_code endpoint at the UserAccessToken_AuthenticatedState tier. Nothing is
 * executed here; callers run the operations they get back.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.BiometricTransactionProvider;
import com.paypal.android.foundation.auth.model.AccountActionAlertEnabledDeviceResult;
import com.paypal.android.foundation.auth.model.AccountActionAlertsResult;
import com.paypal.android.foundation.auth.model.AccountActionDecisionResult;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.ChangePinResult;
import com.paypal.android.foundation.auth.model.CreatePinResult;
import com.paypal.android.foundation.auth.model.DeviceRegistrationResult;
import com.paypal.android.foundation.auth.model.FidoBindResult;
import com.paypal.android.foundation.auth.model.FidoPrebindResult;
import com.paypal.android.foundation.auth.model.FidoPreloginResult;
import com.paypal.android.foundation.auth.model.FidoUnbindResult;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenCodeResult;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.auth.model.TrustedPrimaryDeviceAuthenticationDetails;
import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperationBuilder;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationOperationsFactory {
    /**
     * The presenter passes requireAny before it is attached to the new LoginOperation through
     * setChallengePresenter.
     */
    public static final Operation<Void> newLoginOperation(ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return OperationFactoryHelper.setChallengePresenter(new LoginOperation(), challengePresenter);
    }

    /**
     * Differs from newLogoutOperation only in the true flag given to the LogoutOperation
     * constructor.
     */
    public static final Operation<Void> newLogoutOperationWithUnbindDevice() {
        return new LogoutOperation(true);
    }

    public static final Operation<Void> newLogoutOperation() {
        return new LogoutOperation(false);
    }

    /**
     * Only the provider is required; the presenter goes to setChallengePresenter unchecked, and
     * the bind factory below works the same way.
     */
    public static final Operation<FidoPrebindResult> newFidoPrebindOperation(BiometricTransactionProvider provider, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(provider);
        return OperationFactoryHelper.setChallengePresenter(new FidoPrebindOperation(provider), challengePresenter);
    }

    public static final Operation<FidoBindResult> newFidoBindOperation(BiometricTransactionProvider provider, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(provider);
        return OperationFactoryHelper.setChallengePresenter(new FidoBindOperation(provider), challengePresenter);
    }

    /**
     * Both PINs are checked here and again in BasePinOperation's constructor. currentUserPin
     * becomes the body's pin field and newUserPin its confirmPin field, and ChangePinOperation
     * sends them with PUT.
     */
    public static final Operation<ChangePinResult> newChangePinOperation(@NonNull String currentUserPin, @NonNull String newUserPin, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(currentUserPin);
        CommonContracts.requireNonEmptyString(newUserPin);
        return OperationFactoryHelper.setChallengePresenter(new ChangePinOperation(currentUserPin, newUserPin), challengePresenter);
    }

    public static final Operation<CreatePinResult> newCreatePinOperation(@NonNull String newUserPin, @NonNull String confirmUserPin, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(newUserPin);
        CommonContracts.requireNonEmptyString(confirmUserPin);
        return OperationFactoryHelper.setChallengePresenter(new CreatePinOperation(newUserPin, confirmUserPin), challengePresenter);
    }

    /**
     * Unlike the prebind and bind factories, this one attaches no challenge presenter.
     */
    public static final Operation<FidoPreloginResult> newFidoPreloginOperation(BiometricTransactionProvider provider) {
        CommonContracts.requireNonNull(provider);
        return new FidoPreloginOperation(provider);
    }

    public static final Operation<FidoUnbindResult> newFidoUnbindOperation(BiometricTransactionProvider provider) {
        CommonContracts.requireNonNull(provider);
        CommonContracts.requireNonEmptyString(provider.getBiometricProtocol());
        // Returns null for any protocol other than the literal "uaf", so callers must null-check
        // the result. An empty protocol fails the contract check above before the comparison is
        // reached.
        return "uaf".equals(provider.getBiometricProtocol()) ? new FidoUnbindOperation(provider) : null;
    }

    public static final FidoPreunbindOperation newFidoPreUnbindOperation(BiometricTransactionProvider provider) {
        CommonContracts.requireNonNull(provider);
        CommonContracts.requireNonEmptyString(provider.getBiometricProtocol());
        // Uses the same "uaf" gate as the unbind factory and returns null otherwise. It returns
        // the concrete FidoPreunbindOperation type rather than Operation.
        return "uaf".equals(provider.getBiometricProtocol()) ? new FidoPreunbindOperation(provider) : null;
    }

    public static final Operation<DeviceRegistrationResult> newDeviceRegistrationOperation(ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new DeviceRegistrationOperation(), challengePresenter);
    }

    /**
     * The presenter is set on the inner enable operation, not on the wrapper, while the wrapper is
     * what callers receive and run.
     */
    public static final Operation<Void> newKeepMeLoggedInEnableOperation(ChallengePresenter challengeContainer) {
        CommonContracts.requireAny(challengeContainer);
        KeepMeLoggedInEnableOperation keepMeLoggedInEnableOperation = new KeepMeLoggedInEnableOperation();
        keepMeLoggedInEnableOperation.setChallengePresenter(challengeContainer);
        return new KeepMeLoggedInWrapperOperation(keepMeLoggedInEnableOperation);
    }

    /**
     * Mirrors the enable factory, with KeepMeLoggedInDisableOperation as the wrapped operation.
     */
    public static final Operation<Void> newKeepMeLoggedInDisableOperation(ChallengePresenter challengeContainer) {
        CommonContracts.requireAny(challengeContainer);
        KeepMeLoggedInDisableOperation keepMeLoggedInDisableOperation = new KeepMeLoggedInDisableOperation();
        keepMeLoggedInDisableOperation.setChallengePresenter(challengeContainer);
        return new KeepMeLoggedInWrapperOperation(keepMeLoggedInDisableOperation);
    }

    /**
     * Returns a raw, untyped Operation; the notification token may be null.
     */
    public static final Operation newSecureDeviceKeyRetrieveOperation(@Nullable String notificationToken) {
        return new SecureDeviceKeyRetrieveOperation(notificationToken);
    }

    /**
     * Starts key retrieval through the static retrieveDeviceKey call and returns nothing. Unlike
     * newSecureDeviceKeyRetrieveOperation, the caller gets no operation to run or observe.
     */
    public static final void requestSecureDeviceCommunicationChannel(@Nullable String notificationToken) {
        SecureDeviceKeyRetrieveOperation.retrieveDeviceKey(notificationToken);
    }

    @NonNull
    public static final Operation<UserBindTokenResult> newNativeBiometricBindOperation(@NonNull String keyId, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(keyId);
        return OperationFactoryHelper.setChallengePresenter(new NativeBiometricBindOperation(keyId), challengePresenter);
    }

    @NonNull
    public static final Operation<UserBindTokenResult> newTrustedPrimaryDeviceBindOperation(ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new TrustedPrimaryDeviceBindOperation(), challengePresenter);
    }

    @NonNull
    public static final Operation<Void> newTrustedPrimaryDeviceUnbindOperation() {
        return new TrustedPrimaryDeviceUnbindOperation();
    }

    @NonNull
    public static final Operation<Void> newNativeBiometricUnBindOperation(@NonNull String keyId) {
        CommonContracts.requireNonNull(keyId);
        return new NativeBiometricUnbindOperation(keyId);
    }

    /**
     * The challengePresenter argument is ignored; the call forwards to the one-argument overload.
     */
    @Deprecated
    public static Operation<AccountActionAlertsResult> newAccountActionAlertsQueryOperation(String deviceToken, ChallengePresenter challengePresenter) {
        return newAccountActionAlertsQueryOperation(deviceToken);
    }

    public static Operation<AccountActionAlertsResult> newAccountActionAlertsQueryOperation(String deviceToken) {
        return new AccountActionAlertsQueryOperation(deviceToken);
    }

    public static Operation<AccountActionAlertEnabledDeviceResult> newIsAccountActionAlertDeviceOperation(ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new IsAccountActionAlertDeviceOperation(), challengePresenter);
    }

    /**
     * The challengePresenter argument is ignored; the call forwards to the two-argument overload.
     */
    @Deprecated
    public static Operation<AccountActionDecisionResult> newAccountActionDecisionOperation(String accountActionsId, boolean accepted, ChallengePresenter challengePresenter) {
        return newAccountActionDecisionOperation(accountActionsId, accepted);
    }

    public static Operation<AccountActionDecisionResult> newAccountActionDecisionOperation(String accountActionsId, boolean accepted) {
        return new AccountActionDecisionOperation(accountActionsId, accepted);
    }

    public static Operation<AccountActionDecisionResult> newTrustedPrimaryDeviceAuthenticationOperation(TrustedPrimaryDeviceAuthenticationDetails trustedAuthDetails) {
        return new TrustedPrimaryDeviceAuthenticationOperation(trustedAuthDetails);
    }

    @NonNull
    public static final Operation<UserBindTokenResult> newUserPreviewBindOperation(ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new UserPreviewBindOperation(), challengePresenter);
    }

    @NonNull
    public static final Operation<Void> newUserPreviewUnbindOperation() {
        return new UserPreviewUnbindOperation();
    }

    /**
     * The three token strings are passed on without contract checks, and the concrete
     * UserPreviewAuthOperation type is returned.
     */
    @NonNull
    public static final UserPreviewAuthOperation newUserPreviewAuthOperation(String authToken, String authCode, String accessToken) {
        return new UserPreviewAuthOperation(authToken, authCode, accessToken);
    }

    public static Operation<TokenResult> authCodeToAccessTokenOperation(@NonNull String authorizationCode, @NonNull String codeVerifier, @NonNull String clientId) {
        return new AuthCodeToUserAccessTokenOperation(authorizationCode, codeVerifier, clientId);
    }

    /**
     * The body is built in this order: the shared fields from addParamsInBodyForAuthCodeOperation,
     * then thirdPartyClientId, then the optional fields. Client id and redirect URI must be
     * non-empty. State and scopes are added only when non-empty, so params whose scopes is ""
     * produce a body with no scopes key.
     */
    public static Operation<TokenCodeResult> newThirdPartyAuthCodeOperation(@NonNull ThirdPartyAuthCodeOperationParams params, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(params);
        CommonContracts.requireNonEmptyString(params.getClientId());
        CommonContracts.requireNonEmptyString(params.getRedirectUri());
        JSONObject body = new JSONObject();

        try {
            addParamsInBodyForAuthCodeOperation(body);
            body.put("thirdPartyClientId", params.getClientId());
            if(!TextUtils.isEmpty(params.getRedirectUri())) {
                body.put("redirectUri", params.getRedirectUri());
            }

            if(!TextUtils.isEmpty(params.getState())) {
                body.put("state", params.getState());
            }

            if(!TextUtils.isEmpty(params.getScopes())) {
                body.put("scopes", params.getScopes());
            }
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
        }

        // newAuthCodeOperation uses this same endpoint, tier and builder chain; only the body
        // differs.
        Operation<TokenCodeResult> operation = (new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "/v1/mfsauth/user/token/token_to_code", TokenCodeResult.class)).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).body(body).build();
        return OperationFactoryHelper.setChallengePresenter(operation, challengePresenter);
    }

    /**
     * Sends the same request as the third-party variant but without thirdPartyClientId, state or
     * scopes. The body holds only the shared fields and redirectUri.
     */
    public static Operation<TokenCodeResult> newAuthCodeOperation(@NonNull AuthCodeOperationParams params, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(params);
        CommonContracts.requireNonEmptyString(params.getRedirectUri());
        JSONObject body = new JSONObject();

        try {
            addParamsInBodyForAuthCodeOperation(body);
            if(!TextUtils.isEmpty(params.getRedirectUri())) {
                body.put("redirectUri", params.getRedirectUri());
            }
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
        }

        Operation<TokenCodeResult> operation = (new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "/v1/mfsauth/user/token/token_to_code", TokenCodeResult.class)).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).body(body).build();
        return OperationFactoryHelper.setChallengePresenter(operation, challengePresenter);
    }

    /**
     * Fills the fields both auth-code bodies share: the current id token from
     * AuthenticationTokens, the app and device info strings encoded with DataUtils.encodeString,
     * and a fixed intent of web-sso. riskData is added only when the current Magnes result carries
     * device info; that JSON is serialized with toString and then encoded.
     */
    private static void addParamsInBodyForAuthCodeOperation(@NonNull JSONObject body) {
        try {
            body.put("idToken", AuthenticationTokens.getInstance().getIdToken());
            body.put("appInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getAppInfoParameterValue()));
            body.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));
            body.put("intent", "web-sso");
            JSONObject deviceInfo = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
            if(deviceInfo != null) {
                body.put("riskData", DataUtils.encodeString(deviceInfo.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The presenter goes to the TieredTokenGetOperation constructor rather than through
     * setChallengePresenter, and it may be null.
     */
    public static Operation<Token> newAuthenticatedTierTokenGetOperation(@Nullable ChallengePresenter challengePresenter) {
        return new TieredTokenGetOperation(challengePresenter);
    }
}
