/*
 * Checks a Brazilian CPF number. Formatting is stripped to digits, wrong lengths and
 * repeated-digit strings are rejected, then two check digits are computed from weighted sums (mod
 * 11, then mod 10) and compared with the last two digits.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * A model class describing a <code>BrazilCPFValidator</code>.
 */
public class BrazilCPFValidator extends FieldValidator {

    protected BrazilCPFValidator(JSONObject json, ParsingContext errorContext) {
        super(json, errorContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate(@Nullable CharSequence text) {
        //contract: all cpfs that have all digits the same are invalid
        if (text == null) {
            return false;
        }
        // Only digits are kept, so 123.456.789-09 becomes 12345678909.
        String cpf = text.toString().replaceAll("[^\\d]", "");

        if (cpf.length() != 11) {
            return false;
        } else if (cpf.equals("00000000000") ||
                cpf.equals("11111111111") ||
                cpf.equals("22222222222") ||
                cpf.equals("33333333333") ||
                cpf.equals("44444444444") ||
                cpf.equals("55555555555") ||
                cpf.equals("66666666666") ||
                cpf.equals("77777777777") ||
                cpf.equals("88888888888") ||
                cpf.equals("99999999999")) {
            // Every repeated-digit string would pass the checksum, since the weighted sum of d is
            // 45d and 45d mod 11 is d, so they are rejected here.
            return false;
        } else {
            int[] cpfArr = new int[11];
            for(int i = 0; i < cpf.length(); ++i) {
                cpfArr[i] = Character.getNumericValue(cpf.charAt(i));
            }
            // the last two digits are check digits over the preceding ones
            int [] checkDigits = new int[2];
            // Example 12345678909: 1*1+2*2+...+9*9 = 285, and 285 mod 11 = 10, then mod 10 = 0,
            // which matches digit ten.
            checkDigits[0] = 1 * cpfArr[0]
                    + 2 * cpfArr[1]
                    + 3 * cpfArr[2]
                    + 4 * cpfArr[3]
                    + 5 * cpfArr[4]
                    + 6 * cpfArr[5]
                    + 7 * cpfArr[6]
                    + 8 * cpfArr[7]
                    + 9 * cpfArr[8];
            checkDigits[0] = checkDigits[0] % 11;
            // A remainder of 10 maps to check digit 0.
            checkDigits[0] = checkDigits[0] % 10;

            // The second sum uses digits two to nine plus the computed first check digit. For
            // 12345678909 this is 240, 240 mod 11 = 9, then mod 10 = 9, which matches the last
            // digit.
            checkDigits[1] = 1 * cpfArr[1]
                    + 2 * cpfArr[2]
                    + 3 * cpfArr[3]
                    + 4 * cpfArr[4]
                    + 5 * cpfArr[5]
                    + 6 * cpfArr[6]
                    + 7 * cpfArr[7]
                    + 8 * cpfArr[8]
                    + 9 * checkDigits[0];
            checkDigits[1] = checkDigits[1] % 11;
            checkDigits[1] = checkDigits[1] % 10;

            // Both check digits must match for the CPF to be accepted.
            return (checkDigits[0] == cpfArr[9] && checkDigits[1] == cpfArr[10]);
        }
    }
}
