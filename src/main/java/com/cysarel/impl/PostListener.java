/*
 * Reports the outcome of a post: true when it completed.
 */
package com.cysarel.impl;

public interface PostListener {
    void onCompleted(boolean isCompleted);
}
