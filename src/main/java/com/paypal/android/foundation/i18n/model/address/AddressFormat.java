/*
 * Process-wide singleton holding address formatting state: country, locale, the per-country coarse
 * group, the labels, and a map of strings keyed by address style. A static initializer creates the
 * first instance. reset swaps in a fresh one, so a reference obtained from getInstance before a
 * reset keeps pointing at the old data.
 */
package com.paypal.android.foundation.i18n.model.address;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.i18n.AddressFormatter;

import java.util.HashMap;
import java.util.Locale;

public class AddressFormat {
    private static final DebugLogger logger = DebugLogger.getLogger(AddressFormat.class);

    protected String country;
    protected Locale locale;

    /**
     * Created empty in the constructor and returned by reference from getFormatters, so callers
     * fill and read the same map.
     */
    protected HashMap<AddressFormatter.AddressStyleEnum, String> formatters;
    protected DefinedCountryAddressCoarseGroup definedCountryAddressCoarseGroup;
    protected DefinedAddressLabels definedAddressLabels;

    static protected AddressFormat addressFormat = null;

    protected AddressFormat() {
        formatters = new HashMap<>();
    }

    static {
        addressFormat = new AddressFormat();
    }

    public static AddressFormat getInstance() {
        return addressFormat;
    }

    /**
     * Replaces the instance rather than clearing it; callers must call getInstance again after a
     * reset to see the new holder.
     */
    public static void reset(){
        addressFormat = null;
        addressFormat = new AddressFormat();
    }

    public boolean isLoaded(){
        // All four of country, locale, coarse group and labels must be set; after a reset, every
        // one of them is null, so this returns false.
        return (this.country != null && this.locale != null && this.definedCountryAddressCoarseGroup != null && this.definedAddressLabels != null);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        // Unlike the group and label setters, the country and locale setters accept null.
        this.country = country;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public HashMap<AddressFormatter.AddressStyleEnum, String> getFormatters() {
        return formatters;
    }

    public DefinedCountryAddressCoarseGroup getDefinedCountryAddressCoarseGroup() {
        return definedCountryAddressCoarseGroup;
    }

    public void setDefinedCountryAddressCoarseGroup(DefinedCountryAddressCoarseGroup countryAddressCoarseGroup) {
        CommonContracts.requireNonNull(countryAddressCoarseGroup);
        this.definedCountryAddressCoarseGroup = countryAddressCoarseGroup;
    }

    public DefinedAddressLabels getDefinedAddressLabels() {
        return definedAddressLabels;
    }

    public void setDefinedAddressLabels(DefinedAddressLabels displayLabels) {
        CommonContracts.requireNonNull(displayLabels);
        this.definedAddressLabels = displayLabels;
    }
}
