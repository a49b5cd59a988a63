/*
 * Checks card numbers with the Luhn checksum. isValidObject passes a value on only when it is
 * non-null and its class is assignable from String. It then hands the value to the static
 * isCardNumberChecksumValid, which callers can also use directly on a string.
 */
package com.paypal.android.foundation.wallet.model;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertyValidator;

public class CredebitCardNumberValidator implements PropertyValidator {

    @Override
    public boolean isValidObject(final Object object, ParsingContext context) {
        CommonContracts.requireAny(object);
        boolean isValid = object != null && object.getClass().isAssignableFrom(String.class);
        if (isValid) {
            isValid = isCardNumberChecksumValid((String) object);
        }

        return isValid;
    }

    /**
     * Null or empty input returns false. Any character that is not a decimal digit, such as a
     * space or dash, also returns false, so numbers must be passed without separators.
     */
    public static boolean isCardNumberChecksumValid(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            // Reversing makes position 1 the rightmost digit (the check digit), so every even
            // position counted from the right is the one doubled.
            String ccNumberReversed = new StringBuilder(cardNumber).reverse().toString();

            int len = ccNumberReversed.length();
            int sumOfOddPlaces = 0;
            int sumOfDoubledEvenPlaces = 0;

            for (int i = 1; i <= len; i++) {
                int digit = Character.digit(ccNumberReversed.charAt(i - 1), 10);
                if (digit < 0) {
                    return false;
                }
                if (i % 2 == 0) {
                    // A doubled value above 9 has 9 subtracted, which equals the sum of its two
                    // digits: 7 doubles to 14, then becomes 5.
                    int digitX2 = digit * 2;
                    if (digitX2 > 9) {
                        digitX2 -= 9;
                    }
                    sumOfDoubledEvenPlaces += digitX2;
                } else {
                    sumOfOddPlaces += digit;
                }
            }

            int totalSum = sumOfOddPlaces + sumOfDoubledEvenPlaces;

            // Example: 18 reversed is 81; position 1 adds 8, position 2 doubles 1 to 2, for a
            // total of 10, so it is valid. 19 totals 9 plus 2 = 11 and fails.
            return (totalSum % 10 == 0);
        } else {
            return false;
        }
    }
}
