package com.paypal.android.foundation.i18n;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.i18n.model.address.AddressDisplayFormat;
import com.paypal.android.foundation.i18n.model.address.AddressFormat;
import com.paypal.android.foundation.i18n.utils.AddressBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Address Formatter</br>
 */
public class AddressFormatter {

    private static final DebugLogger logger = DebugLogger.getLogger(AddressFormatter.class);
    protected static AddressFormatter sAddressFormatter = null;

    static {
        // Created eagerly when the class loads, so getInstance needs no locking and returns this
        // instance unless sAddressFormatter is reassigned.
        sAddressFormatter = new AddressFormatter();
    }

    public static AddressFormatter getInstance() {
        return sAddressFormatter;
    }

    /**
     * Formats the address using the multi-line style, or the language/script multi-line style for non-latin addresses.
     * Returns null if the address can't be formatted.
     */
    @Nullable
    public
    String format(@NonNull MutableAddress address) {
        CommonContracts.requireNonNull(address);

        // Latin addresses use the plain multi-line template. Any other script uses the
        // language/script multi-line template, which falls back to the plain one in format.
        AddressStyleEnum addressStyle = AddressBuilder.isLatinAddress(address) ? AddressStyleEnum.MULTI_LINE_STYLE
                : AddressStyleEnum.MULTI_LINE_LS_STYLE;

        return format(address, addressStyle);
    }

    /**
     * Formats the address using the given style. Returns null if the address can't be formatted.
     */
    @Nullable
    public String format(@NonNull MutableAddress address, @NonNull AddressStyleEnum addressStyle) {
        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        String formattedAddress;

        CommonContracts.requireNonNull(address);
        CommonContracts.requireNonNull(addressStyle);
        logger.info("Address input line1-%s", address.getLine1());

        // Returns null rather than throwing when the address format data hasn't been loaded yet,
        // so callers must handle null.
        if (AddressFormat.getInstance().isLoaded()) {
            //
            // Get format template based on input parameters
            //
            String template = AddressBuilder.getFormatTemplate(addressStyle);

            // Only the two language/script styles have a fallback: MULTI_LINE_LS_STYLE falls back
            // to MULTI_LINE_STYLE and SINGLE_LINE_LS_STYLE falls back to SINGLE_LINE_STYLE. A
            // missing plain-style template goes straight to the null return below.
            if (template == null) {
                //
                // Check for corresponding template by switching language/script of the style.
                //
                if (addressStyle == AddressStyleEnum.MULTI_LINE_LS_STYLE) {
                    template = AddressBuilder.getFormatTemplate(AddressStyleEnum.MULTI_LINE_STYLE);
                } else if (addressStyle == AddressStyleEnum.SINGLE_LINE_LS_STYLE) {
                    template = AddressBuilder.getFormatTemplate(AddressStyleEnum.SINGLE_LINE_STYLE);
                }

                if (template == null) {
                    //
                    // We can't format the address, return null
                    //
                    return null;
                }
            }
            //
            // Format the address
            //
            formattedAddress = AddressBuilder.applyTemplate(address, template);
            logger.info("Address output-%s", formattedAddress);
        } else {
            formattedAddress = null;
        }

        return formattedAddress;

    }

    /**
     * Formats the address using the given style and splits it into lines.
     */
    @Nullable
    public List<String> formatLines(@NonNull MutableAddress address, @NonNull AddressStyleEnum addressStyle) {
        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        CommonContracts.requireNonNull(address);
        CommonContracts.requireNonNull(addressStyle);
        List<String> formattedAddressLines;

        if (AddressFormat.getInstance().isLoaded()) {
            // Lines are split on "\n" only. Arrays.asList gives a fixed-size list, so it is copied
            // into an ArrayList that callers can add to or remove from.
            String formattedAddress = format(address, addressStyle);
            if (formattedAddress == null) {
                return null;
            }
            String[] formattedAddressLinesArray = formattedAddress.split("\n");
            formattedAddressLines = new ArrayList<String>(Arrays.asList(formattedAddressLinesArray));
        } else {
            formattedAddressLines = null;
        }

        return formattedAddressLines;
    }

    /**
     * This method is used to retrieve the format template.
     *
     * @param addressStyle AddressStyle, object of AddressStyle class
     * @return String, template of particular address style
     */
    @Nullable
    public String getFormatTemplate(@NonNull AddressStyleEnum addressStyle) {
        CommonContracts.requireNonNull(addressStyle);
        // Null when the address format data isn't loaded, the same as every other entry point
        // here.
        return AddressFormat.getInstance().isLoaded() ? AddressBuilder.getFormatTemplate(addressStyle) : null;
    }

    /**
     * This method is used to retrieve the formatted display address.
     *
     * @return AddressDisplayFormat, object of AddressDisplayFormat class
     */
    @Nullable
    public AddressDisplayFormat getAddressDisplay() {
        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        return AddressFormat.getInstance().isLoaded() ? AddressBuilder.assembleAddressDisplay() : null;
    }

    /**
     * This enum determines the address style.
     */
    public enum AddressStyleEnum {
        MULTI_LINE_STYLE,
        MULTI_LINE_LS_STYLE,
        SINGLE_LINE_STYLE,
        SINGLE_LINE_LS_STYLE
    }
}
