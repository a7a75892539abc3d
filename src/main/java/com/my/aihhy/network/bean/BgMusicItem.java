package com.my.aihhy.network.bean;

/**
 * One background music entry of UserMusicItems.
 */
public class BgMusicItem {
}
