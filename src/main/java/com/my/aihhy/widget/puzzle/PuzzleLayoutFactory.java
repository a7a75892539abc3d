/*
 * Builds the collage layouts offered for a picture count. Each is an anonymous
 * StraightPuzzleLayout whose layout() cuts area 0 when the library calls it. The order is a
 * vertical equal cut, a horizontal equal cut, a half split with the lower part cut again, then
 * grids by rising column count. A count below 2 gets only the first layout, and a count of 2 gets
 * two.
 */
package com.my.aihhy.widget.puzzle;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage layouts with one area per picture: side by side, stacked, one large on top of the rest
 * (3 pictures or more), and every grid of at least two rows and two columns.
 */
public class PuzzleLayoutFactory {

    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        layouts.add(new StraightPuzzleLayout() {
            @Override
            public void layout() {
                cutAreaEqualPart(0, pieceCount, Line.Direction.VERTICAL);
            }
        });
        if (pieceCount < 2) {
            return layouts;
        }
        layouts.add(new StraightPuzzleLayout() {
            @Override
            public void layout() {
                cutAreaEqualPart(0, pieceCount, Line.Direction.HORIZONTAL);
            }
        });
        if (pieceCount > 2) {
            // Needs more than 2 pictures, so the lower half always gets at least two pieces.
            layouts.add(new StraightPuzzleLayout() {
                @Override
                public void layout() {
                    addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                    cutAreaEqualPart(1, pieceCount - 1, Line.Direction.VERTICAL);
                }
            });
        }
        // Only divisors with columns*2 <= pieceCount are used, so every grid has at least two
        // rows. For example, 6 gives columns 2 (3 rows) and columns 3 (2 rows), and the loop stops
        // at 4.
        for (int columns = 2; columns * 2 <= pieceCount; columns++) {
            if (pieceCount % columns == 0) {
                int rows = pieceCount / columns;
                // These are effectively final copies, because the anonymous class cannot capture
                // the loop variable, which keeps changing.
                int cols = columns;
                layouts.add(new StraightPuzzleLayout() {
                    @Override
                    public void layout() {
                        cutAreaEqualPart(0, rows - 1, cols - 1);
                    }
                });
            }
        }
        return layouts;
    }
}
