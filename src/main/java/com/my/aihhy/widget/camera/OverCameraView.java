package com.my.aihhy.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.View;

import com.my.aihhy.chat.ApiCallback;

/**
 * Overlay on the camera preview that draws the focus frame at the focus point while a focus pass
 * runs.
 */
public class OverCameraView extends View {

    private static final float FRAME_HALF = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF focusRect;
    private boolean isFoucuing;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
    }

    /**
     * Starts a focus pass at (x, y): the frame is drawn there, and when the camera has focused,
     * autoFocusCallback runs, then onDone.
     */
    public void startFocus(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y,
                           ApiCallback.PermissionCallback onDone) {
        isFoucuing = true;
        focusRect = new RectF(x - FRAME_HALF, y - FRAME_HALF, x + FRAME_HALF, y + FRAME_HALF);
        invalidate();
        camera.autoFocus((success, cam) -> {
            autoFocusCallback.onAutoFocus(success, cam);
            onDone.callBack();
        });
    }

    public void setFoucuing(boolean foucuing) {
        this.isFoucuing = foucuing;
    }

    /**
     * Removes the focus frame.
     */
    public void resetFocusView() {
        focusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFoucuing && focusRect != null) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
