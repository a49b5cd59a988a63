/*
 * Extends the base payment activity details with purchase data: optional tax, subtotal, shipping,
 * handling and insurance amounts, discount and item lists, a delayed-payment subtype, customer
 * contact and an email-suppression flag. The nested property set first takes the parent's
 * properties and then registers the purchase ones, and propertySetClass points parsing at that
 * set. Every field is filled by an initializer that runs after the PaymentActivityDetails
 * constructor returns, reading by literal key strings that must match those passed to addProperty.
 * The suppression flag is derived once during construction by matching suppressed item names
 * against SuppressedEnum.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * This represents data contained in a Purchase payment. It inherits from PaymentActivityDetails and
 * adds amounts, items, discounts and customer contact info.
 *
 */
public class PurchasePaymentActivityDetails extends PaymentActivityDetails {

    /**
     * These constants are the type of the delayedPaymentType field; that property is produced by
     * DelayedPaymentTypesPropertyTranslator rather than by a model class.
     */
    public enum PaymentSubTypeEnum {
        PayAfterDelivery,
        PayUponInvoice,
        Hermes,
        All,
        Unknown,
    }

    /**
     * These keys are plain strings repeated in defineProperties below, so renaming one side alone
     * leaves the field reading a key that no property declares.
     */
    private final MoneyValue taxAmount = getObject("taxAmount");
    private final MoneyValue subTotalAmount = getObject("subTotalAmount");
    private final MoneyValue shippingAmount = getObject("shippingAmount");
    private final MoneyValue handlingAmount = getObject("handlingAmount");
    private final MoneyValue insuranceAmount = getObject("insuranceAmount");
    /**
     * The element types here match the classes given to listProperty for the same keys, Discount
     * and PurchasedItem.
     */
    private final List<Discount> discounts = getObject("discounts");
    private final List<PurchasedItem> items = getObject("items");

    private final PurchasePaymentActivityDetails.PaymentSubTypeEnum delayedPaymentType = getObject("delayedPaymentType");

    private final CustomerContact customerContact = getObject("customerContact");
    /**
     * Computed once while the object is built; suppressedItems is not kept as a field, so only
     * this boolean survives, and a null or empty list gives false.
     */
    private final boolean isEmailSuppressed = isSuppressedFieldsAvailable(getObject("suppressedItems"));

    protected PurchasePaymentActivityDetails(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return PurchasePaymentActivityDetails.PurchasePaymentActivityDetailsPropertySet.class;
    }

    /** @return tax amount of the payment */
    public MoneyValue getTaxAmount() {
        return taxAmount;
    }

    /** @return sub total amount of the payment */
    public MoneyValue getSubTotalAmount() {
        return subTotalAmount;
    }

    /** @return shipping amount of the payment */
    public MoneyValue getShippingAmount() {
        return shippingAmount;
    }

    /** @return handling amount of the payment */
    public MoneyValue getHandlingAmount() {
        return handlingAmount;
    }

    /** @return insurance amount of the payment */
    public MoneyValue getInsuranceAmount() {
        return insuranceAmount;
    }

    /** @return list of discounts of the payment */
    public List<Discount> getDiscounts() {
        return discounts;
    }

    /** @return list of items of the payment */
    public List<PurchasedItem> getItems() {
        return items;
    }

    /** @return delayed payment type of the payment; may be null */
    @Nullable
    public PurchasePaymentActivityDetails.PaymentSubTypeEnum getDelayedPaymenType() {
        return delayedPaymentType;
    }

    /**
     * @return customer's contact info, or null if it was not provided
     */
    @Nullable
    public CustomerContact getCustomerContact() {
        return customerContact;
    }

    /**
     * @return true when one of the suppressed items names an email field; otherwise, false.
     */
    public boolean isEmailSuppressed() {
        return isEmailSuppressed;
    }

    /**
     * Returns true as soon as any item's field name equals one of the SuppressedEnum names.
     * Example: items named "counterParty.phone" then "customerContact.email" give no match for the
     * first and true on the second against CUSTOMER_CONTACT_EMAIL. An item whose name is null
     * never matches, because equals is called on the enum's non-null string.
     */
    private static boolean isSuppressedFieldsAvailable(List<SuppressedItem> suppressedItems) {
        // The null check keeps the for-each from throwing NullPointerException when the optional
        // list is absent.
        if (suppressedItems != null && suppressedItems.size() > 0) {
            for (SuppressedItem suppressedItem : suppressedItems) {
                for (PurchasePaymentActivityDetails.SuppressedEnum suppressedEnum : PurchasePaymentActivityDetails.SuppressedEnum.values()) {
                    if (suppressedEnum.getFieldName().equals(suppressedItem.getFieldName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * These are the field names that count as email suppression; adding a constant here makes
     * isEmailSuppressed match that name too, since the loop walks values().
     */
    enum SuppressedEnum {
        COUNTER_PARTY_EMAIL("counterParty.email"),
        CUSTOMER_CONTACT_EMAIL("customerContact.email");

        String fieldName;

        SuppressedEnum(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }
    }

    static class PurchasePaymentActivityDetailsPropertySet extends PaymentActivityDetails.PaymentActivityDetailsPropertySet {

        @Override
        protected void defineProperties() {
            // super.defineProperties registers the PaymentActivityDetails properties first, and
            // then these ten purchase properties follow.
            super.defineProperties();
            addProperty(Property.modelProperty("taxAmount", MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty("subTotalAmount", MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty("shippingAmount", MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty("handlingAmount", MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty("insuranceAmount", MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty("discounts", Discount.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty("items", PurchasedItem.class, PropertyTraits.traits().optional().sensitive(), null));
            // The value of this property comes from DelayedPaymentTypesPropertyTranslator instead
            // of a nested model, and unlike most properties here it is not marked sensitive.
            addProperty(Property.translatorProperty("delayedPaymentType", new DelayedPaymentTypesPropertyTranslator(), PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("customerContact", CustomerContact.class, PropertyTraits.traits().optional().sensitive(), null));
            // suppressedItems has no field of its own; it is read only in the isEmailSuppressed
            // initializer.
            addProperty(Property.listProperty("suppressedItems", SuppressedItem.class, PropertyTraits.traits().optional(), null));
        }
    }
}
