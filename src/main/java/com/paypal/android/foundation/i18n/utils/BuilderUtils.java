package com.paypal.android.foundation.i18n.utils;

/**
 * Helpers shared by the address and person name builders.
 */
public class BuilderUtils {

    /**
     * Whether every letter of text is a Latin letter. Null or empty text counts as Latin, and
     * digits, spaces and punctuation are ignored.
     */
    public static boolean isLatin(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!Character.isLetter(ch)) {
                continue;
            }
            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
            if (block != Character.UnicodeBlock.BASIC_LATIN
                    && block != Character.UnicodeBlock.LATIN_1_SUPPLEMENT
                    && block != Character.UnicodeBlock.LATIN_EXTENDED_A
                    && block != Character.UnicodeBlock.LATIN_EXTENDED_B
                    && block != Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL) {
                return false;
            }
        }
        return true;
    }
}
