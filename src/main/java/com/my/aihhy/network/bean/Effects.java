/*
 * Holds one effect tile: a title, an int resID and a free flag, all settable so tiles can be built
 * in code.
 */
package com.my.aihhy.network.bean;

/**
 * An AI effect tile.
 */
public class Effects {
    private String title;
    private int resID;
    /**
     * false until setFree(true) is called.
     */
    private boolean free;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
