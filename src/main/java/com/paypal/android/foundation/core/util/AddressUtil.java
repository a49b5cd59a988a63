package com.paypal.android.foundation.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats address lines given by {@link AddressFields} position: street lines, then the city line
 * (city, state and postal code), then the country name. Empty parts are left out; the country code
 * itself is not shown.
 */
public class AddressUtil {

    /** Positions of the parts in the lines array. */
    public enum AddressFields {
        COUNTRY_CODE,
        LINE1,
        LINE2,
        CITY,
        STATE,
        POSTAL_CODE,
        COUNTRY
    }

    public static List<String> getFormattedLines(String[] lines) {
        List<String> formatted = new ArrayList<>();
        if (lines == null) {
            return formatted;
        }
        addIfNotEmpty(formatted, part(lines, AddressFields.LINE1));
        addIfNotEmpty(formatted, part(lines, AddressFields.LINE2));
        StringBuilder cityLine = new StringBuilder();
        appendPart(cityLine, part(lines, AddressFields.CITY), "");
        appendPart(cityLine, part(lines, AddressFields.STATE), ", ");
        appendPart(cityLine, part(lines, AddressFields.POSTAL_CODE), " ");
        addIfNotEmpty(formatted, cityLine.toString());
        addIfNotEmpty(formatted, part(lines, AddressFields.COUNTRY));
        return formatted;
    }

    public static String getFormatted(String[] lines) {
        return TextUtils.join("\n", getFormattedLines(lines));
    }

    private static String part(String[] lines, AddressFields field) {
        return field.ordinal() < lines.length ? lines[field.ordinal()] : null;
    }

    private static void appendPart(StringBuilder builder, String part, String separator) {
        if (!TextUtils.isEmpty(part)) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
    }

    private static void addIfNotEmpty(List<String> list, String value) {
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }
}
