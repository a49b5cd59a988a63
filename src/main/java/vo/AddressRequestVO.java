package vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the address suggest request: the partial address and how closely suggestions must match
 * it (for example "LOCALITY_LEVEL").
 */
public class AddressRequestVO {

    @SerializedName("matching_scope")
    @Expose
    private String matchingScope;
    @SerializedName("address")
    @Expose
    private AddressRequest address;

    /**
     * @param matchingScope The matching_scope
     */
    public void setMatchingScope(String matchingScope) {
        this.matchingScope = matchingScope;
    }

    /**
     * @param address The address
     */
    public void setAddress(AddressRequest address) {
        this.address = address;
    }
}
