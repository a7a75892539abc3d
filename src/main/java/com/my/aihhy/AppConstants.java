package com.my.aihhy;

/**
 * App-wide values set at run time.
 */
public class AppConstants {

    /**
     * Sales channel (oppo, huawei, vivo, vivoad, xiaomi, jlad...); filled from
     * Utils.getAppChannel() when empty.
     */
    public static String appChannel = "";

    /**
     * True while the current user is banned (BanInfo.state "1").
     */
    public static boolean isBanned = false;

    public static boolean logEnabled = false;
}
