/*
 * Parses trimmed integers and falls back to a default on null or bad text.
 */
package com.dortanor.facelive.util;

public class StringUtil {
    public static int getInt(String s) {
        return getInt(s, 0);
    }

    public static int getInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static boolean isNumeric(String s) {
        // Any number of digits passes, so "99999999999" counts as numeric even though getInt
        // returns the default for it.
        return s != null && s.matches("[0-9]+");
    }
}
