// Stand-in for the puzzle library 2.0 (com.xiaopo.flying.puzzle.Area), which the registry does not
// serve: one cell of a PuzzleLayout.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

public interface Area {

    /** The cell within the unit square (0,0)-(1,1); PuzzleView scales it to its own size. */
    RectF getAreaRect();
}
