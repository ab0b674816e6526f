/*
 * Keeps the soft keyboard hidden for an activity's window by setting its input mode.
 */
package com.cysarel.utility;

import android.app.Activity;
import android.view.WindowManager;

public class SmallUtility {

    public static void hiddenKeyboard(Activity act){
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
