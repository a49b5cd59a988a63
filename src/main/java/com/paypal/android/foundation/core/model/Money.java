package com.paypal.android.foundation.core.model;

/**
 * Money represents an amount and currency, allowing expression of zero, negative, positive amounts.
 * Money knows its formatting and how to do basic comparisons.
 */
public interface Money {
    
    /**
     * There is more than one "cent" in many currencies.  For example:
     * <li> $3.33 -> scale 2
     * <li> ¥ 3333 ->scale 0
     * <li> 3 BHD 333 fils -> scale 3
     *
     * @return the position of decimal point
     */
    int getScale();

    /**
     * @return the currency code
     */    
    String getCurrencyCode();
    
    /**
     * @return the long value -- see scale for position of decimal point
     */
    long getValue();
    
    /**
     * The way regular humans write money
     * <li>$23.34
     * <li>¥ 2334
     * <li>2334 BHD 999 fils
     *
     * @return the formatted amount
     */
    String getFormatted();
    
    /**
     * The string used for real debugging
     *
     * @return the debug description
     */
    String getDebugDescription();

    /**
     * For logging
     *
     * @return the description string
     */
    String getDescription();

    //region Arithmetic operations
    // Equality

    /**
     * Returns true if the currencies are identical, does not care about the value attribute
     *
     * @param otherMoney other money to compare with
     * @return the boolean result of whether the two object has the same currency
     */    
    boolean sameCurrency(Money otherMoney);

    /**
     * Returns true if the currency are different
     *
     * @param otherMoney other money to compare with
     * @return the boolean result of whether the two object has different currency
     */ 
    boolean differentCurrency(Money otherMoney);
    
    /**
     * Equality does a currency comparison.  Returns false if different currencies.
     *
     * @param otherMoney money object to compare to
     * @return the boolean result of the equality
     */
    boolean equal(Money otherMoney);

    // Equality to Zero

    /**
     * The boolean result indicating if the money surrounded in money object is zero
     *
     * @return the boolean result of whether the money is zero
     */    
    boolean isZero();

    /**
     * The boolean result indicating if the money surrounded in money object is positive
     *
     * @return the boolean result of whether the money is positive value
     */ 
    boolean isPositive();

    /**
     * The boolean result indicating if the money surrounded in money object is negative
     *
     * @return the boolean result of whether the money is negative value
     */
    boolean isNegative();

    // Comparisons
    boolean lessThan(Money otherMoney);

    /**
     * getValue holds the amount in units of ten to the minus scale. Value 2334 at scale 2 means
     * 23.34, and 3999 at scale 3 means 3.999.
     */
    boolean lessThanOrEqual(Money otherMoney);

    boolean greaterThan(Money otherMoney);

    boolean greaterThanOrEqual(Money otherMoney);

    //endregion
}
