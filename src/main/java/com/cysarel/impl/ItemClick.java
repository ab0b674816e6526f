/*
 * Reports a tap on the list row at the given position.
 */
package com.cysarel.impl;

public interface ItemClick {
    void onItemClick(int position);
}
