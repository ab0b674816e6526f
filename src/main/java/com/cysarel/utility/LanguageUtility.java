/*
 * Switches the app's language and holds the current choice in the GlobalValue.CURRENT_LANG static
 * field.
 */
package com.cysarel.utility;

import android.content.Context;
import android.content.res.Configuration;

import com.cysarel.config.GlobalValue;

import java.util.Locale;

public final class LanguageUtility {
    public static void updateByLang(Context mContext, int curLang) {
        // Does nothing when the requested language is already current, so repeated calls are
        // cheap.
        if (curLang != GlobalValue.CURRENT_LANG) {
            // The global is updated before the locale is applied.
            GlobalValue.CURRENT_LANG = curLang;

            // Any code not matched below, and LANG_UK, both fall back to "en".
            String lang_code = "en";
            if (curLang == GlobalValue.LANG_UK) {
                lang_code = "en";
            } else if (curLang == GlobalValue.LANG_ARABIC) {
                lang_code = "ar";
            } else if (curLang == GlobalValue.LANG_FRENCH) {
                lang_code = "fr";
            } else if (curLang == GlobalValue.LANG_HINDI) {
                lang_code = "hi";
            } else if (curLang == GlobalValue.LANG_FILIPINO) {
                lang_code = "fil";
            } else if (curLang == GlobalValue.LANG_CHINESE) {
                lang_code = "zh";
            }

            Locale locale = new Locale(lang_code);

            Locale.setDefault(locale);

            // A fresh Configuration carrying only the locale is pushed into the context's
            // resources, so strings loaded afterwards come from that language's resources.
            Configuration config = new Configuration();
            config.locale = locale;
            mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());
        }
    }
}
