/*
 * Mutable holder that pairs a name with optional audio info, a coupon and text. Nothing is
 * validated, and every field except name is set after construction.
 */
package com.my.aihhy.event;

import com.my.aihhy.network.bean.CouponInfos;
import com.my.aihhy.network.bean.Mp3Info;

public class MediaItem {

    public String name;
    /**
     * Starts at -1, which lies outside any zero-based position, so it reads as unset until
     * assigned.
     */
    public int index = -1;
    public int kind;
    /**
     * Package-private, so other classes in this package can read it without the getter.
     */
    Mp3Info mp3Info;

    private String text;

    public MediaItem(String name) {
        this.name = name;
    }

    public void setMp3Info(Mp3Info info) {
        this.mp3Info = info;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public CouponInfos getCoupon() {
        return coupon;
    }

    /**
     * Stays null until setCoupon is called.
     */
    private CouponInfos coupon;

}
