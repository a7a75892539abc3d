package com.fenvero.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One picture sticker on a StickerLayout: a drawable and where it sits (its matrix in layout
 * coordinates).
 */
public class Sticker {
    private static final int DEFAULT_SIZE = 200;

    final Drawable drawable;
    final Matrix matrix = new Matrix();

    public Sticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, width(), height());
    }

    int width() {
        int w = drawable.getIntrinsicWidth();
        return w > 0 ? w : DEFAULT_SIZE;
    }

    int height() {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : DEFAULT_SIZE;
    }

    /**
     * The sticker's outline in layout coordinates.
     */
    RectF bounds() {
        RectF rect = new RectF(0, 0, width(), height());
        matrix.mapRect(rect);
        return rect;
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
