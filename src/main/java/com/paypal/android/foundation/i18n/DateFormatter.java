package com.paypal.android.foundation.i18n;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.util.ResourceUtil;
import com.paypal.android.foundation.i18n.data.formatterConfigure.FormatterFileConfigure;
import com.paypal.android.foundation.i18n.model.date.DateFormat;
import com.paypal.android.foundation.i18n.model.date.DefinedDateGroup;
import com.paypal.android.foundation.i18n.model.date.DefinedDatePatterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date Formatter
 *
 * This class provides date formatting services based on the Date and Time
 * formats.
 */
public class DateFormatter {

    /**
     * singleton
     */
    protected static DateFormatter sDateFormatter = new DateFormatter();

    /**
     * Master date patterns description enumeration.
     */
    public enum DateStyleEnum {
        /**
         * Format defined in CLDR "full" for the date only.
         */
        DATE_FULL_STYLE,
        /**
         * Format defined in CLDR "full" for the date only and in short format for the time only.
         */
        DATE_FULL_TIME_SHORT_STYLE,
        /**
         * Format defined in CLDR "long" for the date only.
         */
        DATE_LONG_STYLE,
        /**
         * Format defined in CLDR "medium" for the date only.
         */
        DATE_MEDIUM_STYLE,
        /**
         * Format defined in CLDR "short" for the date only.
         */
        DATE_SHORT_STYLE,
        /**
         * Format defined in CLDR "full" both for the date and the time.
         */
        DATE_TIME_FULL_STYLE,
        /**
         * Format defined in CLDR "long" style for the time only.
         */
        TIME_LONG_STYLE,
        /**
         * Format defined in CLDR "short" style for the time only.
         */
        TIME_SHORT_STYLE,
        /**
         * Format defined in CLDR for stand-alone weekday.
         */
        DATE_E_STYLE,
        /**
         * Format defined in CLDR for date in year, abbreviated month.
         */
        DATE_GyMMM_STYLE,
        /**
         * Format defined in CLDR for abbreviated month.
         */
        DATE_MMM_STYLE,
        /**
         * Format defined in CLDR for date in month, weekday, day.
         */
        DATE_MMMEd_STYLE,
        /**
         * Format defined in CLDR for date in abbreviated month, day.
         */
        DATE_MMMd_STYLE,
        /**
         * Format defined in CLDR for 12 hour format with no leading 0s.
         */
        DATE_h_STYLE,
        /**
         * Format defined in CLDR for date in year, numerical month.
         */
        DATE_yMM_STYLE,
        /**
         * Format defined in CLDR for date in year, abbreviated month.
         */
        DATE_yMMM_STYLE,
        /**
         * Format defined in CLDR for date in year, month, day.
         */
        DATE_yMd_STYLE,
        /**
         * Format defined in CLDR for date in year, MMMM format.
         */
        DATE_yyyyMMMM_STYLE,
    }

    /**
     * Selects which localized label getLabel() returns.
     */
    public enum DateLabelEnum {
        /**
         * Return the date label for short creditcard expiration date
         */
        CREDITCARD_EXP_SHORT_LABEL,
        /**
         * Return the date label for long creditcard expiration date
         */
        CREDITCARD_EXP_LONG_LABEL,
        /**
         * Return the date label for full date
         */
        FULLDATE_LABEL,
    }

    /**
     * Obtain the DateFormatter instance
     *
     * @return DateFormatter instance
     */
    public static DateFormatter getInstance() {
        return sDateFormatter;
    }

    /**
     * format the date with given style on the account locale
     *
     * @param date
     * @param dseEnum
     * @return
     */
    @Nullable
    public String format(@NonNull Date date, @NonNull DateFormatter.DateStyleEnum dseEnum) {
        // Both arguments are checked before the loaded test, so a null argument is rejected even
        // when no date data has been loaded.
        CommonContracts.requireNonNull(date);
        CommonContracts.requireNonNull(dseEnum);

        String str = null;
        // Returns null rather than a fallback when DateFormat has not loaded; callers must handle
        // that case.
        if (DateFormat.getInstance().isLoaded()) {
            String format = this.getFormatPattern(dseEnum);
            // A style whose pattern is missing from the loaded data fails here instead of being
            // handed to SimpleDateFormat.
            CommonContracts.requireNonNull(format);
            // A new SimpleDateFormat is built per call because instances are not thread-safe and
            // must not be shared across callers.
            SimpleDateFormat df = new SimpleDateFormat(format, DateFormat.getInstance().getLocale());
            str = df.format(date);
        }
        return str;
    }

    /**
     * format the date with given style for the given locale
     *
     * @param context
     * @param date
     * @param dseEnum
     * @param locale
     * @return
     */
    @Nullable
    public String format(@NonNull Context context, @NonNull Date date, @NonNull DateFormatter.DateStyleEnum dseEnum, @NonNull Locale locale) {
        CommonContracts.requireNonNull(date);
        CommonContracts.requireNonNull(dseEnum);

        String str = null;
        // Still gated on the main DateFormat being loaded, even though the pattern below is read
        // from the per-locale asset file.
        if (DateFormat.getInstance().isLoaded()) {
            String format = this.getFormatPattern(context, dseEnum, locale);
            CommonContracts.requireNonNull(format);
            // The caller's locale supplies month and weekday names here, not the account locale
            // used by the other overload.
            SimpleDateFormat df = new SimpleDateFormat(format, locale);
            str = df.format(date);
        }
        return str;
    }

    /**
     * return the formatter pattern for given style on the main locale
     *
     * @param dseEnum date format style
     * @return date format pattern
     */
    @Nullable
    public String getFormatPattern(@NonNull DateFormatter.DateStyleEnum dseEnum) {
        CommonContracts.requireNonNull(dseEnum);
        // Reads the patterns already loaded for the account locale; nothing is read from assets
        // here.
        return !DateFormat.getInstance().isLoaded() ? null : getPatternStyle(dseEnum, DateFormat.getInstance().getDefinedDatePatterns());
    }

    /**
     * return the formatter pattern for given style on given locale.
     *
     * @param dseEnum date format style
     * @return date format pattern
     */
    @Nullable
    public String getFormatPattern(@NonNull Context context, @NonNull DateFormatter.DateStyleEnum dseEnum, @NonNull Locale locale) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(dseEnum);
        CommonContracts.requireNonNull(locale);

        // The asset name is built from language and country, e.g. Locale("en", "US") gives
        // "en_US". A locale with no country gives "en_".
        DefinedDateGroup definedDateGroup = DataObject.deserialize(DefinedDateGroup.class,
                ResourceUtil.getJSONObjectFromAssetsResource(context,
                        FormatterFileConfigure.getDateLocaleJSONFilename(locale.getLanguage() + "_" + locale.getCountry())),
                null);
        return getPatternStyle(dseEnum, definedDateGroup.getDatePatterns());
    }

    /**
     * Maps each style to its pattern field. Every constant has a case; a constant added without
     * one falls through and yields null.
     */
    private String getPatternStyle(@NonNull DateFormatter.DateStyleEnum dseEnum, DefinedDatePatterns definedDatePatterns) {
        String str = null;
        switch (dseEnum) {
            case DATE_FULL_STYLE:
                str = definedDatePatterns.get_dateFull();
                break;
            case DATE_FULL_TIME_SHORT_STYLE:
                str = definedDatePatterns.get_dateFullTimeShort();
                break;
            case DATE_LONG_STYLE:
                str = definedDatePatterns.get_dateLong();
                break;
            case DATE_MEDIUM_STYLE:
                str = definedDatePatterns.get_dateMedium();
                break;
            case DATE_SHORT_STYLE:
                str = definedDatePatterns.get_dateShort();
                break;
            case DATE_TIME_FULL_STYLE:
                str = definedDatePatterns.get_datetimeFull();
                break;
            case TIME_LONG_STYLE:
                str = definedDatePatterns.get_timeLong();
                break;
            case TIME_SHORT_STYLE:
                str = definedDatePatterns.get_timeShort();
                break;
            case DATE_E_STYLE:
                str = definedDatePatterns.get_E();
                break;
            case DATE_GyMMM_STYLE:
                str = definedDatePatterns.get_GyMMM();
                break;
            case DATE_MMM_STYLE:
                str = definedDatePatterns.get_MMM();
                break;
            case DATE_MMMEd_STYLE:
                str = definedDatePatterns.get_MMMEd();
                break;
            case DATE_MMMd_STYLE:
                str = definedDatePatterns.get_MMMd();
                break;
            case DATE_h_STYLE:
                str = definedDatePatterns.get_h();
                break;
            case DATE_yMM_STYLE:
                str = definedDatePatterns.get_yMM();
                break;
            case DATE_yMMM_STYLE:
                str = definedDatePatterns.get_yMMM();
                break;
            case DATE_yMd_STYLE:
                str = definedDatePatterns.get_yMd();
                break;
            case DATE_yyyyMMMM_STYLE:
                str = definedDatePatterns.get_yyyyMMMM();
                break;
        }
        return str;
    }

    /**
     * Return a date-related label. Labels are locale-specific string descriptors, such as
     * "Exp:" (short expiration date label in English)
     * "Expdate:" (long expiration date label in English)
     *
     * @param dle enumeration (acceptance) good thru dates
     * @return locale-specific label for the thru date label
     */
    @Nullable
    public String getLabel(@NonNull DateLabelEnum dle) {
        CommonContracts.requireNonNull(dle);

        String str = null;
        // Null when the date data has not loaded; otherwise the value stored for the current
        // locale.
        if (DateFormat.getInstance().isLoaded()) {
            switch (dle) {
                case CREDITCARD_EXP_LONG_LABEL:
                    str = DateFormat.getInstance().getDefinedDateLabels().getCcExpLong();
                    break;
                case CREDITCARD_EXP_SHORT_LABEL:
                    str = DateFormat.getInstance().getDefinedDateLabels().getCcExpShort();
                    break;
                case FULLDATE_LABEL:
                    str = DateFormat.getInstance().getDefinedDateLabels().getFullDate();
                    break;
            }
        }
        return str;
    }
}
