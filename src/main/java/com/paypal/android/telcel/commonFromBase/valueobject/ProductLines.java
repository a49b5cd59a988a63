package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The product line of the catalogue reply: the partner's name and identifier and its products.
 */
public class ProductLines {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("identifier")
    private String identifier;
    @Expose
    @SerializedName("products")
    private List<Product> products;

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<Product> getProducts() {
        return products;
    }
}
