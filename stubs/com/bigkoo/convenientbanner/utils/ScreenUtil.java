// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.utils.ScreenUtil), which the
// registry does not serve.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
