package vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The partial address an address suggestion is asked for: country code and postal code.
 */
public class AddressRequest {

    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;

    /**
     * @param countryCode The country_code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @param postalCode The postal_code
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
