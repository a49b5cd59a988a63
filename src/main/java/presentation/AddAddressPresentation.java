package presentation;

import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

import core.CommonHandle;

import managers.IBaseManager;

import ui.IAddCardUi;

/**
 * Add address presentation layer
 */

public class AddAddressPresentation extends BasePresentation implements IAddAddressPresentation {
    private static final String TAG = AddAddressPresentation.class.getSimpleName();

    private final IAddCardUi ui;

    /**
     * Constructor
     *
     * @param ui reference to the layer
     */
    private AddAddressPresentation(IAddCardUi ui) {
        super(ui);
        this.ui = ui;
    }

    /**
     * Static method used to create an Add Address Presentation
     *
     * @param ui reference to the layer
     * @return reference to current presentation
     */
    public static IAddAddressPresentation getInstance(IAddCardUi ui) {
        return new AddAddressPresentation(ui);
    }

    /**
     * Add main address to user profile
     *
     * @param cap      postal code
     * @param address  address line one
     * @param city     city name
     * @param province province name
     */
    @Override
    public void addAddress(final String cap, final String address, final String city, final String province) {

        try {

            // Progress stays visible across both requests. It is hidden on profile failure, on
            // IllegalAccessException, or after the address update succeeds.
            ui.showProgress(true);
            CommonHandle.getBaseManager().retrieveAccountProfile(new IBaseManager.ListenerRetrieveAccountProfile() {
                @Override
                public void onSuccess(AccountProfile accountProfile) {

                    // The retrieved profile is not read. The fetch only gates the update, which
                    // runs only after it succeeds.
                    MutableAddress mutableAddress = new MutableAddress();

                    // The new address is always marked primary and gets an empty second line. Its
                    // country code comes from common properties, not from user input.
                    mutableAddress.setPrimary(true);
                    mutableAddress.setLine1(address);
                    mutableAddress.setLine2("");
                    mutableAddress.setCity(city);
                    mutableAddress.setState(province);
                    mutableAddress.setPostalCode(cap);
                    mutableAddress.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());

                    updateAddress(mutableAddress);
                }

                @Override
                public void onFailure(String errorID, String errorMessage) {
                    ui.showProgress(false);
                    ui.onAddAddressFail(errorID, errorMessage);
                }
            });

        } catch (IllegalAccessException e) {
            ui.showProgress(false);
            ui.onException(e);
        }

    }

    /**
     * Update user's address
     *
     * @param mutableAddress entity represents the address
     */
    private void updateAddress(MutableAddress mutableAddress) {

        // Reached only from the profile success callback, after retrieveAccountProfile has
        // succeeded.
        CommonHandle.getBaseManager().updateProfileAddress(mutableAddress, new IBaseManager.ListenerUpdateAddress() {
            @Override
            public void onSuccess() {
                ui.showProgress(false);
                ui.onAddAddressSuccess();
            }

            @Override
            public void onFailure(String errorID, String errorMessage) {
                ui.onAddAddressFail(errorID, errorMessage);
            }
        });
    }
}
