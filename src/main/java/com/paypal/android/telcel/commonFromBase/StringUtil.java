package com.paypal.android.telcel.commonFromBase;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtil {

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private StringUtil() {
        throw new AssertionError("Instantiating utility class");
    }

    /**
     * Null returns false instead of throwing.
     */
    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Null and empty strings compare equal. Otherwise this is a case-sensitive equals.
     */
    public static boolean match(String str1, String str2) {
        return nullToEmpty(str1).equals(nullToEmpty(str2));
    }

    private final static SimpleDateFormat  englishDateFormat=new SimpleDateFormat("HH:mm:ss MMM d, yyyy zzz", Locale.ENGLISH);
    private final static SimpleDateFormat  usDateFormat=new SimpleDateFormat("HH:mm:ss MMM d, yyyy zzz", Locale.US);

    /**
     * Parse a date of a common format into the standard Java Date object
     * It assumes that the date contains the fields : HH:mm:ss MMM d, yyyy zzz
     * if encounters a formatting error it simply returns null
     * @param sourceString
     * @return the parsed date or null
     */
    public static Date  parseDate(String sourceString) {
        // Only ParseException is caught, so a null source string throws to the caller. A parse
        // succeeds on a matching prefix and ignores trailing text.
        Date  result=null;
        englishDateFormat.setLenient(true);
        try {
            result=englishDateFormat.parse(sourceString);
        } catch (ParseException pe){

            // just try with other locale
            usDateFormat.setLenient(true);
            try {
                result=usDateFormat.parse(sourceString);
            } catch (ParseException pe2){

            }
        }
        return result;
    }

    /**
     * utility function for splitting string longer than N chars;
     * @param output the text to be chunked.
     * @param chunkSize  max number of chars in a chunk
     * @return an array of chunks not longer than chunkSize
     */
    public static String[] getChunks(String output, int chunkSize) {
        // For example, length 10 with chunkSize 4 gives (10+3)/4 = 3 chunks of 4, 4 and 2. Empty
        // input gives an empty array, and a chunkSize of zero throws ArithmeticException.
        int numSegments = (output.length() +chunkSize-1)/chunkSize; // ceiling division
        String[] chunks=new String[numSegments];
        for(int pos=0;pos<output.length();pos= pos+ chunkSize) {
            chunks[pos/chunkSize]=output.substring(pos, Math.min(output.length(),pos+chunkSize));
        }
        return chunks;
    }
}
