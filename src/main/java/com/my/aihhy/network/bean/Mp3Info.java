package com.my.aihhy.network.bean;

/**
 * A music file carried by event.MediaItem.
 */
public class Mp3Info {
}
