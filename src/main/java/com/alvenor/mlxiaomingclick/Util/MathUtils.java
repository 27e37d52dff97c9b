/*
 * Parses an int after trimming surrounding whitespace, so " 42 " yields 42.
 */
package com.alvenor.mlxiaomingclick.Util;

public class MathUtils {
    //非数字时抛出NumberFormatException
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
