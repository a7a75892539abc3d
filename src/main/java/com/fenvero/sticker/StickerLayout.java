/*
 * The stickers live in one list, and list order is paint order: dispatchDraw paints the children
 * first, then each sticker through its own matrix, with an outline when bordered is on. The touch
 * methods share dragged, lastX and lastY: onInterceptTouchEvent claims a down that lands on a
 * sticker, and onTouchEvent picks the topmost sticker under the finger and moves it by each
 * pointer delta. saveWatermark replays the same sticker matrices onto the decoded picture through
 * the inverse of the fit-centre mapping.
 */
package com.fenvero.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame that shows its children (the picture, fitted to the frame's centre) with stickers drawn
 * over them. Unlocked stickers follow the finger; saveWatermark draws them onto the picture file.
 */
public class StickerLayout extends FrameLayout {
    private static final String TAG = "StickerLayout";

    /**
     * Paint order and hit order run in opposite directions: dispatchDraw walks the list from the
     * front and stickerAt from the back, so the sticker painted last is the one a touch picks.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * White stroke of 2dp, set up in the constructor and used only for the outlines.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * While true, onTouchEvent hands events to the default FrameLayout handling and no sticker
     * moves; adding and drawing stickers still work.
     */
    private boolean locked;
    private boolean bordered;
    /**
     * Sticker held by the current gesture, or null when there is none; an up or cancel clears it.
     */
    private Sticker dragged;
    /**
     * Pointer position of the previous event, so that each move shifts the sticker by the distance
     * covered since then.
     */
    private float lastX;
    private float lastY;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Twice the density gives a 2dp line; at density 3 that is 6 pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLocked(boolean locked) {
        // No invalidate here, because locking changes only touch handling and not what is drawn.
        this.locked = locked;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
        // Redraws so that the outlines appear or disappear at once.
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Adds the sticker in the middle of the frame, at most a third of the frame's width wide.
     */
    public void addSticker(Sticker sticker) {
        // Stickers are only shrunk, never enlarged: a 900-pixel-wide frame allows 300, so a
        // 600-pixel sticker gets scale 0.5 and a 200-pixel one keeps 1. Before layout getWidth()
        // is 0, and the scale stays 1.
        float scale = 1f;
        if (getWidth() > 0 && sticker.width() > getWidth() / 3f) {
            scale = getWidth() / 3f / sticker.width();
        }
        // setScale replaces any earlier transform; the translate then centres the scaled size, so
        // a 900×600 frame and a 300×200 scaled sticker give the offset (300, 200).
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.width() * scale) / 2,
                (getHeight() - sticker.height() * scale) / 2);
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are painted first, so the stickers cover the picture.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
            if (bordered) {
                // mapRect yields the axis-aligned box of the transformed rectangle, so the outline
                // traces the sticker exactly only while its matrix holds just scale and
                // translation.
                canvas.drawRect(sticker.bounds(), borderPaint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting the down sends the whole gesture to this view's onTouchEvent; a down
        // anywhere else reaches the children as usual.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && stickerAt(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked: the default FrameLayout handling decides the result, and no sticker moves.
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Topmost sticker under the finger, or null; a null makes this method return false
                // for the down, which drops the rest of the gesture.
                dragged = stickerAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // postTranslate moves the sticker in frame coordinates after its scale: a
                    // finger going from (100, 100) to (130, 90) shifts it 30 pixels right and 10
                    // up.
                    dragged.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                break;
        }
        // Updated after the switch on every event, so the down sets the starting point for the
        // first move.
        lastX = event.getX();
        lastY = event.getY();
        // true keeps the events coming while a sticker is held; after an up or cancel the result
        // is false.
        return dragged != null;
    }

    private Sticker stickerAt(float x, float y) {
        // Walks back to front, so where stickers overlap, the one painted last is found first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).bounds().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Writes src with the stickers drawn on it to out (PNG for a ".png" name, else JPEG). The
     * stickers keep the place they have over the picture as the frame shows it, fitted centred.
     */
    public void saveWatermark(File src, File out) {
        // decodeFile returns null for a missing or unreadable file; the method then logs the file
        // and writes nothing.
        Bitmap source = BitmapFactory.decodeFile(src.getAbsolutePath());
        if (source == null) {
            Log.e(TAG, "cannot read " + src);
            return;
        }
        // copy gives a mutable ARGB_8888 bitmap that a Canvas can draw on, whatever config the
        // decoded bitmap has.
        Bitmap picture = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(picture);
        // Maps frame coordinates to picture pixels by undoing the centring offset and then the fit
        // scale. A 1080×1080 frame and a 2160×1440 picture give scale min(0.5, 0.75) = 0.5 and
        // offsets 0 and (1080 − 720) / 2 = 180, so the frame point (540, 540) maps to (1080, 720),
        // the centre of the picture.
        Matrix toPicture = new Matrix();
        // Before layout the size is 0; the matrix then stays the identity, and frame coordinates
        // are used as picture pixels.
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / picture.getWidth(),
                    (float) getHeight() / picture.getHeight());
            toPicture.setTranslate(-(getWidth() - picture.getWidth() * scale) / 2,
                    -(getHeight() - picture.getHeight() * scale) / 2);
            toPicture.postScale(1 / scale, 1 / scale);
        }
        // Concatenated before the stickers, so each sticker's own matrix maps it into frame
        // coordinates and this matrix then maps those onto the picture.
        canvas.concat(toPicture);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // Creates any missing parent folders before the stream is opened.
        out.getParentFile().mkdirs();
        // Any other extension, or none at all, gives JPEG.
        boolean png = out.getName().toLowerCase().endsWith(".png");
        try (OutputStream stream = new FileOutputStream(out)) {
            // Quality 100; PNG ignores the quality value, and JPEG stores no alpha channel.
            picture.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            // A write error is only logged, and the method returns normally either way.
            Log.e(TAG, "cannot write " + out, e);
        }
    }
}
