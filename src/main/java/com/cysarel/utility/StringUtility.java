package com.cysarel.utility;

import android.widget.EditText;

public class StringUtility {

    /**
     * True when the field holds only whitespace or nothing.
     */
    public static boolean isEmpty(EditText editText) {
        // Whitespace-only input counts as empty after trim.
        return editText.getText().toString().trim().length() == 0;
    }
}
