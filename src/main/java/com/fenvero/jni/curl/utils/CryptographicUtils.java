package com.fenvero.jni.curl.utils;

import android.content.Context;

/**
 * Keeps the user id and device id the app hands over at start-up, log-in and log-out, for the
 * native transport. It holds them as given and transforms nothing.
 */
public class CryptographicUtils {
    private static volatile String userId = "";
    private static volatile String deviceId = "";

    public void setUserId(String userId, Context context) {
        CryptographicUtils.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        CryptographicUtils.deviceId = deviceId;
    }
}
