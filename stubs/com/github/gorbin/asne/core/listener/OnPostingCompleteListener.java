// Stand-in for ASNE's OnPostingCompleteListener (com.github.gorbin.asne, not served here): the posting callbacks.
package com.github.gorbin.asne.core.listener;

public interface OnPostingCompleteListener {
    void onPostSuccessfully(int socialNetworkID);

    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
