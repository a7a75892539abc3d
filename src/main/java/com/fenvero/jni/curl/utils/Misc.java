package com.fenvero.jni.curl.utils;

import android.content.Context;

/**
 * Start-up helpers of the native transport.
 */
public final class Misc {

    private Misc() {
    }

    /**
     * Would copy the certificate bundle for the native curl; the app ships no such bundle and
     * uses no native curl, so there is nothing to copy.
     */
    public static void copyCertFile(Context context) {
    }
}
