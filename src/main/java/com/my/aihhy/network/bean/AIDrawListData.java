package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply of the square list (1183).
 */
public class AIDrawListData {
    private List<AIDrawData> drawList;

    public List<AIDrawData> getDrawList() {
        return drawList;
    }
}
