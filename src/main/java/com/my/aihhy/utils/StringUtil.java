/*
 * Null and zero-length strings count as empty; whitespace does not.
 */
package com.my.aihhy.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
