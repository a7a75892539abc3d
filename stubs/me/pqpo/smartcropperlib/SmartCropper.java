// Stand-in for SmartCropper (me.pqpo.smartcropperlib.SmartCropper), which the registry does not serve
// (its edge detection is native). No served package detects edges here, so scan proposes the
// image's own corners.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

public class SmartCropper {

    /** Corners in the library's order: left-top, right-top, right-bottom, left-bottom. */
    public static Point[] scan(Bitmap srcBmp) {
        int w = srcBmp.getWidth();
        int h = srcBmp.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }
}
