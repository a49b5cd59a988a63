/*
 * Holds the country and locale for a formatter. Its setters reject an empty country and a null
 * locale, and it counts as loaded only once both fields have been set.
 */
package com.paypal.android.foundation.i18n.model;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.Locale;

public class FormatAdapter {
    protected String country;
    protected Locale locale;

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        CommonContracts.requireNonEmptyString(country);
        this.country = country;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public void setLocale(Locale locale) {
        CommonContracts.requireNonNull(locale);
        this.locale = locale;
    }

    /**
     * False until both setters have succeeded at least once.
     */
    public boolean isLoaded() {
        return (this.country != null) && (this.locale != null);
    }
}
