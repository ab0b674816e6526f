/*
 * Asks the host to show or hide progress, or to show a message.
 */
package com.cysarel.impl;

public interface IProgressListner {
    void onShow();

    void onHide();

    void onShowMessage();
}
