package vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of the catalog. Its name and identifier are sent on as partner details.
 */
public class ProductLine {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("identifier")
    @Expose
    private String identifier;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The identifier
     */
    public String getIdentifier() {
        return identifier;
    }
}
