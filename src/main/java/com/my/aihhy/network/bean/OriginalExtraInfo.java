package com.my.aihhy.network.bean;

/**
 * An extra function of the original-writing screen.
 */
public class OriginalExtraInfo {
    private String extraText;
    private boolean select;

    public String getExtraText() {
        return extraText;
    }

    public boolean isSelect() {
        return select;
    }
}
