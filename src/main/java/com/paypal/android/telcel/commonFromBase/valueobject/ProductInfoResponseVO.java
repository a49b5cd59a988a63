/*
 * Gson maps the product_lines object to one ProductLines, not a list, so the reply yields a single
 * product line.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of product-catalogs.
 */
public class ProductInfoResponseVO {

    @Expose
    @SerializedName("product_lines")
    private ProductLines productLines;

    /**
     * Null if the reply had no product_lines.
     */
    public ProductLines getProductLines() {
        return productLines;
    }
}
