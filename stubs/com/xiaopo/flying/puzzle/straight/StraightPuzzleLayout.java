// Stand-in for the puzzle library 2.0 (com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout),
// which the registry does not serve: the base of layouts cut by straight lines. A subclass's
// layout() starts from one area (the whole square) and cuts it with addLine / cutAreaEqualPart;
// after each cut the areas are numbered again top to bottom, then left to right.
package com.xiaopo.flying.puzzle.straight;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;
import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class StraightPuzzleLayout implements PuzzleLayout {

    private final List<Area> areas = new ArrayList<>();
    private boolean laidOut;

    @Override
    public int getAreaCount() {
        ensureLaidOut();
        return areas.size();
    }

    @Override
    public Area getArea(int position) {
        ensureLaidOut();
        return areas.get(position);
    }

    private void ensureLaidOut() {
        if (!laidOut) {
            laidOut = true;
            areas.add(area(0, 0, 1, 1));
            layout();
        }
    }

    /** Cuts area position in two; ratio is the share of the top (HORIZONTAL) or left part. */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        RectF r = areas.remove(position).getAreaRect();
        if (direction == Line.Direction.HORIZONTAL) {
            float y = r.top + r.height() * ratio;
            areas.add(area(r.left, r.top, r.right, y));
            areas.add(area(r.left, y, r.right, r.bottom));
        } else {
            float x = r.left + r.width() * ratio;
            areas.add(area(r.left, r.top, x, r.bottom));
            areas.add(area(x, r.top, r.right, r.bottom));
        }
        sortAreas();
    }

    /** Cuts area position into part equal strips, stacked (HORIZONTAL) or side by side. */
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        if (direction == Line.Direction.HORIZONTAL) {
            cutAreaEqualPart(position, part - 1, 0);
        } else {
            cutAreaEqualPart(position, 0, part - 1);
        }
    }

    /** Cuts area position into a grid by hSize horizontal and vSize vertical lines. */
    protected void cutAreaEqualPart(int position, int hSize, int vSize) {
        RectF r = areas.remove(position).getAreaRect();
        float h = r.height() / (hSize + 1);
        float w = r.width() / (vSize + 1);
        for (int row = 0; row <= hSize; row++) {
            for (int col = 0; col <= vSize; col++) {
                areas.add(area(r.left + col * w, r.top + row * h, r.left + (col + 1) * w, r.top + (row + 1) * h));
            }
        }
        sortAreas();
    }

    private void sortAreas() {
        Collections.sort(areas, new Comparator<Area>() {
            @Override
            public int compare(Area a, Area b) {
                // Rounded, so cells cut from different areas at the same height share a row.
                int byTop = Math.round(a.getAreaRect().top * 1000) - Math.round(b.getAreaRect().top * 1000);
                return byTop != 0 ? byTop : Float.compare(a.getAreaRect().left, b.getAreaRect().left);
            }
        });
    }

    private static Area area(float left, float top, float right, float bottom) {
        final RectF rect = new RectF(left, top, right, bottom);
        return new Area() {
            @Override
            public RectF getAreaRect() {
                return rect;
            }
        };
    }
}
