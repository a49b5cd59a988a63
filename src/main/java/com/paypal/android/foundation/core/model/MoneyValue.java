package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.CurrencyCodeValidator;
import com.paypal.android.foundation.core.legacy.utils.LegacyCurrencyUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reference Immutable implementation of the Money interface.
 */
public class MoneyValue extends DataObject<MutableMoneyValue> implements Parcelable, Formatted, Money, Comparable<Money> {
    //formatter cache

    private static Map<String, NumberFormat> _formatterMap = Collections.synchronizedMap(new HashMap<String, NumberFormat>());

    /**
     * ISO 4217 currency code.
     */
     private String currencyCode;

    /**
     * value of Currency. Divide by scale to get value in currency units.
     */
     private long value;

    /**
     * Returns the formatter for ISO currency code.
     *
     * @param currencyCode ISO 4217 three-character alphabetic code.
     * @return formatter for spcified currency code
     */
    private static NumberFormat initFormatter(String currencyCode) {
         // Formatter for the default locale, with its currency and fraction digits set for this
         // code. It is built once per code and reused from the cache afterwards.
         NumberFormat format = NumberFormat.getCurrencyInstance();
         format.setCurrency(Currency.getInstance(currencyCode));
         // The scale is a power-of-ten factor, so log10 gives the fraction digits. For example,
         // 100 gives 2 (12345 shows as 123.45) and 1 gives 0.
         int scale = (int) Math.log10(CurrencyCodeValidator.scaleForCurrencyCode(currencyCode));
         format.setMaximumFractionDigits(scale);
         format.setMinimumFractionDigits(scale);
         return format;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Internal
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the formatter for ISO currency code.
     *
     * @param currencyCode ISO 4217 three-character alphabetic code. The value must not be null.
     * @return formatter for spcified currency code
     */
    protected static NumberFormat formatterForCurrencyCode(String currencyCode) {
         CommonContracts.requireNonNull(currencyCode);
         // The lookup and insert are done under one lock so that two threads cannot both build and
         // store a formatter for the same code.
         synchronized (_formatterMap) {
              NumberFormat format = _formatterMap.get(currencyCode);
              if (format == null) {
                   format = initFormatter(currencyCode);
                   _formatterMap.put(currencyCode, format);
              }
              return format;
         }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Formatted Support
    ////////////////////////////////////////////////////////////////////////////////

    protected static String formatted(Money money) {
         NumberFormat formatter = formatterForCurrencyCode(money.getCurrencyCode());
         // Values are stored in minor units. Dividing by the scale gives currency units, e.g.
         // 12345 / 100 = 123.45. A power-of-ten divisor always gives a terminating quotient, so
         // the unrounded divide does not throw.
         BigDecimal value = new BigDecimal(money.getValue());
         int scale = money.getScale();
         if (scale != 1) {
              BigDecimal scaler = new BigDecimal(scale);
              value = value.divide(scaler);
         }
         String formatted;
         synchronized (formatter) {
              formatted = formatter.format(value);
         }
         // An empty formatted string fails the contract instead of being shown.
         CommonContracts.ensureNonEmptyString(formatted);
         return formatted;
    }

    /**
     * Use <code>getFormatted()</code> instead.
     */
    @Deprecated
    protected static String formattedShort(Money money) {
        Currency currency = Currency.getInstance(money.getCurrencyCode());
        double displayValue = getDoubleValueFor(money);
        return LegacyCurrencyUtils.formatCorrectlyWithoutCurrencyCode(displayValue, currency, true);
    }

    /**
     * Use <code>getFormatted()</code> instead.
     */
    @Deprecated
    protected static String formattedLong(Money money) {
        Currency currency = Currency.getInstance(money.getCurrencyCode());
        double displayValue = getDoubleValueFor(money);
        return LegacyCurrencyUtils.formatCorrectlyWithCurrecnyCodeAndSymbol(displayValue, currency);
    }

    /**
     * Double amount for the legacy formatters. A scale of 0 is treated as no division, e.g. 1999
     * with scale 100 gives 19.99.
     */
    private static double getDoubleValueFor(Money money){
        double amountDecimal = (double) money.getValue();
        int scale = CurrencyCodeValidator.scaleForCurrencyCode(money.getCurrencyCode());
        double amount;

        if(scale != 0){
            amount = amountDecimal / scale;
        }else{
            amount = amountDecimal;
        }
        return amount;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Comparison
    ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Compares its two MoneyValue for order.
     * <p/>
     * <p>The comparison is performed on the currency code first, followed by the
     * value of the Money.</p>
     *
     * @param money the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     * is less than, equal to, or greater than the specified object.
     */
    @Override
    public int compareTo(Money money) {
        return compare(this, money);
    }

    /**
     * Compares two amounts of money by their currency codes, using lexicographical
     * order, and then by their values. A null amount is ordered before any other.
     *
     * @param money1 first amount of money
     * @param money2 second amount of money
     * @return a negative integer, zero, or a positive integer as the first amount
     * is less than, equal to, or greater than the second
     */
    protected static int compare(Money money1, Money money2) {
        // Also covers both arguments being null, which compare as equal.
        if (money1 == money2) return 0;

        // A null amount sorts before any non-null amount.
        if (money1 == null) return -1;

        if (money2 == null) return 1;

        // Currency code decides first, by string order. So "EUR" 1000000 sorts before "USD" 1, and
        // values are compared only within one currency.
        int retval = money1.getCurrencyCode().compareTo(money2.getCurrencyCode());
        if (retval == 0) {
            // Explicit comparison rather than subtraction, because the long difference could
            // overflow or be truncated when cast to int.
            retval = money1.getValue() < money2.getValue() ? -1 : money1.getValue() > money2.getValue() ? 1 : 0;
        }

        return retval;
    }

    @Override
    public String getFormatted() {
        return formatted(this);
    }

    /**
     * Use <code>getFormatted()</code> instead.
     */
    @Deprecated
    public String getFormattedShort() {
        return formattedShort(this);
    }

    /**
     * Use <code>getFormatted()</code> instead.
     */
    @Deprecated
    public String getFormattedLong() {
        return formattedLong(this);
    }

    @Override
    public List<String> getFormattedLines() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public List<Object> getFormattedParts() {
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // PropertySet Support
    ////////////////////////////////////////////////////////////////////////////////

    public static class MoneyValuePropertySet extends PropertySet {
        public static final String KEY_moneyValue_currencyCode = "currencyCode";
        public static final String KEY_moneyValue_value = "value";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The currency code is required, non-empty and validated. The value below gets no
            // traits except sensitive, which is set after the property is created.
            addProperty(Property.stringProperty(KEY_moneyValue_currencyCode, PropertyTraits.traits().required().nonEmpty().sensitive(), CurrencyCodeValidator.makeValidatorList()));
            Property property = Property.longProperty(KEY_moneyValue_value, null);
            property.getTraits().setSensitive();
            addProperty(property);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Property Support Implementation
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected Class propertySetClass() {
        return MoneyValuePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return MutableMoneyValue.class;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Initializer Support
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the MonoyValue object.
     *
     * @param json
     * @param context
     */
    protected MoneyValue(JSONObject json, ParsingContext context) {
        super(json, context);
        CommonContracts.requireNonNull(json);
        CommonContracts.requireAny(context);

        // The fields mirror the parsed properties. Parcel reads set both again in
        // setMembersAndPropertySet.
        this.currencyCode = (String) getObject(MoneyValuePropertySet.KEY_moneyValue_currencyCode);
        this.value = getLong(MoneyValuePropertySet.KEY_moneyValue_value);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Money interface Support
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * ISO 4217 currency code
     *
     * @return Currency Code
     */
    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Currency amount value is interpreted depending on the scale value.
     *
     * @return Amount value
     */
    @Override
    public long getValue() {
        return value;
    }

    /**
     * Scale used to interpret monetary value. See <code>getValue()</code>
     *
     * @return the scale for the currency code of this Money
     */
    @Override
    public int getScale() {
        // Derived from the currency code on each call and never stored, so it is neither parcelled
        // nor parsed.
        return CurrencyCodeValidator.scaleForCurrencyCode(this.currencyCode);
    }

    /**
     * Is this Money negative?
     *
     * @return true if this currency amount is negative, false otherwise
     */
    @Override
    public boolean isNegative() {
        return getValue() < 0;
    }

    /**
     * Is this Money positive?
     *
     * @return true if this currency amount is positive, false otherwise
     */
    @Override
    public boolean isPositive() {
        return getValue() > 0;
    }

    /**
     * Is this Money zero?
     *
     * @return true if this currency amount is zero, false otherwise
     */
    @Override
    public boolean isZero() {
        return getValue() == 0;
    }

    /**
     * Is the argument equal to this Money?
     *
     * @param money
     * @return boolean indicating whether the two amounts of money are equal
     */
    @Override
    public boolean equal(Money money) {
        CommonContracts.requireNonNull(money);
        // Uses compareTo, so only the currency code and value count. Scale follows from the code.
        return compareTo(money) == 0;
    }

    /**
     * Is this instance less than the argument?
     *
     * @param money
     * @return boolean indicating whether the first amount of money is less
     * than the second amount of money
     */
    @Override
    public boolean lessThan(Money money) {
        CommonContracts.requireNonNull(money);
        return compareTo(money) < 0;
    }

    /**
     * Is this instance less than or equal to the argument?
     *
     * @param money
     * @return boolean indicating whether the first amount of money is less
     * or equal to the second amount of money
     */
    @Override
    public boolean lessThanOrEqual(Money money) {
        CommonContracts.requireNonNull(money);
        return compareTo(money) <= 0;
    }

    /**
     * Is this instance greater than the argument?
     *
     * @param money
     * @return boolean indicating whether the first amount of money is greater
     * than the second amount of money
     */
    @Override
    public boolean greaterThan(Money money) {
        CommonContracts.requireNonNull(money);
        return compareTo(money) > 0;
    }

    /**
     * Is this instance greater than or equal to the argument?
     *
     * @param money
     * @return boolean indicating whether the first amount of money is greater
     * or equal to the second amount of money
     */
    @Override
    public boolean greaterThanOrEqual(Money money) {
        CommonContracts.requireNonNull(money);
        return compareTo(money) >= 0;
    }

    /**
     * Is the currency code of the argument the same as for this Money?
     *
     * @param money
     * @return true if the argument's currency code is not null, and
     * it's the same as for this money, false otherwise
     */
    @Override
    public boolean sameCurrency(Money money) {
        CommonContracts.requireNonNull(money);
        // Only currency codes are compared; the amounts play no part.
        return (this == money || money != null && getCurrencyCode().compareTo(money.getCurrencyCode()) == 0);
    }

    /**
     * Is the currency code of the argument different from this Money?
     *
     * @param money
     * @return true if the argument's currency code is
     * different from this money, false otherwise
     */
    @Override
    public boolean differentCurrency(Money money) {
        CommonContracts.requireNonNull(money);
        return !sameCurrency(money);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Object implementation
    ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Compared criteria are currency code, value and scale.
     *
     * @param o object to compare with
     * @return True if compared criteria are equal, False otherwise
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MoneyValue)) {
            return false;
        }

        MoneyValue that = (MoneyValue) o;

        // Compared even though it follows from the currency code, so equals and hashCode use the
        // same three fields.
        if (this.getScale() != that.getScale()) {
            return false;
        }
        if (this.value != that.value) {
            return false;
        }
        if (currencyCode != null ? !currencyCode.equals(that.currencyCode) : that.currencyCode != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = (currencyCode != null ? currencyCode.hashCode() : 0);
        // Folds the 64-bit value into an int using both halves, the usual Long hash.
        result = 31 * result + (int) (value ^ (value >>> 32));
        result = 31 * result + getScale();
        return result;
    }

    /**
     * Returns a user-friendly description of the object.
     *
     * @return a user friendly description of this object
     */
    @Override
    public String getDescription() {
        return getFormatted();
    }

    /**
     * Returns a developer-friendly description of the object.
     *
     * @return a developer-friendly description of the object
     */
    @Override
    public String getDebugDescription() {
        String className = getClass().getSimpleName();
        // Locale.US keeps the digits and format stable whatever the device locale is.
        return String.format(Locale.US, "%s{ currencyCode: \"%s\", value:%d, scale:%d }", className, getCurrencyCode(), getValue(), getScale());
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Parcelable Support
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void setMembersAndPropertySet(Parcel parcel) {
        // Both properties are fetched before reading, then set to the read values, so fields and
        // property set agree after unparcelling.
        Property currencyCodeProperty = getPropertySet().getProperty(MoneyValuePropertySet.KEY_moneyValue_currencyCode);
        Property amountValueProperty = getPropertySet().getProperty(MoneyValuePropertySet.KEY_moneyValue_value);
        // The read order must match writeToParcel: the string first, then the long.
        this.currencyCode = parcel.readString();
        this.value = parcel.readLong();
        currencyCodeProperty.setObject(this.currencyCode);
        amountValueProperty.setObject(this.value);
    }

    protected MoneyValue(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match setMembersAndPropertySet. Only these two fields are written,
        // and scale is recomputed on read.
        out.writeString(this.currencyCode);
        out.writeLong(this.value);
    }

    public static final Parcelable.Creator<MoneyValue> CREATOR = new Parcelable.Creator<MoneyValue>() {
        @Override
        public MoneyValue createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public MoneyValue readFromParcel(Parcel parcel) {
            return new MoneyValue(parcel);
        }

        @Override
        public MoneyValue[] newArray(int size) {
            return allocateArray(size);
        }

        public MoneyValue[] allocateArray(int size) {
            return new MoneyValue[size];
        }
    };
}
