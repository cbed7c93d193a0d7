package com.base.util;

public class StringUtil {
    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
