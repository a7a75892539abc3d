// Stand-in for the puzzle library 2.0 (com.xiaopo.flying.puzzle.Line), which the registry does not
// serve: only the direction a layout cuts an area in.
package com.xiaopo.flying.puzzle;

public interface Line {

    enum Direction {
        HORIZONTAL, VERTICAL
    }
}
