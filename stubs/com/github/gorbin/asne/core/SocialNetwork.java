// Stand-in for ASNE's SocialNetwork (com.github.gorbin.asne, not served here): no sign-in service is rebuilt, so it is never connected and every request reports an error.
package com.github.gorbin.asne.core;

import android.os.Bundle;

import com.github.gorbin.asne.core.listener.OnLoginCompleteListener;
import com.github.gorbin.asne.core.listener.OnPostingCompleteListener;

public class SocialNetwork {
    private static final String REQUEST_LOGIN = "SocialNetwork.REQUEST_LOGIN";
    private static final String REQUEST_POST_MESSAGE = "SocialNetwork.REQUEST_POST_MESSAGE";
    private static final String REQUEST_POST_DIALOG = "SocialNetwork.REQUEST_POST_DIALOG";
    private static final String NOT_LOGGED_IN = "not logged in";

    private final int mId;
    private OnLoginCompleteListener mOnLoginCompleteListener;

    public SocialNetwork(int id) {
        mId = id;
    }

    public boolean isConnected() {
        return false;
    }

    public void setOnLoginCompleteListener(OnLoginCompleteListener onLoginCompleteListener) {
        mOnLoginCompleteListener = onLoginCompleteListener;
    }

    public void requestLogin(OnLoginCompleteListener onLoginCompleteListener) {
        mOnLoginCompleteListener = onLoginCompleteListener;
        // The error reaches the listener synchronously, before requestLogin returns, whereas
        // ASNE's networks run a sign-in flow and answer later.
        mOnLoginCompleteListener.onError(mId, REQUEST_LOGIN, NOT_LOGGED_IN, null);
    }

    public void requestPostMessage(String message, OnPostingCompleteListener onPostingCompleteListener) {
        onPostingCompleteListener.onError(mId, REQUEST_POST_MESSAGE, NOT_LOGGED_IN, null);
    }

    public void requestPostDialog(Bundle bundle, OnPostingCompleteListener onPostingCompleteListener) {
        onPostingCompleteListener.onError(mId, REQUEST_POST_DIALOG, NOT_LOGGED_IN, null);
    }
}
