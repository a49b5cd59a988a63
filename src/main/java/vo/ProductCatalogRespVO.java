package vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the product catalog request: a catalog holding the product lines.
 */
public class ProductCatalogRespVO {

    @SerializedName("product_catalog")
    @Expose
    private ProductCatalog productCatalog;

    /**
     * @return The product_catalog
     */
    public ProductCatalog getProductCatalog() {
        return productCatalog;
    }

    public static class ProductCatalog {

        @SerializedName("product_lines")
        @Expose
        private List<ProductLine> productLines;

        /**
         * @return The product_lines
         */
        public List<ProductLine> getProductLines() {
            return productLines;
        }
    }
}
