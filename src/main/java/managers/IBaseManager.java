/*
 * Declares the asynchronous request contract that BaseManager implements. Each request method
 * takes a listener whose onSuccess carries the result and whose inherited onFailure(title, body)
 * carries errors, with title often null. Arguments are checked first and rejected with
 * IllegalArgumentException before any request starts. Results arrive later on the listener, never
 * as return values.
 */
package managers;

import android.content.Context;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentType;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;

import vo.AddressRequestVO;
import vo.AddressResponseVO;
import vo.ProductCatalogRespVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;

public interface IBaseManager {

    /**
     * Interface definition of a base listener method that can be used to give call back on any
     * error
     */
    public interface ErrorListener {

        /**
         * Can be called from any method.
         *
         * @param title Title of the error message.
         * @param body Error message to be shown
         */
        void onFailure(String title, String body);

    }

    /**
     * Listener for clientToken api, get callback onSuccess and onFailure.
     */
    interface ListenerGetClientAccessToken extends ErrorListener {
        /**
         * Called when clientToken is successfully fetched.
         *
         * @param token the client token.
         */
        void onSuccess(String token);
    }

    /**
     * Listener for Get PayPal Access Token
     */
    interface ListenerGetPaypalAccessToken extends ErrorListener {
        /**
         * The token is the current user access token value, returned at once if the user is
         * already authenticated at that tier, or otherwise the result of a login operation.
         */
        void onSuccess(String token);
    }

    /**
     * Listener for subscribe notification
     */
    interface ListenerSubscribeNotification extends ErrorListener {
        /**
         * @param subscription NotificationSubscription
         */
        void onSuccess(NotificationSubscription subscription);
    }

    /**
     * Listener for retrieving funding instrument
     */
    interface ListenerRetrieveFundingInstruments extends ErrorListener {
        /**
         * @param funIns - FundingInstruments
         */
        void onSuccess(ArtifactsResult funIns);
    }

    interface ListenerCreateCredebitAccount extends ErrorListener {
        /**
         * No result is passed back, so a caller needing the new card must fetch the funding
         * instruments again.
         */
        void onSuccess();
    }

    interface ListenerRetrieveAccountProfile extends ErrorListener {
        /**
         * BaseManager reads the profile from AccountInfo after the retrieve operation succeeds
         * rather than from the operation's result.
         */
        void onSuccess(AccountProfile accountProfile);
    }

    interface ListenerGetFinancialInstrumentMetadataCollection extends ErrorListener {
        void onSuccess(FinancialInstrumentMetadataCollection financialInstrumentMetadataCollection);
    }

    /**
     * BaseManager keeps the first successful catalog and hands that same object to every later
     * call, whatever body, token or locale is passed.
     */
    interface ListenerGetProductCatalog extends ErrorListener {
        void onSuccess(ProductCatalogRespVO productCatalogRespVO);
    }

    interface ListenerUpdateAddress extends ErrorListener {
        /**
         * BaseManager calls this only when the modify result holds profile results and no failure
         * messages; the first failure message goes to onFailure instead.
         */
        void onSuccess();
    }

    interface ListenerAddreesSuggest extends ErrorListener {
        /**
         * Receives the response body; a non-success HTTP status goes through the server error
         * parsing and reaches onFailure with the server message or a debug id.
         */
        void onSuccess(AddressResponseVO addressResponseVO);
    }

    /**
     * To Get client credential token
     */
    void getClientAccessToken(final ListenerGetClientAccessToken listener) throws IllegalAccessException;

    /**
     * Cancelled challenges and user switches reach onFailure with a null title and the bodies
     * AUTHENTICATION_CANCELED or USER_SWITCHED.
     */
    void doOperationWithValidPayPalAccessToken(final ListenerGetPaypalAccessToken listener) throws IllegalAccessException;

    void subscribeToNotifications(String notificationType,
                                  final ListenerSubscribeNotification listener) throws IllegalAccessException;

    void retrieveFundingInstruments(Context applicationContext, final ListenerRetrieveFundingInstruments listener) throws IllegalAccessException;

    void createCredebitAccount(final MutableCredebitCard mutableCredebitCard,
                               final ListenerCreateCredebitAccount listener) throws IllegalAccessException;

    void retrieveAccountProfile(final ListenerRetrieveAccountProfile listener) throws IllegalAccessException;

    void getFinancialInstrumentMetadataCollection(final String ppId, final FinancialInstrumentType.Type instrumentType, final FinancialInstrumentActionType.Type actionType,
                                                  final ListenerGetFinancialInstrumentMetadataCollection listener) throws IllegalAccessException;

    void getProductCatalog(ProductDetailsGetBody productDetailsGetBody,
                           String token,
                           String locale,
                           final ListenerGetProductCatalog listener) throws IllegalArgumentException;

    void addressSuggest(AddressRequestVO addressRequestVO,
                        String s,  final ListenerAddreesSuggest listener) throws IllegalArgumentException;

    /**
     * The address becomes an add-action profile item; if that item cannot be built, onFailure gets
     * "Item is null" and no request is made.
     */
    void updateProfileAddress(MutableAddress address, final ListenerUpdateAddress listener);
}
