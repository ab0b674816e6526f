/*
 * Parses a float and falls back to a caller's default when the text is null or not a number.
 */
package com.cysarel.utility;

public class FloatUtils {

    public static float parseFloat(String number, float def_val) {
        if (number == null) {
            return def_val;
        }
        try {
            // For "2.5" this returns 2.5; for "abc" the parse throws and def_val is returned
            // unchanged.
            def_val = Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return def_val;
        }
        return def_val;
    }

}
