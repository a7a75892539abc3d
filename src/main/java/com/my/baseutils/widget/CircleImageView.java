package com.my.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar view: the picture cropped to a circle, as hdodenhof's CircleImageView draws it.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
