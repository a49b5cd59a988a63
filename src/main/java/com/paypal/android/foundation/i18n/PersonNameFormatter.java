package com.paypal.android.foundation.i18n;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutablePersonName;
import com.paypal.android.foundation.i18n.model.personname.PersonNameDisplay;
import com.paypal.android.foundation.i18n.model.personname.PersonNameFormat;
import com.paypal.android.foundation.i18n.utils.PersonNameBuilder;

/**
 * Name formatter assembles a string from a person name object. 
 * 
 * <p>Ideally, this string will follow the pattern used by clients. For Japanese and Korean,
 * the client pattern is family-name given-name.</p>
 *
 */
public class PersonNameFormatter {

    /**
     * Stateless apart from the shared instance; templates are read from PersonNameBuilder on each
     * call.
     */
    private static final DebugLogger L = DebugLogger.getLogger(PersonNameFormatter.class);

    /**
     * singleton
     */
    protected static PersonNameFormatter sPersonNameFormatter = new PersonNameFormatter();

    /**
     * Master format description enumeration.
     *
     */
    public enum NameFormatTypeEnum {
        /**
         * Standard format defined for entry fields by the client.
         */
        TYPE_ENTRY,
        /**
         * Legal format defined for printing by the client.
         */
        TYPE_LEGAL,
        /**
         * International format defined by the client.
         */
        TYPE_INTERNATIONAL,
        /**
         * FORMAL format.
         */
        TYPE_FORMAL,
        /**
         * INFORMAL format.
         */
        TYPE_INFORMAL,
        /**
         * FULL format.
         */
        TYPE_FULL,
        /**
         * BUSINESS_INFORMAL format defined for business names.
         */
        TYPE_BUSINESS_INFORMAL,

       }

    /**
     * Master format description enumeration.
     */
    public enum NameFormatScriptEnum {
        /**
         * Arabic
         */
        SCRIPT_ARAB,
        /**
         * Bopomofo
         */
        SCRIPT_BOPO,
        /**
         * Cyrillic
         */
        SCRIPT_CYRL,
        /**
         * Greek
         */
        SCRIPT_GREEK,
        /**
         * Hangul
         */
        SCRIPT_HANG,
        /**
         * Han (Simplified)
         */
        SCRIPT_HANS,
        /**
         * Han (Traditional)
         */
        SCRIPT_HANT,
        /**
         * Hebraic
         */
        SCRIPT_HEBREW,
        /**
         * Hiragana
         */
        SCRIPT_HIRA,
        /**
         * Hiragana and Katakana
         */
        SCRIPT_HRKT,
        /**
         * JAPANESE
         */
        SCRIPT_JAPANESE,
        /**
         * KANA
         */
        SCRIPT_KANA,
        /**
         * Korean
         */
        SCRIPT_KORE,
        /**
         * Latin
         */
        SCRIPT_LATIN,
        /**
         * Has no case of its own in this class; it is passed through to PersonNameBuilder like
         * every other script.
         */
        SCRIPT_HAI,
        /**
         * DEFAULT
         */
        SCRIPT_DEFAULT
    };

    /**
     * Obtain the PersonNameFormatter instance
     *
     * @return Localized PersonNameFormatter instance
     */
    public static PersonNameFormatter getInstance() {
        return sPersonNameFormatter;
    }

    /**
     * Format the name with the given format
     *
     * @param person - person for name format
     * @param nftEnum - format type to apply
     * @return String representation of processed format template or null if no format found
     */
    @Nullable
    public String format(@NonNull MutablePersonName person, @NonNull PersonNameFormatter.NameFormatTypeEnum nftEnum) {

        CommonContracts.requireNonNull(person);
        CommonContracts.requireNonNull(nftEnum);

        // Only two scripts are chosen automatically here. Any other script must be passed to the
        // three-argument overload.
        PersonNameFormatter.NameFormatScriptEnum nfsEnum =
        PersonNameBuilder.isLatinName(person) ? PersonNameFormatter.NameFormatScriptEnum.SCRIPT_LATIN :
                NameFormatScriptEnum.SCRIPT_DEFAULT;

        return format(person, nftEnum, nfsEnum);
    }

    /**
     * Format the name with the given format and script
     *
     * @param person - person for name format.
     * @param nftEnum - format type to apply.
     * @param nfsEnum - script for the name.
     * @return String representation of processed format template or null if no format found.
     */
    @Nullable
    public String format(@NonNull MutablePersonName person, @NonNull PersonNameFormatter.NameFormatTypeEnum nftEnum,
                         @NonNull PersonNameFormatter.NameFormatScriptEnum nfsEnum) {

        CommonContracts.requireNonNull(person);
        CommonContracts.requireNonNull(nftEnum);
        CommonContracts.requireNonNull(nfsEnum);

        // There are three outcomes: null when the name data has not loaded, "" when no template
        // exists for the type and script, otherwise the filled template.
        if (!PersonNameFormat.getInstance().isLoaded()) {
            return null;
        }
        String str;
        // do/while(false) makes a block that can be left with break, skipping applyTemplate when
        // no template was found.
        do {
             if ((str = PersonNameBuilder.getFormatTemplate(nftEnum, nfsEnum)) == null) {
                str = "";
                break;
            }
            str = PersonNameBuilder.applyTemplate(person, str);
        } while (false);
        return str;
    }

    /**
     * return the formatter pattern for given style on the main locale
     */
    @Nullable
    public String getFormatTemplate(@NonNull NameFormatTypeEnum nftEnum) {
        CommonContracts.requireNonNull(nftEnum);

        // The default script is used; Latin is never picked automatically here, unlike format().
        return !PersonNameFormat.getInstance().isLoaded() ? null :
            getFormatTemplate(nftEnum, NameFormatScriptEnum.SCRIPT_DEFAULT);
    }

    /**
     * return the formatter pattern for given style and script on the main locale
     */
    @Nullable
    public String getFormatTemplate(@NonNull NameFormatTypeEnum nftEnum, @NonNull NameFormatScriptEnum nfsEnum) {
        CommonContracts.requireNonNull(nftEnum);
        CommonContracts.requireNonNull(nfsEnum);

        String str;

        // Same three-way result as format(): null when not loaded, "" when there is no template,
        // otherwise the raw template, not applied to any name.
        do {

            if (!PersonNameFormat.getInstance().isLoaded()) {
                str = null;
                break;
            }
            str = PersonNameBuilder.getFormatTemplate(nftEnum, nfsEnum);
            if (str == null) {
                str = "";
                break;
            }
        } while (false);
        return str;
    }

    /**
     * Return the name display object for the default script.
     *
     * @return name display for the default script
     */
    @Nullable
    public PersonNameDisplay getNameDisplay() {
        return !PersonNameFormat.getInstance().isLoaded() ? null :
            PersonNameBuilder.assembleNameDisplay(PersonNameFormatter.NameFormatScriptEnum.SCRIPT_DEFAULT);
    }

    /**
     * Returns the display for the given script, or null when the name data has not loaded.
     */
    @Nullable
    public PersonNameDisplay getNameDisplay(@NonNull PersonNameFormatter.NameFormatScriptEnum nfsEnum) {
        CommonContracts.requireNonNull(nfsEnum);

        return !PersonNameFormat.getInstance().isLoaded() ? null : PersonNameBuilder.assembleNameDisplay(nfsEnum);
    }

}
