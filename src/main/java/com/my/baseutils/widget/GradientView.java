/*
 * Paints a rounded left-to-right gradient under the TextView's own text. onSizeChanged rebuilds
 * the rectangle and shader for the new size, and onDraw fills them before the text is drawn.
 */
package com.my.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button on a rounded left-to-right gradient (#6669FF to #7C54FF).
 */
public class GradientView extends TextView {
    private static final int START_COLOR = 0xFF6669FF;
    private static final int END_COLOR = 0xFF7C54FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        // The gradient runs from x 0 to the view's width at a fixed y, so colour changes only
        // horizontally. Rebuilding it on each resize keeps the end colour at the right edge.
        paint.setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as the radius gives fully round ends; a 40 px tall view uses 20 px. The
        // background is drawn before super.onDraw so the text lands on top.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
