package com.cysarel.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /**
     * Rewrites date from fromFormat to toFormat, e.g. "2017-05-02 10:00:00" to "May 02, 2017".
     * A date that does not parse is returned unchanged.
     */
    public static String getDateByFormat(String fromFormat, String toFormat, String date) {
        // Both formats use the device locale, so month names in the output follow the device
        // language.
        try {
            return new SimpleDateFormat(toFormat, Locale.getDefault())
                    .format(new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
