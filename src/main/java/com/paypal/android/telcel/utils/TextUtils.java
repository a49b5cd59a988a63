package com.paypal.android.telcel.utils;

import android.content.Context;

import com.paypal.android.telcel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Static text helpers: raw resource reading and password rules.
 */
public class TextUtils {

    /**
     * Helper method to read the text of a raw resource file.
     *
     * Returns the string from the resource.
     *
     * @param context
     * @param id
     * @return
     */
    public static String getStringFromResources(Context context, int id) {
        // The resource bytes are decoded as UTF-8.
        InputStream inputStream = context.getResources().openRawResource(id);

        Writer writer = new StringWriter();
        // Reads in chunks of 1024 chars. For example, a 3000-char file takes three reads before -1
        // ends the loop.
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            // After a read error, the text read so far is returned, which may be "".
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing happens in finally, so the stream is released on both the success and
                // error paths.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

    /**
     * General password checking so this method is reachable in the application
     * regardless of where we are.
     *
     * Password search, sequence, characters checking.
     * Returns the first error message found, or an empty string if the password is valid.
     */
    public static String passwordValidation(Context context, String password) {
        // Checks run in a fixed order and only the first failure's message is returned. "" means
        // every check passed. For example, a 25-char password reports too long, not a sequence. A
        // null password throws at isEmpty.
        StringBuilder errorMessage = new StringBuilder();

        // IS THE PASSWORD EMPTY?
        if (password.isEmpty())
            return errorMessage.append(context.getResources().getString(R.string.Error_PasswordIsEmpty)).toString();


        // PASSWORD IS NOT TOO LONG, NOT MORE THAN 20 CHARACTERS
        if (password.length() > 20)
            return errorMessage.append(context.getResources().getString(R.string.Error_PasswordIsTooLong)).toString();

        // PASSWORD IS 8 OR MORE CHARACTERS
        if (isTooShort(password))
            return errorMessage.append(context.getResources().getString(R.string.Error_PasswordIsShort)).toString();

        // PASSWORD SPECIAL CHARACTERS CHECK
        if (!isAsciiPrintable(password))
            return errorMessage.append(context.getResources().getString(R.string.Error_WrongSpecialCharacters)).toString();

        // Password contains 4 or more letter sequences
        if (hasLetterSequence(password))
            return errorMessage.append(context.getResources().getString(R.string.Error_PasswordIsLetterSequencesPresent)).toString();

        // Password contains 4 or more number sequences
        if (hasNumberSequence(password))
            return errorMessage.append(context.getResources().getString(R.string.Error_PasswordIsNumberSequencesPresent)).toString();

        // Password contains 4 or more repeated characters
        if (hasRepeatedCharacters(password))
            return errorMessage.append(context.getResources().getString(R.string.Error_PasswordRepeatedCharactersExistPresent)).toString();

        return errorMessage.toString();
    }

    /**
     * Password contains 4 or more repeated characters
     */
    private static boolean hasRepeatedCharacters(String password) {
        // CHECK REPEATED CHARACTERS
        return !password.matches("^((?!(.)\\2{3}).)*$");
    }

    /**
     * Password contains 4 or more number sequences
     */
    private static boolean hasNumberSequence(String password) {
        // True if any of these 4-digit runs appears anywhere, including the wrapping runs 7890,
        // 8901 and 9012. For example, "ab12345" fails on "1234".
        return !password.matches("^((?!0123|1234|2345|3456|4567|5678|6789|7890|8901|9012).)*$");
    }

    /**
     * Password contains 4 or more letter sequences
     */
    private static boolean hasLetterSequence(String password) {
        // Keyboard-row runs are matched only in all-lower or all-upper case. "myqwerty" fails, but
        // "QwEr" does not match.
        return !password.matches("^((?!qwer|wert|erty|rtyu|tyui|yuio|uiop|asdf|sdfg|dfgh|fghj|ghjk|hjkl|zxcv|xcvb|cvbn|vbnm|QWER|WERT|ERTY|RTYU|TYUI|YUIO|UIOP|ASDF|SDFG|DFGH|FGHJ|GHJK|HJKL|ZXCV|XCVB|CVBN|VBNM).)*$");
    }

    /**
     * PASSWORD IS 8 OR MORE CHARACTERS
     */
    private static boolean isTooShort(String password) {
        // "." does not match line terminators, so a password containing a newline counts as too
        // short.
        return !password.matches("^.{8,}$");
    }

    /**
     * Whether the whole password matches the character range pattern
     */
    private static boolean isAsciiPrintable(String password) {
        return password.matches("^([\\u0020-\\u007E])+$");
    }


}
