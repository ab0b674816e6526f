package com.cysarel.utility;

import android.app.Activity;
import android.content.Intent;

public class ShareUtility {

    /**
     * Opens the system chooser to share the given text.
     */
    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the target app each time; the null title leaves it
        // untitled.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
