/*
 * Drives the add-card screen. On construction it obtains a PayPal access token and then loads card
 * metadata definitions for the configured country, and those definitions back the card-number, CVV
 * and display-text checks. Adding a card first fetches the account profile, then builds a card
 * whose billing address is copied from that profile and submits it, with results returned through
 * IAddCardUi callbacks. Usage events are tracked on page open, back, scan, skip and a successful
 * add.
 */
package presentation;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataAttribute;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentType;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;

import core.CommonHandle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import managers.IBaseManager;

import ui.IAddCardUi;

import vo.AddressRequest;
import vo.AddressRequestVO;
import vo.AddressResponseVO;

/**
 * Add card presentation layer
 */

public class AddCardPresentation extends BasePresentation implements IAddCardPresentation {

    /**
     * Card rules for adding a card in the current country; null until loadMetadata succeeds, and
     * the validators read it without waiting for it.
     */
    private List<FinancialInstrumentMetadataDefinition> metadataDefinitions;
    private AddressResponseVO addressResponse;
    private IAddCardUi ui;

    /**
     * Private so that instances come from getInstance; starting the token request here means
     * metadata loading begins as soon as the screen creates its presentation.
     */
    private AddCardPresentation(IAddCardUi ui) {
        super(ui);
        this.ui = ui;
        requestAccessToken();
    }

    /**
     * Shows progress and asks the manager to run with a valid PayPal token. Only on success does
     * loadMetadata run, and the progress stays visible until that loading ends.
     */
    private void requestAccessToken() {

        try {
            ui.showProgress(true);
            CommonHandle.getBaseManager().doOperationWithValidPayPalAccessToken(
                    new IBaseManager.ListenerGetPaypalAccessToken() {
                        @Override
                        public void onSuccess(String token) {
                            loadMetadata();
                        }

                        @Override
                        public void onFailure(String errorID, String errorMessage) {
                            ui.showProgress(false);
                            ui.showGenericError();
                            // Progress is hidden and a generic error shown before logging, so the
                            // screen is not left waiting when no token is available.
                            Crashlytics.logException(new RuntimeException(errorMessage));
                        }
                    }
            );

        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            ui.showProgress(false);
        }
    }

    /**
     * Requests metadata for adding a card in the configured country and keeps only the card-add
     * definitions from the response; this step ends the progress started in requestAccessToken.
     */
    private void loadMetadata() {

        try {
            CommonHandle.getBaseManager().getFinancialInstrumentMetadataCollection(
                    CommonHandle.getCommonProperties().getCountryCode(),
                    FinancialInstrumentType.Type.CARD,
                    FinancialInstrumentActionType.Type.ADD,
                    new IBaseManager.ListenerGetFinancialInstrumentMetadataCollection() {
                        @Override
                        public void onSuccess(FinancialInstrumentMetadataCollection financialInstrumentMetadataCollection) {
                            metadataDefinitions = financialInstrumentMetadataCollection.
                                    getFinancialInstrumentMetadata(
                                            FinancialInstrumentType.Type.CARD,
                                            FinancialInstrumentActionType.Type.ADD);
                            ui.showProgress(false);
                        }

                        @Override
                        public void onFailure(String errorID, String errorMessage) {
                            ui.showProgress(false);
                            // A server error ID is shown when present; without one the screen
                            // falls back to its generic error.
                            if (errorID != null) {
                                ui.showError(errorID);
                            } else {
                                ui.showGenericError();
                            }
                            Crashlytics.logException(new RuntimeException(errorMessage));
                        }
                    }
            );
        } catch (IllegalAccessException e) {
            ui.showProgress(false);
            Crashlytics.logException(e);
            e.printStackTrace();
            ui.showGenericError();
        }

    }

    /**
     * Returns the first definition in list order whose regex matches the number and whose
     * account-number length bounds contain its length, otherwise null. For example, a 16-digit
     * number matching a regex with bounds 13 to 19 selects it, while a 12-digit number matching
     * the same regex does not. A null cardNum throws on the length call.
     */
    private FinancialInstrumentMetadataDefinition findMatchingDefinition(final String cardNum) {
        FinancialInstrumentMetadataDefinition rv = null;

        final int cardNumLen = cardNum.length();
        // Until metadataDefinitions is loaded, no definition matches.
        if (metadataDefinitions == null) return null;
        for (final FinancialInstrumentMetadataDefinition next : metadataDefinitions) {
            final String regex = next.getRegex();
            // String.matches requires the whole number to fit the regex, not just a prefix;
            // definitions with a null or empty regex are skipped.
            if (regex != null && !regex.isEmpty() && cardNum.matches(regex)) {
                if (cardNumLen >= next.getAccountNumber().getMinimumLength() &&
                        cardNumLen <= next.getAccountNumber().getMaximumLength()) {
                    rv = next;
                    break;
                }
            }
        }

        return rv;
    }

    /**
     * Static method used to create an Add Card Presentation
     *
     * @param ui reference to the layer
     * @return reference to current presentation
     */
    public static IAddCardPresentation getInstance(IAddCardUi ui) {
        // Records the main-page view each time a presentation is created, before the constructor
        // starts the token request.
        final UsageData usageData = new UsageData();
        UsageTracker.getUsageTracker().trackWithKey("addfi:mainpage", usageData);
        return new AddCardPresentation(ui);
    }

    /**
     * Create a card
     *
     * @param profile    user's profile
     * @param cardNumber card number
     * @param month      expiration month
     * @param year       expiration year
     * @param cvv        credit card code
     */
    private void createCard(final AccountProfile profile, final String cardNumber, final int month, final int year, final String cvv) {

        // Builds the card from the entered values plus the profile holder's first and last names;
        // the profile comes from retrieveAccountProfile in addCard.
        MutableCredebitCard mutableCredebitCard = new MutableCredebitCard();
        mutableCredebitCard.setCardNumber(cardNumber);
        mutableCredebitCard.setCvvNumber(cvv);
        mutableCredebitCard.setExpirationMonth(month);
        mutableCredebitCard.setExpirationYear(year);
        mutableCredebitCard.setCardHolderFirstName(profile.getFirstName());
        mutableCredebitCard.setCardHolderLastName(profile.getLastName());


        // set address
        MutableAddress mutableAddress = new MutableAddress();
        // The full name is joined with one space; a null first or last name becomes the text null
        // through string concatenation.
        mutableAddress.setFullName(profile.getFirstName() + " " + profile.getLastName());

        // Street lines, city, postal code and state are copied only when the profile has a primary
        // address; otherwise the billing address carries just the name and country code.
        if (profile.getPrimaryAddress() != null) {
            mutableAddress.setLine1(profile.getPrimaryAddress().getLine1());
            mutableAddress.setLine2(profile.getPrimaryAddress().getLine2());
        }

        mutableAddress.setCountryCode(profile.getCountryCode());
        if (profile.getPrimaryAddress() != null) {
            mutableAddress.setCity(profile.getPrimaryAddress().getCity());
            mutableAddress.setPostalCode(profile.getPrimaryAddress().getPostalCode());
            mutableAddress.setState(profile.getPrimaryAddress().getState());
        }

        final FinancialInstrumentMetadataDefinition definition =
                findMatchingDefinition(cardNumber);

        // The brand is set only when the number matches a loaded definition; with no match the
        // card is sent without a type.
        if (definition != null) {
            mutableCredebitCard.setType(definition.getBrand());
        }

        mutableCredebitCard.setBillingAddress(mutableAddress);

        try {
            ui.showProgress(true);
            CommonHandle.getBaseManager().createCredebitAccount(mutableCredebitCard,
                    new IBaseManager.ListenerCreateCredebitAccount() {
                        @Override
                        public void onSuccess() {
                            final UsageData usageData = new UsageData();
                            // chv separates the onboarding flow from in-app use and fltp separates
                            // existing-user login from signup, both as reported by the UI.
                            if (AddCardPresentation.this.ui.isOnboardingFlow()) {
                                usageData.put("chv", "mobileweb");
                            } else {
                                usageData.put("chv", "app");
                            }
                            if (AddCardPresentation.this.ui.isExistingUserLoginFlow()) {
                                usageData.put("fltp", "otp-login");
                            } else {
                                usageData.put("fltp", "otp-signup");
                            }

                            UsageTracker.getUsageTracker().trackWithKey("addfi:mainpage:addcard", usageData);
                            // Progress is hidden first, then the screen is told of success and
                            // asked to show the billing agreement, in that order.
                            ui.showProgress(false);
                            ui.onAddCardSuccess();
                            ui.showBillingAgreement();
                        }

                        @Override
                        public void onFailure(String errorID, String errorMessage) {
                            ui.onAddCardError(errorID, errorMessage);
                        }
                    }
            );
        } catch (IllegalAccessException e) {
            ui.onException(e);
        }
    }

    @Override
    public void addCard(final String cardNumber, final int month, final int year, final String cvv) {
        // Progress is shown while the profile loads. It is hidden before createCard runs, and
        // createCard shows it again for the card submission.
        ui.showProgress(true);
        final IBaseManager baseManager = CommonHandle.getBaseManager();
        try {
            baseManager.retrieveAccountProfile(new IBaseManager.ListenerRetrieveAccountProfile() {
                @Override
                public void onSuccess(AccountProfile account) {

                    ui.showProgress(false);
                    createCard(account, cardNumber, month, year, cvv);
                }

                @Override
                public void onFailure(String errorID, String errorMessage) {
                    ui.showProgress(false);
                    // Profile failures use the generic onFailure callback, while card-creation
                    // failures use onAddCardError.
                    ui.onFailure(errorID, errorMessage);
                }
            });

        } catch (IllegalAccessException e) {
            ui.showProgress(false);
            ui.onException(e);
        }
    }

    @Override
    public void onBackPressed() {
        final UsageData usageData = new UsageData();
        UsageTracker.getUsageTracker().trackWithKey("addfi:mainpage:backclick", usageData);
    }

    /**
     * Get String card representation
     *
     * @param cardNum card number
     * @return string representation for specified card
     */
    @Override
    public String getCardText(String cardNum) {

        // With no matching definition the result is null. Otherwise the localized brand name is
        // followed by x- and the last four characters, so a matching number ending in 1234 yields
        // the brand name followed by x-1234.
        final FinancialInstrumentMetadataDefinition definition = findMatchingDefinition(cardNum);
        if (definition == null) return null;

        return (definition.getLocalizedBrandName()
                + " x-"
                + cardNum.substring(cardNum.length() - 4, cardNum.length()));
    }

    @Override
    public void getaddressSuggests(String postalCode) {
        // Builds a locality-level suggestion request from the configured country and the given
        // postal code before any network call.
        final IBaseManager baseManager = CommonHandle.getBaseManager();
        final AddressRequestVO addressRequestVO = new AddressRequestVO();
        final AddressRequest address = new AddressRequest();
        address.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());
        address.setPostalCode(postalCode);
        addressRequestVO.setMatchingScope("LOCALITY_LEVEL");
        addressRequestVO.setAddress(address);
        try {
            baseManager.getClientAccessToken(new IBaseManager.ListenerGetClientAccessToken() {

                @Override
                public void onSuccess(String token) {
                    // Calls the suggestion service with the client token as a Bearer authorization
                    // value. On success the result is only stored in addressResponse; the screen
                    // is not notified.
                    baseManager.addressSuggest(addressRequestVO, "Bearer " + token, new IBaseManager.ListenerAddreesSuggest() {

                        @Override
                        public void onSuccess(AddressResponseVO result) {
                            addressResponse = result;
                        }

                        @Override
                        public void onFailure(String errorID, String errorMessage) {
                            ui.showError(errorMessage);
                        }
                    });
                }

                @Override
                public void onFailure(String errorID, String errorMessage) {
                    ui.showError(errorMessage);
                }
            });
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scanCard() {
        final UsageData usageData = new UsageData();
        UsageTracker.getUsageTracker().trackWithKey("addfi:mainpage:scancardclick", usageData);
        ui.showScanCardActivity();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean isExpDateValid(final String expDate) {
        // Accepts only the form MM/YY with month 1 to 12. The year is compared with the current
        // two-digit year, and in the current year the month must not be earlier than today's.
        if (TextUtils.isEmpty(expDate)) return false;
        // The pattern requires exactly two digits, a slash and two digits, so single-digit months
        // and four-digit years are rejected before parsing, and split always yields two numeric
        // parts.
        if (!expDate.matches("\\d\\d/\\d\\d")) return false;

        final String[] parts = expDate.split("/");
        final int month = Integer.valueOf(parts[0]);
        final int year = Integer.valueOf(parts[1]);

        if (month < 1 || month > 12) return false;
        // The current year and month come from the device clock in its default time zone. For
        // example, if the current month is 06, input with month 05 and the current year fails,
        // month 06 passes, and any month with a later year passes.
        final SimpleDateFormat sdf = new SimpleDateFormat("yy");
        final Date now = new Date();
        final int currentYear = Integer.valueOf(sdf.format(now));
        if (year != currentYear) return year > currentYear;
        return month >= Integer.valueOf(new SimpleDateFormat("MM").format(now));
    }

    @Override
    public boolean isCardNoValid(String cardNum) {

        // An empty or unloaded definition list counts as an error: it is logged, a generic error
        // is shown and the number is rejected. Calling this before metadata loads therefore shows
        // that error.
        if (metadataDefinitions == null || metadataDefinitions.size() == 0) {
            Crashlytics.logException(new RuntimeException("FinancialInstrumentMetadataDefinition is null"));
            ui.showGenericError();
            return false;
        }
        return findMatchingDefinition(cardNum) != null;

    }

    @Override
    public boolean isCvvValid(final String cvv, final String cardNum) {
        if (TextUtils.isEmpty(cvv) || TextUtils.isEmpty(cardNum)) return false;
        final int cvvLen = cvv.length();
        final FinancialInstrumentMetadataDefinition definition = findMatchingDefinition(cardNum);
        // When the number has no matching definition, or the definition has no CVV rules, any
        // non-empty CVV is accepted.
        if (definition == null) {
            return true;
        }
        final FinancialInstrumentMetadataAttribute cvvAttr = definition.getCvv();
        if (cvvAttr == null) {
            return true;
        }
        // When CVV rules exist, the length must lie within their bounds and the whole CVV must
        // match their regex; rules with bounds but no regex reject every CVV. For example, with
        // bounds 3 to 4, 12 fails on length.
        if (cvvLen < cvvAttr.getMinimumLength() ||
                cvvLen > cvvAttr.getMaximumLength()) {
            return false;
        }
        final String regex = cvvAttr.getRegex();
        if (regex == null) {
            return false;
        }
        return cvv.matches(regex);
    }

    @Override
    public boolean isCapValid(final String cap) {

        // The postal code, address and city checks only require a non-null, non-empty string.
        return (!TextUtils.isEmpty(cap));
    }

    @Override
    public boolean isAddressValid(final String address) {
        return (!TextUtils.isEmpty(address));
    }

    @Override
    public boolean isCityValid(final String city) {
        return (!TextUtils.isEmpty(city));
    }

    @Override
    public boolean isProvinceValid(int province) {
        // Only zero is rejected; every other value passes.
        return (province != 0);
    }

    /**
     * Skip add credit card
     */
    @Override
    public void skipAddCard() {
        // Records the add-later choice and shows onboarding success without adding a card.
        final UsageData usageData = new UsageData();
        UsageTracker.getUsageTracker().trackWithKey("addfi:mainpage:addlater", usageData);
        ui.showOnboardingSuccess();
    }
}
