/*
 * Typed accessors over an IPropertyReader, each reading one fixed key. All of them except
 * getMinimumAllowedAge return null when their key is absent.
 */
package core;

public class CommonProperties {

    private final IPropertyReader reader;

    /**
     * Package-private; CommonHandle.initialize builds the instance over the AssetsPropertyReader
     * singleton.
     */
    CommonProperties(IPropertyReader reader) {
        this.reader = reader;
    }

    public String getCountryCode() {
        return reader.getProperty("country-code");
    }

    public String getPhoneCountryCode() {
        return reader.getProperty("phone-country-code");
    }

    public String getDomainCode() {
        return reader.getProperty("domain-code");
    }

    public String getExperience() {
        return reader.getProperty("experience");
    }

    public String getLocale() {
        return reader.getProperty("locale");
    }

    public String getExternalcustomerId() {
        return reader.getProperty("external-customer-id");
    }

    public String getBraintreeMerchantId() {
        return reader.getProperty("braintree-merchant-id");
    }

    /**
     * Throws a RuntimeException when the key is unset and a NumberFormatException when the value
     * is not an integer; for example, "16" gives 16.
     */
    public int getMinimumAllowedAge() {
        String ageString = reader.getProperty("minimum-allowed-age");
        if (ageString == null) {
            throw new RuntimeException("Minimum allowed age not set");
        }
        return Integer.parseInt(ageString.toString());
    }

    public String getAppServiceAgreementLink() {
        return reader.getProperty("app-service-agreement-link");
    }

    public String getUserAgreementLink() {
        return reader.getProperty("user-agreement-link");
    }

    public String getTermsAndConditionsLink() {
        return reader.getProperty("terms-condition-link");
    }
}
