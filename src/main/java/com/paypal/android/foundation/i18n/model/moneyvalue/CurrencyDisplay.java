/*
 * Holds the values used to show a currency amount, and they can be changed: format patterns,
 * symbol, display name, code, digit count and device locale. There is no explicit constructor, so
 * every field starts null and stays null until its setter is called. Each setter rejects null
 * through CommonContracts.requireNonNull, so a value that has been set cannot be cleared back to
 * null through the setters.
 */
package com.paypal.android.foundation.i18n.model.moneyvalue;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * Contains the properties required to display currency amounts in various ways.
 */
public class CurrencyDisplay {

    /* The properties of the currency style. */

    protected String currencyFormat;
    /**
     * The fields are protected, so subclasses and classes in this package can assign them
     * directly, bypassing the setters' null checks.
     */
    protected String decimalFormat;
    protected String symbol;
    protected String displayName;
    protected String currencyCode;
    /**
     * Boxed Integer, so an unset digit count reads as null from getDigits rather than as zero.
     */
    protected Integer digits;
    protected String deviceLocale;

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public void setCurrencyFormat(String currencyFormat) {
        CommonContracts.requireNonNull(currencyFormat);
        this.currencyFormat = currencyFormat;
    }

    public String getDecimalFormat() {
        return decimalFormat;
    }

    public void setDecimalFormat(String decimalFormat) {
        CommonContracts.requireNonNull(decimalFormat);
        this.decimalFormat = decimalFormat;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        CommonContracts.requireNonNull(symbol);
        this.symbol = symbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CommonContracts.requireNonNull(currencyCode);
        this.currencyCode = currencyCode;
    }

    public Integer getDigits() {
        return digits;
    }

    public void setDigits(Integer digits) {
        CommonContracts.requireNonNull(digits);
        this.digits = digits;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    public void setDeviceLocale(String deviceLocale) {
        CommonContracts.requireNonNull(deviceLocale);
        this.deviceLocale = deviceLocale;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        CommonContracts.requireNonNull(displayName);
        this.displayName = displayName;
    }
}
