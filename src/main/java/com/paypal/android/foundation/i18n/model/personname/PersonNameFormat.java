/*
 * Keeps process-wide person-name settings in one shared instance: country, locale, the country's
 * script group, the labels and a map of formatter strings per NameFormatTypeEnum. The instance is
 * created in the static initializer and read through getInstance; callers fill it through the
 * validating setters and can test isLoaded before use, while reset swaps in a fresh empty
 * instance.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.i18n.PersonNameFormatter;

import java.util.HashMap;
import java.util.Locale;

public class PersonNameFormat {



    protected String country;
    protected Locale locale;
    protected DefinedCountryLanguageGroup mDefinedCountryLanguageGroup;
    protected DefinedPersonNameLabels mDefinedPersonNameLabels;
    /**
     * Created empty in the constructor; getFormatters hands out this same map, so entries callers
     * put into it stay in this instance.
     */
    protected HashMap<PersonNameFormatter.NameFormatTypeEnum, String> formatters;

    private static final DebugLogger logger;

    protected static PersonNameFormat sPersonNameFormat = null;
    static {
        logger = DebugLogger.getLogger(PersonNameFormat.class);

        sPersonNameFormat = new PersonNameFormat();
    }

    protected PersonNameFormat() {
        formatters = new HashMap<>();
    }

    public static PersonNameFormat getInstance() {
        return sPersonNameFormat;
    }

    /**
     * Only the static reference changes; any caller still holding the old instance from
     * getInstance keeps its old data.
     */
    public static void reset() {
        sPersonNameFormat = null;
        sPersonNameFormat = new PersonNameFormat();
    }

    public boolean isLoaded(){
        // The formatters map is not part of this check, so an instance can report loaded while the
        // map is still empty.
        return country != null && locale != null && mDefinedCountryLanguageGroup != null && mDefinedPersonNameLabels != null;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        CommonContracts.requireNonEmptyString(country);
        this.country = country;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        CommonContracts.requireNonNull(locale);
        this.locale = locale;
    }

    public DefinedCountryLanguageGroup getDefinedCountryLanguageGroup() {
        return mDefinedCountryLanguageGroup;
    }

    public void setDefinedCountryLanguageGroup(DefinedCountryLanguageGroup definedCountryLanguageGroup) {
        CommonContracts.requireNonNull(definedCountryLanguageGroup);
        this.mDefinedCountryLanguageGroup = definedCountryLanguageGroup;
    }

    public DefinedPersonNameLabels getDefinedPersonNameLabels() {
        return mDefinedPersonNameLabels;
    }

    public void setDefinedPersonNameLabels(DefinedPersonNameLabels definedPersonNameLabels) {
        CommonContracts.requireNonNull(definedPersonNameLabels);
        this.mDefinedPersonNameLabels = definedPersonNameLabels;
    }

    public HashMap<PersonNameFormatter.NameFormatTypeEnum, String> getFormatters() {
        return formatters;
    }
}
