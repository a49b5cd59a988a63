package com.paypal.android.foundation.i18n.utils;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.i18n.AddressFormatter;
import com.paypal.android.foundation.i18n.model.address.AddressDisplayFormat;
import com.paypal.android.foundation.i18n.model.address.AddressFormat;
import com.paypal.android.foundation.i18n.model.address.DefinedCoarseAddress;
import com.paypal.android.foundation.i18n.model.address.DefinedCoarseAddressElement;
import com.paypal.android.foundation.i18n.model.address.DefinedCountryAddressCoarseGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Definition of country and language specific address formatting rules. Responsible for providing
 * access to formatted render of an address. Used by AddressFormatter.
 * <p/>
 * This AddressBuilder is responsible for providing templates for the single line and multi line styles,
 * in default and local script.
 *
 * @see AddressFormatter
 *
 */
public class AddressBuilder {

    private static final String TEMPLATE_LINE1 = "(LINE1)";             // placeholder within template for line1 field
    private static final String TEMPLATE_LINE2 = "(LINE2)";             // placeholder within template for line2 field.
    private static final String TEMPLATE_CITY = "(CITY)";               // placeholder within template for city field.
    private static final String TEMPLATE_STATE = "(STATE)";             // placeholder within template for state field.
    private static final String TEMPLATE_POSTALCODE = "(POSTALCODE)";   // placeholder within template for postalCode field.
    private static final DebugLogger L = DebugLogger.getLogger(AddressBuilder.class);
    /**
     * These are single characters that can be left at the end after a stripped field.
     * applyTemplate removes at most one of them.
     */
    private static HashSet<String> burntEnds = new HashSet<String>();

    static {
        burntEnds.add("\n");
        burntEnds.add("/");
        burntEnds.add("-");
        burntEnds.add(",");
    }

    private static final char TEMPLATE_CHAR_BEGIN_DESIGNATOR = '(';         // begin container designator

    /**
     * Gets the formatting template specific to the addressStyle for current country code and locale.
     *
     * @param addressStyle AddressStyleEnum instance
     * @return A pre-formatted string template with the below placeholders.
     *
     * <ul>
     * <li><b>TEMPLATE_LINE1</b>: high level placeholder for line1</li>
     * <li><b>TEMPLATE_LINE2</b>: high level placeholder for line2</li>
     * <li><b>TEMPLATE_CITY</b>: high level placeholder for city</li>
     * <li><b>TEMPLATE_STATE</b>: high level placeholder for state or province</li>
     * <li><b>TEMPLATE_POSTALCODE</b>: high level placeholder for postal code</li>
     * <li><b>\n</b>: pattern denotes a new line break</li>
     * </ul>
     *
     * <p> Here is a typical mailing address in Latin alphabet form in a single line style:
     * <blockquote><pre>
     *      (LINE1), (CITY), (STATE) (POSTALCODE)
     * </pre></blockquote></p>
     *
     * <p> The equivalent to the above mailing address in a multiline style would be:
     * <blockquote><pre>
     *      (LINE1)\n(CITY), (STATE)\n(POSTALCODE)
     * </pre></blockquote></p>
     *
     * <p> Below we see a mailing address in Korean.
     * <blockquote><pre>
     *      (CITY) (STATE)\n(LINE1)\n(LINE2)\n(POSTALCODE)
     * </pre></blockquote></p>
     *
     */
    public static String getFormatTemplate(AddressFormatter.AddressStyleEnum addressStyle) {

        CommonContracts.requireNonNull(addressStyle);

        // The cache is keyed by style alone. Each template reflects the country group that
        // AddressFormat held when it was first built.
        HashMap<AddressFormatter.AddressStyleEnum, String> formatters = AddressFormat.getInstance().getFormatters();
        String formatTemplate = formatters.get(addressStyle);

        if (formatTemplate == null) {
            // it's not cached. Go through mapping logic.

            DefinedCountryAddressCoarseGroup countryAddressCoarseGroup = AddressFormat.getInstance().getDefinedCountryAddressCoarseGroup();

            // Single-line styles use only the first entry of their list. Multi-line styles join
            // every entry with "\n".
            switch (addressStyle) {
            case SINGLE_LINE_STYLE:
                // entry in default list / single line address.
                formatTemplate = AddressBuilder.parseSingleAddressLine(countryAddressCoarseGroup.getCoarseDisplaySingleLine().get(0));
                break;

            case SINGLE_LINE_LS_STYLE:
                // entry in local-script list / single line address.
                List<DefinedCoarseAddress> singleLineCoarseAddressList = countryAddressCoarseGroup.getCoarseDisplaySingleLineLS();
                // This returns before the cache write below, so the lookup runs again on every
                // call for such a country.
                if (singleLineCoarseAddressList == null) {
                    // the local script key is not present in griffin for this country.
                    return null;
                } else {
                    formatTemplate = AddressBuilder.parseSingleAddressLine(singleLineCoarseAddressList.get(0));
                }
                break;

            case MULTI_LINE_STYLE:
                // entry in default list / multi line address.
                formatTemplate = AddressBuilder.parseMultiLineAddress(countryAddressCoarseGroup.getCoarseDisplayMultiLine());
                break;

            case MULTI_LINE_LS_STYLE:
                // entry in local-script list / multi line address.
                List<DefinedCoarseAddress> multiLineCoarseAddressList = countryAddressCoarseGroup.getCoarseDisplayMultiLineLS();
                if (multiLineCoarseAddressList == null) {
                    // the local script key is not present in griffin for this country.
                    return null;
                } else {
                    formatTemplate = AddressBuilder.parseMultiLineAddress(multiLineCoarseAddressList);
                }
                break;

            // An unmatched style leaves the template null, and that null is still cached below.
            default:
                break;
            }

            // record the result; whether it's null or not doesn't matter, fact of null is recorded, where it would otherwise
            // always be re-built.
            AddressFormat.getInstance().getFormatters().put(addressStyle, formatTemplate);
        }

        return formatTemplate;
    }

    /**
     * Replace the place-holders in the address template with the Address field from the input address
     *
     * @param address The address from which required fields to be replaced
     * @param template The address format template, with the fields to be replaced
     * @return String The replaced address string
     */
    public static String applyTemplate(MutableAddress address, String template) {

        CommonContracts.requireNonNull(address);
        CommonContracts.requireNonEmptyString(template);

        // Stripping has to run before substitution. It finds placeholders by their parentheses and
        // deletes up to the next '(', so it must see the placeholders before any values replace
        // them. Example: with an empty state, "(LINE1)\n(CITY), (STATE) (POSTALCODE)" becomes
        // "(LINE1)\n(CITY), (POSTALCODE)".
        String temp = AddressBuilder.stripTemplateFromEmptyFields(template, address);

        // Empty fields are skipped here because stripping already removed their placeholders.
        // replace() substitutes every occurrence, not just the first.
        if (!TextUtils.isEmpty(address.getLine1())) {
            temp = temp.replace(TEMPLATE_LINE1, address.getLine1());
        }
        if (!TextUtils.isEmpty(address.getLine2())) {
            temp = temp.replace(TEMPLATE_LINE2, address.getLine2());
        }
        if (!TextUtils.isEmpty(address.getCity())) {
            temp = temp.replace(TEMPLATE_CITY, address.getCity());
        }
        if (!TextUtils.isEmpty(address.getState())) {
            temp = temp.replace(TEMPLATE_STATE, address.getState());
        }
        if (!TextUtils.isEmpty(address.getPostalCode())) {
            temp = temp.replace(TEMPLATE_POSTALCODE, address.getPostalCode());
        }

        // Remove white space
        temp = temp.trim();

        // Remove any trailing char
        if (temp.length() > 0 && burntEnds.contains(String.valueOf(temp.charAt(temp.length() - 1)))) {
            // Only one character is removed. Example: if state and postal code are empty,
            // "(LINE1), (CITY), (STATE) (POSTALCODE)" strips to "(LINE1), (CITY), ". That fills
            // and trims to "A, B,", then becomes "A, B".
            temp = temp.substring(0, temp.length() - 1).trim();
        }

        return temp;
    }

    /**
     * Returns the built AddressDisplayFormat object.
     *
     * @return AddressDisplayFormat
     * @see AddressDisplayFormat
     */
    public static AddressDisplayFormat assembleAddressDisplay() {

        // Both parts are read from the AddressFormat singleton at call time.
        AddressDisplayFormat addressDisplayObject = new AddressDisplayFormat();
        List<DefinedCoarseAddress> coarseEntry = AddressFormat.getInstance()
                .getDefinedCountryAddressCoarseGroup()
                .getCoarseEntry();
        addressDisplayObject.setCoarseEntry(coarseEntry);

        addressDisplayObject.setDefinedAddressLabels(AddressFormat.getInstance().getDefinedAddressLabels());

        return addressDisplayObject;
    }

    /**
     * Checks whether a MutableAddress contains all the fields written in Latin.
     *
     * @param address The address to perform the Latin-script validation on.
     * @return true if it's all in Latin character sets, false otherwise.
     */
    public static boolean isLatinAddress(MutableAddress address) {
        CommonContracts.requireNonNull(address);

        // Only line1, line2 and city are checked. State and postal code do not affect the result.
        return BuilderUtils.isLatin(address.getLine1())
                && BuilderUtils.isLatin(address.getLine2())
                && BuilderUtils.isLatin(address.getCity());
    }

    /**
     * Concatenates each line string with a newline character. The concatenated lines constitute
     * the address pattern.
     *
     * @param coarseAddressList coarse address.
     * @return String The parsed address string.
     */
    private static String parseMultiLineAddress(List<DefinedCoarseAddress> coarseAddressList) {

        CommonContracts.requireNonNull(coarseAddressList);

        StringBuffer multiLineAddressBuffer = new StringBuffer();

        for (int i = 0; i < coarseAddressList.size(); i++) {

            multiLineAddressBuffer.append(AddressBuilder.parseSingleAddressLine(coarseAddressList.get(i)));
            multiLineAddressBuffer.append("\n");
        }
        // A "\n" is appended after every line and the last one is dropped, so N entries give N-1
        // breaks. An empty list makes the substring index -1 and throws.
        return multiLineAddressBuffer.substring(0, multiLineAddressBuffer.length() - 1).toString();
    }

    /**
     * Produces an address pattern. This method is used in both single-line and multi-line
     * address styles
     *
     * @param coarseAddress CoarseAddress(Java object for Griffin JSON text file)
     * @return String The parsed address string, which encloses the address fields in parentheses.
     */
    private static String parseSingleAddressLine(DefinedCoarseAddress coarseAddress) {

        CommonContracts.requireNonNull(coarseAddress);

        StringBuffer singleAddressBuffer = new StringBuffer();

        String prefix = "";
        String fieldString = "";
        String field = "";

        // Elements are emitted in list order, each as its non-empty prefix followed by its mapped
        // field. For example, city, a ", " separator, then state give "(CITY), (STATE)".
        for (int i = 0; i < coarseAddress.getValue().size(); i++) {
            DefinedCoarseAddressElement coarseAddressElement = coarseAddress.getValue().get(i);
            prefix = coarseAddressElement.getPrefix();
            if (prefix != null && prefix.length() > 0) {
                singleAddressBuffer.append(prefix);
            }
            field = coarseAddressElement.getField();
            fieldString = coarseAddressElement.getValue();
            String mappedField = mapField(field, fieldString);
            singleAddressBuffer.append(mappedField);
        }
        return singleAddressBuffer.toString();
    }

    /**
     * Returns an address field in parentheses.
     *
     * @param field            String representing a field attribute from Griffin
     * @param defaultFieldText String representing embedded address field
     * @return String The parenthesized field, the separator text, or an empty string for unknown fields.
     */
    private static String mapField(final String field, String defaultFieldText) {

        CommonContracts.requireNonNull(field);

        String newField = "";

        // Matching is case-sensitive, and "postcode" maps to (POSTALCODE). An unknown field adds
        // nothing, but its prefix has already been appended.
        if (field.equals("line1")) {
            newField = TEMPLATE_LINE1;
        } else if (field.equals("line2")) {
            newField = TEMPLATE_LINE2;
        } else if (field.equals("city")) {
            newField = TEMPLATE_CITY;
        } else if (field.equals("state")) {
            newField = TEMPLATE_STATE;
        } else if (field.equals("postcode")) {
            newField = TEMPLATE_POSTALCODE;
        } else if (field.equals("separator")) {
            // Only separators carry literal text, so defaultFieldText is required only for them.
            CommonContracts.requireNonNull(defaultFieldText);
            newField = defaultFieldText;
        } else {
            newField = "";
        }

        return newField;
    }

    private static String stripTemplateFromEmptyFields(String template, MutableAddress address) {

        CommonContracts.requireNonEmptyString(template);
        CommonContracts.requireNonNull(address);

        String temp;

        // Each call removes only the first occurrence of its placeholder. A template that repeats
        // a placeholder keeps the later copies.
        temp = AddressBuilder.stripTemplateFromEmptyField(template, AddressBuilder.TEMPLATE_LINE1, address.getLine1());
        temp = AddressBuilder.stripTemplateFromEmptyField(temp, AddressBuilder.TEMPLATE_LINE2, address.getLine2());
        temp = AddressBuilder.stripTemplateFromEmptyField(temp, AddressBuilder.TEMPLATE_CITY, address.getCity());
        temp = AddressBuilder.stripTemplateFromEmptyField(temp, AddressBuilder.TEMPLATE_STATE, address.getState());
        temp = AddressBuilder.stripTemplateFromEmptyField(temp, AddressBuilder.TEMPLATE_POSTALCODE, address.getPostalCode());

        return temp;
    }

    /**
     * Based on the value of addressFieldString, strip the templateString (from placeholder to
     * inter-placeholder connector: '\n','-', etc.) if addressFieldString is an empty string.
     *
     * @param template            A pre-formatted string template with preset conditions(Mailing address)
     * @param templateString      Template placeholder. For example: (LINE1), (CITY), etc
     * @param addressFieldString  A field value retrieved from Address object (for the mailing address type)
     * @return String The template with the placeholder and the text following it up to the next
     * placeholder removed, if the field is empty; otherwise the unchanged template.
     */
    private static String stripTemplateFromEmptyField(String template, String templateString, String addressFieldString) {

        CommonContracts.requireNonEmptyString(templateString);

        String result = template;

        // TextUtils.isEmpty treats both null and "" as empty. A value made only of spaces counts
        // as filled.
        if (TextUtils.isEmpty(addressFieldString)) {
            // The parentheses are escaped because they are regex group characters. The match takes
            // the text after the empty field, not before it. A trailing separator is therefore
            // left when the empty field comes last, and applyTemplate trims it.
            try {
                // Removes the first match of the placeholder followed by everything up to the next '(',
                // e.g. with templateString (LINE1): "(LINE1)-(CITY)" becomes "(CITY)".
                result = template.replaceFirst(templateString.replace("(", "\\(").replace(")", "\\)") + "[^\\(]*", "");
            } catch (StringIndexOutOfBoundsException e) {
                // On failure the template is returned unchanged.
                L.error("template=%s, templateStr=%s, addressFieldStr=%s", template, templateString, addressFieldString);
            }
        }

        return result;
    }
}
