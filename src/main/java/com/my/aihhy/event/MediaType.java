/*
 * String constants naming three media kinds.
 */
package com.my.aihhy.event;

public class MediaType {
    public static final String MUSIC = "music";

    public static final String REFRESH = "refresh";

    public static final String RECORD = "record";
}
