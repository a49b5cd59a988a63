/*
 * Models one purchased item (name, description, SKU, quantity, unit price, optional total price
 * and optional discounts), parsed from JSON by DataObject using the nested
 * PurchasedItemPropertySet. Java runs the simple field initializers after super(json, context) and
 * before the constructor body, so quantity and unitPrice are already known when the body derives
 * totalPrice. When the JSON has no total price and the quantity is exactly one, the unit price
 * stands in as the total. In every other case a missing total stays null.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * This represents details of an item. See
 * <p>the parent PurchasePaymentActivityDetails
 *
 */
public class PurchasedItem extends DataObject {

    private final String name = getString(PurchasedItemPropertySet.KEY_PurchasedItem_name);
    private final String description = getString(PurchasedItemPropertySet.KEY_PurchasedItem_description);
    private final String sku = getString(PurchasedItemPropertySet.KEY_PurchasedItem_sku);
    /**
     * The totalPrice fallback in the constructor compares this to 1, and initializer order
     * guarantees it is set before the constructor body runs.
     */
    private final long quantity = getLong(PurchasedItemPropertySet.KEY_PurchasedItem_quantity);
    private final MoneyValue unitPrice = getObject(PurchasedItemPropertySet.KEY_PurchasedItem_unitPrice);
    // there is logic below to calculate this if it isn't retrieved
    private final MoneyValue totalPrice;
    private final List<Discount> discounts;

    protected PurchasedItem(JSONObject json, ParsingContext context) {
        super(json, context);
        // total price is optional; a single item falls back to its unit price
        MoneyValue totalPrice = getObject(PurchasedItemPropertySet.KEY_PurchasedItem_totalPrice);
        // Examples: with quantity 1, a unit price of 5.00 and no totalPrice, the total becomes
        // 5.00; with quantity 3 and no totalPrice it stays null, since nothing is multiplied. A
        // totalPrice present in the JSON is always kept as is.
        if (totalPrice == null && quantity == 1) {
            // This shares the same MoneyValue reference as unitPrice rather than a separate
            // object.
            totalPrice = unitPrice;
        }
        this.totalPrice = totalPrice;
        this.discounts = getObject(PurchasedItemPropertySet.KEY_PurchasedItem_discounts);
    }

    @Override
    protected Class propertySetClass() {
        return PurchasedItem.PurchasedItemPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /** @return a name of item */
    public String getName() {
        return name;
    }

    /** @return description of item */
    public String getDescription() {
        return description;
    }

    /** @return stock-keeping unit of item */
    public String getSku() {
        return sku;
    }

    /** @return quantity of the item */
    public long getQuantity() {
        return quantity;
    }

    /** @return total price of item; may be null */
    @Nullable
    public MoneyValue getTotalPrice() {
        return totalPrice;
    }

    /** @return unit price of item */
    public MoneyValue getUnitPrice() {
        return unitPrice;
    }

    /** @return list of discount on the item; may be null */
    public List<Discount> getDiscounts() {
        return discounts;
    }

    // Start of property set.
    public static class PurchasedItemPropertySet extends PropertySet {
        public static final String KEY_PurchasedItem_name = "name";
        public static final String KEY_PurchasedItem_description = "description";
        public static final String KEY_PurchasedItem_sku = "sku";
        public static final String KEY_PurchasedItem_quantity = "quantity";
        public static final String KEY_PurchasedItem_unitPrice = "unitPrice";
        public static final String KEY_PurchasedItem_totalPrice = "totalPrice";
        public static final String KEY_PurchasedItem_discounts = "discounts";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_PurchasedItem_name, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.stringProperty(KEY_PurchasedItem_description, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_PurchasedItem_sku, PropertyTraits.traits().optional().sensitive(), null));
            // quantity is the only property here registered without traits, and the constructor's
            // fallback depends on its parsed value.
            addProperty(Property.longProperty(KEY_PurchasedItem_quantity, null));
            addProperty(Property.modelProperty(KEY_PurchasedItem_unitPrice, MoneyValue.class, PropertyTraits.traits().required(), null));
            // This total is optional; when it is absent and quantity is 1, the constructor
            // substitutes unitPrice, so getTotalPrice can still return a value.
            addProperty(Property.modelProperty(KEY_PurchasedItem_totalPrice, MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.listProperty(KEY_PurchasedItem_discounts, Discount.class, PropertyTraits.traits().optional(), null));
        }
    }
}
