/*
 * Reports the help topic picked, with the full list and its index.
 */
package com.cysarel.impl;

import com.cysarel.object.HelpWrapper;

import java.util.ArrayList;

public interface HelpSelectedListener {
    void onHelpSelected(ArrayList<HelpWrapper.DataBean> listHelp, int selectedPosition);
}
