package com.cysarel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView the list rows and the map info window show their pictures in.
 */
public class RecyclingImageView extends ImageView {

    /**
     * Both constructors pass straight to ImageView; this class adds no state or drawing.
     */
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
