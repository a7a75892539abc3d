package com.my.aihhy.manager.bean;

/**
 * A user's ban state; state "1" means banned.
 */
public class BanInfo {
    public String state;
}
