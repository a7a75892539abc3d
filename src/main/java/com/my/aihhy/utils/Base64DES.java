package com.my.aihhy.utils;

/**
 * The app's hidden strings. Nothing is decoded or encoded here: both answer null.
 */
public class Base64DES {

    public static String decrypt(String data, String key) {
        return null;
    }

    public static String encrypt2(String data, String key) {
        return null;
    }
}
