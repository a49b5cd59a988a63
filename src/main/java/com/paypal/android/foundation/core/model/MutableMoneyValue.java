/*
 * Editable money amount stored as a currency code plus a long value already multiplied by the
 * currency's scale, with MoneyValue as its immutable baseline. A static factory scales a rational
 * number and returns the object only if its properties validate. Comparison and formatting
 * delegate to MoneyValue static methods through the Money interface, so mutable and immutable
 * amounts can be compared with each other. The relational helpers build on compareTo.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.CurrencyCodeValidator;

import java.util.Locale;

public class MutableMoneyValue extends MutableDataObject<MoneyValue, MutableMoneyValue> implements Money, Comparable<Money> {
    public static final Parcelable.Creator<MutableMoneyValue> CREATOR =
            new Parcelable.Creator<MutableMoneyValue>() {
                public MutableMoneyValue createFromParcel(Parcel in) {
                    return readParcel(in);
                }

                public MutableMoneyValue[] newArray(int size) {
                    return allocArray(size);
                }

                public MutableMoneyValue readParcel(Parcel in) {
                    return new MutableMoneyValue(in);
                }

                public MutableMoneyValue[] allocArray(int size) {
                    return new MutableMoneyValue[size];
                }
            };

    @Override
    public Class propertySetClass() {
        return MoneyValue.MoneyValuePropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return MoneyValue.class;
    }


    public MutableMoneyValue() {
        super();
    }

    public MutableMoneyValue(MoneyValue baselineObject) {
        super(baselineObject);
    }

    public MutableMoneyValue(MutableMoneyValue mutableObject) {
        super(mutableObject);
    }

    public MutableMoneyValue(Parcel in) {
        super(in);

        // Re-stores the parcelled value as a Long. getValue converts whatever Number type JSON
        // parsing produced, so later reads see a consistent Long.
        this.setLong(this.getValue(), "value");
    }

    private MutableMoneyValue(Number value, String currencyCode) {
        // The currency must be set first, because getScale derives the multiplier from it.
        this.setCurrencyCode(currencyCode);
        /* scale the rational value into a long for storage */
        Double scaledValue = Math.rint(value.doubleValue() * (double)this.getScale());
        // Math.rint rounds half to even: with a scale of 100, 0.125 becomes 12.5 and then 12,
        // while 0.375 becomes 37.5 and then 38. A NaN, infinite or out-of-long-range result stores
        // 0 instead.
        boolean valueIsInRange = !(Double.isNaN(scaledValue) || Double.isInfinite(scaledValue));
        valueIsInRange = (valueIsInRange && ((scaledValue >= (double)Long.MIN_VALUE) && (scaledValue <= (double)Long.MAX_VALUE)));
        if (valueIsInRange) {
            this.setValue(scaledValue.longValue());
        } else {
            //something went wrong
            this.setValue(0);
            CommonContracts.requireShouldNeverReachHere();
        }
    }

    public static MutableMoneyValue createIfValid(Number value, String currencyCode) {
        // Returns null instead of the object when its properties fail validation, so callers must
        // check for null.
        MutableMoneyValue moneyValue = new MutableMoneyValue(value, currencyCode);
        return ((!moneyValue.getPropertySet().hasValidProperties(ParsingContext.makeLocalParsingContext(moneyValue)))? null : moneyValue);
    }

    //Money implementation
    @Override
    public String getCurrencyCode() { return (String) this.getObject("currencyCode"); }

    public void setCurrencyCode(String value) {
        this.setObject(value, "currencyCode");
    }

    @Override
    public long getValue() {
        return this.getLong("value");
    }

    public void setValue(long value) {
        this.setLong(value, "value");
    }

    @Override
    public int getScale() {
        // The scale is recomputed from the currency code on every call. Changing the currency
        // without adjusting the value therefore changes the amount the stored long represents.
        return CurrencyCodeValidator.scaleForCurrencyCode(this.getCurrencyCode());
    }

    @Override
    public int compareTo(Money another) {
        // Delegates to MoneyValue.compare, so any Money implementation, mutable or immutable, can
        // be compared.
        return MoneyValue.compare(this, another);
    }

    @Override
    public String getFormatted() {
        return MoneyValue.formatted(this);
    }

    @Deprecated
    public String getFormattedShort() {
        return MoneyValue.formattedShort(this);
    }

    @Deprecated
    public String getFormattedLong() {
        return MoneyValue.formattedLong(this);
    }

    @Override
    public String getDescription() {
        return this.getFormatted();
    }

    @Override
    public String getDebugDescription() {
        String className = this.getClass().getSimpleName();
        // Locale.US keeps the formatted output the same regardless of the device locale.
        return String.format(Locale.US, "%s{ currencyCode: \"%s\", value:%d, scale:%d }", className, this.getCurrencyCode(), this.getValue(), this.getScale());
    }

    public boolean isNegative() {
        // The sign tests read the scaled long directly, since multiplying by a positive scale does
        // not change the sign.
        return this.getValue() < 0 ;
    }

    public boolean isPositive() {
        return this.getValue() > 0 ;
    }

    public boolean isZero() {
        return this.getValue() == 0L;
    }

    public boolean equal(Money other) {
        CommonContracts.requireNonNull(other);
        // This helper and the other relational helpers depend only on the sign of compareTo.
        return this.compareTo(other) == 0;
    }

    public boolean lessThan(Money other) {
        CommonContracts.requireNonNull(other);
        return this.compareTo(other) < 0;
    }

    public boolean lessThanOrEqual(Money other) {
        CommonContracts.requireNonNull(other);
        return this.compareTo(other) <= 0;
    }

    public boolean greaterThan(Money other) {
        CommonContracts.requireNonNull(other);
        return this.compareTo(other) > 0;
    }

    public boolean greaterThanOrEqual(Money other) {
        CommonContracts.requireNonNull(other);
        return this.compareTo(other) >= 0;
    }

    public boolean sameCurrency(Money other) {
        CommonContracts.requireNonNull(other);
        // Currency codes are compared as exact strings with compareTo, so codes that differ only
        // in letter case count as different currencies.
        return (this == other) || (other != null && (this.getCurrencyCode().compareTo(other.getCurrencyCode()) == 0));
    }

    public boolean differentCurrency(Money other) {
        CommonContracts.requireNonNull(other);
        return !sameCurrency(other);
    }
}
