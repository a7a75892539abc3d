package com.my.aihhy;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.hjq.toast.ToastUtils;
import com.my.aihhy.aiui.activity.GuideActivity;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
    }

    /**
     * Starts the app again from its launcher screen, in a fresh task and a fresh process: this
     * one ends, and with it what it held in memory.
     */
    public void restartApp() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
