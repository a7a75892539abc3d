// Stand-in for SmartCropper (me.pqpo.smartcropperlib.view.CropImageView), which the registry does not
// serve: an ImageView showing the image with its four crop points (in image pixels, left-top,
// right-top, right-bottom, left-bottom) joined by lines; a point is dragged to move it. crop() maps
// the quadrilateral onto a new upright bitmap (a perspective warp through Matrix.setPolyToPoly).
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScanEnable = true;
    private int dragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.parseColor("#7C54FF"));
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setAutoScanEnable(boolean autoScanEnable) {
        this.autoScanEnable = autoScanEnable;
    }

    /** Shows bmp; its crop points are the scanned ones with auto scan on, else its corners. */
    public void setImageToCrop(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        bitmap = bmp;
        setImageBitmap(bmp);
        setCropPoints(autoScanEnable ? SmartCropper.scan(bmp) : null);
    }

    /** Four points, or null for the whole image. Ignored before an image is set. */
    public void setCropPoints(Point[] cropPoints) {
        if (bitmap == null) {
            return;
        }
        this.cropPoints = cropPoints != null && cropPoints.length == 4 ? cropPoints : SmartCropper.scan(bitmap);
        invalidate();
    }

    /** The quadrilateral warped to a rectangle as wide and tall as its longer opposite sides. */
    public Bitmap crop() {
        if (bitmap == null || cropPoints == null) {
            return null;
        }
        Point[] p = cropPoints;
        int width = (int) Math.max(distance(p[0], p[1]), distance(p[3], p[2]));
        int height = (int) Math.max(distance(p[0], p[3]), distance(p[1], p[2]));
        if (width <= 0 || height <= 0) {
            return null;
        }
        float[] src = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The crop points in view coordinates, through the image matrix. */
    private float[] viewPoints() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = cropPoints[i].x;
            pts[2 * i + 1] = cropPoints[i].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int i = 0; i < 8; i += 2) {
            pts[i] += getPaddingLeft();
            pts[i + 1] += getPaddingTop();
        }
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null) {
            return;
        }
        float[] v = viewPoints();
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(v[2 * i], v[2 * i + 1], v[2 * j], v[2 * j + 1], linePaint);
            canvas.drawCircle(v[2 * i], v[2 * i + 1], radius, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropPoints == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] v = viewPoints();
                float reach = 24 * getResources().getDisplayMetrics().density;
                dragging = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(v[2 * i] - event.getX(), v[2 * i + 1] - event.getY()) < reach) {
                        dragging = i;
                    }
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    float[] pt = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(pt);
                    int x = (int) Math.max(0, Math.min(bitmap.getWidth(), pt[0]));
                    int y = (int) Math.max(0, Math.min(bitmap.getHeight(), pt[1]));
                    cropPoints[dragging] = new Point(x, y);
                    invalidate();
                }
                return true;
            default:
                dragging = -1;
                return true;
        }
    }
}
