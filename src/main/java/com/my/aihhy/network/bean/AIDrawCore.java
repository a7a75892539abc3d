package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply of 1185 for the draw screen: styles and ratios.
 */
public class AIDrawCore {
    private List<DrawStyle> drawStyle;
    private List<DrawRatio> drawRatio;

    public List<DrawStyle> getDrawStyle() {
        return drawStyle;
    }

    public List<DrawRatio> getDrawRatio() {
        return drawRatio;
    }
}
