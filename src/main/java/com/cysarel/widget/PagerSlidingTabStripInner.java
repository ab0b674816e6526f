package com.cysarel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip used inside the details screens; it behaves like PagerSlidingTabStrip.
 */
public class PagerSlidingTabStripInner extends PagerSlidingTabStrip {

    /**
     * Each constructor only hands its arguments to PagerSlidingTabStrip, so attributes and default
     * style behave the same.
     */
    public PagerSlidingTabStripInner(Context context) {
        super(context);
    }

    public PagerSlidingTabStripInner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStripInner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
