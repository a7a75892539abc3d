package com.my.aihhy.network.bean;

/**
 * A watermark sticker; itemViewType 1 is a sticker, 2 the "add" tile (resource id -1).
 */
public class WaterMarkStyle {
    private final int waterMarkResID;
    private final int itemViewType;

    public WaterMarkStyle(int waterMarkResID, int itemViewType) {
        this.waterMarkResID = waterMarkResID;
        this.itemViewType = itemViewType;
    }

    public int getWaterMarkResID() {
        return waterMarkResID;
    }

    public int getItemViewType() {
        return itemViewType;
    }
}
