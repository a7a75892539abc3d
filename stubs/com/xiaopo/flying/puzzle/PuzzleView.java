// Stand-in for the puzzle library 2.0 (com.xiaopo.flying.puzzle.PuzzleView), which the registry does
// not serve: draws one bitmap per area of its PuzzleLayout (centre-cropped, inset by the piece
// padding, corners rounded by the piece radian), the lines between areas and the outer line. With
// touch on, a tap selects a piece (drawn in the selected line colour) and a drag from one piece to
// another swaps them. There is no animation and no handle bar.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pieces sit in a list whose index is the area position, so the n-th added bitmap fills area n and
 * a swap only exchanges list entries. Each area's unit rectangle is scaled into the padded view
 * bounds on every use, so a size change needs no recomputation. A bitmap is scaled by the larger
 * of its width and height ratios: a 400×400 bitmap in a 200×100 cell gets 0.5 and is clipped to
 * the rounded cell. An edge counts as outer when within half a pixel of the bounds, so an inner
 * edge shared by two areas is drawn twice. setPuzzleLayout drops all pieces and the selection.
 */
public class PuzzleView extends View {

    private final List<Bitmap> pieces = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private PuzzleLayout puzzleLayout;
    private float piecePadding;
    private float pieceRadian;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private int selected = -1;
    private int downArea = -1;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.RED);
        selectedPaint.setStrokeWidth(4);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        pieces.clear();
        selected = -1;
        this.puzzleLayout = puzzleLayout;
        invalidate();
    }

    /** Fills the next empty area; a piece beyond the last area is dropped. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout != null && pieces.size() < puzzleLayout.getAreaCount()) {
            pieces.add(bitmap);
            invalidate();
        }
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /** Drops the selection, so a capture shows no selected frame. */
    public void clearHandling() {
        selected = -1;
        invalidate();
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setLineSize(int lineSize) {
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    /** No handle bars are drawn here. */
    public void setHandleBarColor(int color) {
    }

    /** Nothing animates here. */
    public void setAnimateDuration(int duration) {
    }

    private RectF bounds() {
        return new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    private RectF areaRect(int position) {
        RectF unit = puzzleLayout.getArea(position).getAreaRect();
        RectF b = bounds();
        return new RectF(b.left + unit.left * b.width(), b.top + unit.top * b.height(),
                b.left + unit.right * b.width(), b.top + unit.bottom * b.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < pieces.size(); i++) {
            RectF cell = areaRect(i);
            cell.inset(piecePadding, piecePadding);
            Bitmap bitmap = pieces.get(i);
            if (cell.width() <= 0 || cell.height() <= 0 || bitmap == null) {
                continue;
            }
            float scale = Math.max(cell.width() / bitmap.getWidth(), cell.height() / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(cell.centerX() - bitmap.getWidth() * scale / 2,
                    cell.centerY() - bitmap.getHeight() * scale / 2);
            Path clip = new Path();
            clip.addRoundRect(cell, pieceRadian, pieceRadian, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            canvas.drawBitmap(bitmap, matrix, piecePaint);
            canvas.restore();
        }
        RectF b = bounds();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            RectF r = areaRect(i);
            drawEdge(canvas, r.left, r.top, r.right, r.top, r.top <= b.top + 0.5f);
            drawEdge(canvas, r.left, r.bottom, r.right, r.bottom, r.bottom >= b.bottom - 0.5f);
            drawEdge(canvas, r.left, r.top, r.left, r.bottom, r.left <= b.left + 0.5f);
            drawEdge(canvas, r.right, r.top, r.right, r.bottom, r.right >= b.right - 0.5f);
        }
        if (selected >= 0 && selected < pieces.size()) {
            RectF cell = areaRect(selected);
            cell.inset(piecePadding, piecePadding);
            canvas.drawRect(cell, selectedPaint);
        }
    }

    private void drawEdge(Canvas canvas, float x1, float y1, float x2, float y2, boolean outer) {
        if (outer ? needDrawOuterLine : needDrawLine) {
            canvas.drawLine(x1, y1, x2, y2, linePaint);
        }
    }

    private int findArea(float x, float y) {
        for (int i = 0; puzzleLayout != null && i < puzzleLayout.getAreaCount(); i++) {
            if (areaRect(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downArea = findArea(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int upArea = findArea(event.getX(), event.getY());
            if (upArea == downArea) {
                selected = selected == upArea ? -1 : upArea;
                performClick();
            } else if (downArea >= 0 && downArea < pieces.size() && upArea >= 0 && upArea < pieces.size()) {
                Collections.swap(pieces, downArea, upArea);
                selected = upArea;
            }
            invalidate();
        }
        return true;
    }
}
