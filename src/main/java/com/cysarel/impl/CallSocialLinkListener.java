/*
 * Reports a Facebook, Google or Twitter link tapped for a list item.
 */
package com.cysarel.impl;

public interface CallSocialLinkListener {
    void onFacebook(int selectedPosition);

    void onGoogle(int selectedPosition);

    void onTwitter(int selectedPosition);
}
