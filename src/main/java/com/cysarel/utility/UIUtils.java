package com.cysarel.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class UIUtils {

    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context, String message) {
        // Only one dialog is kept, so any earlier one is dismissed first and not left on screen.
        hideProgressDialog();
        // Indeterminate and not cancelable: it stays until hideProgressDialog is called.
        mProgressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Cleared even when already hidden, so a second call does nothing.
            mProgressDialog = null;
        }
    }

    /**
     * Shows the content and hides the loading view when showContent is true, and the other way
     * round when it is false.
     */
    public static void showContentView(View loadingView, View contentView, boolean showContent) {
        loadingView.setVisibility(showContent ? View.GONE : View.VISIBLE);
        contentView.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }
}
