/*
 * Records a named analytics event with one string value through Umeng's MobclickAgent, using the
 * application context; both methods make the same call.
 */
package com.my.aihhy.utils;

import com.my.aihhy.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events, recorded through Umeng.
 */
public class UmengUtil {

    public static void exportEvent(String event, String value) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), event, value);
    }

    public static void exportEventLog(String event, String log) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), event, log);
    }
}
