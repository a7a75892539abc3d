// Stand-in for the puzzle library 2.0 (com.xiaopo.flying.puzzle.PuzzleLayout), which the registry
// does not serve: the areas a PuzzleView puts its pieces in, in order (top to bottom, then left to
// right).
package com.xiaopo.flying.puzzle;

public interface PuzzleLayout {

    /** Cuts the areas; called once, before the areas are first read. */
    void layout();

    int getAreaCount();

    Area getArea(int position);
}
