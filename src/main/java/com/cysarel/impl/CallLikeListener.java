/*
 * Reports a like or a dislike for the item at a list position.
 */
package com.cysarel.impl;

public interface CallLikeListener {
    void onLike(int selectedPosition);

    void onDisLike(int selectedPosition);
}
