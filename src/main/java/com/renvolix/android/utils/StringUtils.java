/*
 * Trims text for display, either cutting one string to a character limit with an ellipsis or
 * breaking it into lines at spaces.
 */
package com.renvolix.android.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtils {

    /**
     * Keeps the first MAX-1 characters and appends one ellipsis character, so the result is
     * exactly MAX long. For example, "abcdefgh" with a limit of 5 becomes "abcd…". A limit of 0
     * throws for any non-empty input.
     */
    public static String ellipsize(String stringToFormat, final int MAX_NUMBER_OF_CHARACTERS) {
        if (stringToFormat.length() > MAX_NUMBER_OF_CHARACTERS) {
            stringToFormat = stringToFormat.substring(0, MAX_NUMBER_OF_CHARACTERS - 1) + "…";
        }

        return stringToFormat;
    }

    /**
     * Word lengths are compared against a buffer that includes a trailing space, so "one two
     * three" with maxLength 7 gives ["one two", "three"]. A word longer than the limit stays whole
     * on its own line, and empty input gives [""].
     */
    public static List<String> wrap(String input, final int maxLength) {
        List<String> toReturn = new ArrayList<>();
        List<String> splits = Arrays.asList(input.split(" "));

        StringBuilder combined = new StringBuilder();
        for (String split : splits){
            if (combined.length() + split.length() > maxLength) {
                // a word longer than maxLength on the first line must not leave an empty line before it
                if (combined.length() > 0) {
                    toReturn.add(combined.toString().trim());
                }
                combined = new StringBuilder(split).append(" ");
            } else {
                combined.append(split).append(" ");
            }
        }
        toReturn.add(combined.toString().trim());

        return toReturn;
    }
}
