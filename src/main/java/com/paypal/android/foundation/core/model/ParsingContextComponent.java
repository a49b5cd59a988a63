/*
 * One saved breadcrumb (leaf description, optional id string, index or -1) plus the rendering of
 * it into a log-friendly string. Rendering escapes the leaf and id against a fixed table of
 * allowed characters, replacing every other character with an inverted question mark.
 * ParsingContext creates these when pushing and reads them back when popping or printing.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

class ParsingContextComponent {

    /**
     * Built once when the class loads; a character code above 255 falls outside the table and is
     * treated as not allowed.
     */
    private static boolean[] allowedChars = buildAllowedChars(); // Uses index as ASCII value, with a boolean "allowed" for that character

    private String leafDescription;
    private String idString;
    private int index;

    public ParsingContextComponent(String leafDescription, String idString, int index) {

        // Argument validation
        CommonContracts.requireNonEmptyString(leafDescription);
        // A null id string is permitted and means no id; an index of -1 means no index.
        CommonContracts.requireAny(idString);
        CommonContracts.requireAny(index);

        this.leafDescription = leafDescription;
        this.idString = idString;
        this.index = index;
    }

    private static boolean[] buildAllowedChars() {

        boolean[] booleanArray = new boolean[256];

        // a-z, A-Z, 0-9, _, ., :, ;, ,, $, (, ), @, &, <space>, -, +, *, and =
        for (int c = '0'; c <= '9'; c++) {
            booleanArray[c] = true;
        }

        for (int c = 'a'; c <= 'z'; c++) {
            booleanArray[c] = true;
        }

        for (int c = 'A'; c <= 'Z'; c++) {
            booleanArray[c] = true;
        }

        booleanArray['_'] = true;
        booleanArray['.'] = true;
        booleanArray[':'] = true;
        booleanArray[';'] = true;
        booleanArray[','] = true;
        booleanArray['$'] = true;
        booleanArray['('] = true;
        booleanArray[')'] = true;
        booleanArray['@'] = true;
        booleanArray['&'] = true;
        booleanArray[' '] = true;
        booleanArray['-'] = true;
        booleanArray['+'] = true;
        booleanArray['*'] = true;
        booleanArray['='] = true;

        // Add some high-ASCII accented alphabet letters
        for (int c = '\u00c0'; c <= '\u00ff'; c++) {
            booleanArray[c] = true;
        }

        return booleanArray;
    }

    @SuppressWarnings("PMD.AvoidUsingShortType, PMD.DontUseFloatTypeForLoopIndices, PMD.CyclomaticComplexity")
    private static String escape(String unsafe) {

        CommonContracts.requireNonNull(unsafe);

        boolean isAllowed;
        StringBuilder sb = new StringBuilder();
        final char[] chars = unsafe.toCharArray();
        final int charsLength = chars.length;
        final int allowedCharsLength = allowedChars.length;

        for (int i = 0; i < charsLength; i++) {
            // Max length is 256 (See "buildAllowedChars function")
            isAllowed = (chars[i] < allowedCharsLength && allowedChars[chars[i]]); // Must check for allowedChars length (or face FC)
            if (isAllowed) {
                sb.append(chars[i]);
            } else {
                // Use replacement character...
                sb.append("\u00bf");
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {

        String leaf = escape(this.leafDescription);

        StringBuilder sb = new StringBuilder(leaf);
        if (idString != null) {
            // Example: an id of abc renders as {"abc"}, and an empty id as {<empty>}. A double
            // quote inside the id is not allowed and would be replaced, so it cannot break the
            // delimiters.
            String idString = this.idString.length() == 0 ? ParsingContext.EMPTY_ID : ParsingContext.ID_PREFIX + escape(this.idString) + ParsingContext.ID_SUFFIX;
            sb.append(idString);
        }

        // Example: leaf "items:List" with index 3 and no id renders as items:List[3].
        if (index != -1) {
            sb.append("[" + index + "]");
        }

        String result = sb.toString();
        CommonContracts.ensureNonEmptyString(result);
        return result;
    }

    //------------------------------------
    //  GETTERS
    //------------------------------------

    public String getLeafDescription() {
        return leafDescription;
    }

    public String getIdString() {
        return idString;
    }

    public int getIndex() {
        return index;
    }
}
