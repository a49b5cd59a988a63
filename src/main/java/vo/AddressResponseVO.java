package vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the address suggest request: the addresses that match the requested one.
 */
public class AddressResponseVO {

    @SerializedName("addresses")
    @Expose
    private List<AddressRequest> addresses;

    /**
     * @return The addresses
     */
    public List<AddressRequest> getAddresses() {
        return addresses;
    }
}
