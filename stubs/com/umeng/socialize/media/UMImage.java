// Stand-in for Umeng share (com.umeng.socialize.media.UMImage), which the registry does not serve:
// an image to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** The image's URL. */
    public String toUrl() {
        return url;
    }
}
