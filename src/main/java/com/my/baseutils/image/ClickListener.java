package com.my.baseutils.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The base library's image loader: a thin facade over Glide.
 */
public final class ClickListener {

    private ClickListener() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
