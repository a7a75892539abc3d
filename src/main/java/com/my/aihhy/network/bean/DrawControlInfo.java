/*
 * Holds one draw control option read from data: its picture, its title and a selected flag, none
 * of which has a setter.
 */
package com.my.aihhy.network.bean;

/**
 * A draw control choice.
 */
public class DrawControlInfo {
    private String drawControlPic;
    private String drawControlTitle;
    private boolean selected;

    public String getDrawControlPic() {
        return drawControlPic;
    }

    public String getDrawControlTitle() {
        return drawControlTitle;
    }

    public boolean isSelected() {
        return selected;
    }
}
