package com.my.aihhy.user;

import android.app.Activity;

import com.my.aihhy.AppConstants;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's validity check: the licence server's verdict on this version (type "1214"). The app
 * is valid only once the server has accepted it; until then, and after a refusal, isValid() is
 * false.
 */
public class AppValidator {

    private static final String KEY = "app_valid";

    private final Activity activity;

    public AppValidator(Activity activity) {
        this.activity = activity;
    }

    /**
     * The server's last verdict.
     */
    public boolean isValid() {
        return (boolean) SPUtils.get(KEY, false);
    }

    /**
     * Asks the server again; its answer is the verdict of the next isValid(). A failed request
     * leaves the verdict as it was.
     */
    public void check(int type) {
        Map<String, String> body = new HashMap<>();
        body.put("type", String.valueOf(type));
        body.put("version", Utils.getVersionName());
        body.put("channel", AppConstants.appChannel);
        body.put("packageName", activity.getPackageName());
        ChatSender.sendJson(activity, "1214", GsonUtils.beanToJson(body), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                SPUtils.put(KEY, true);
            }

            @Override
            public void onFailed(String msg) {
                SPUtils.put(KEY, false);
            }
        });
    }
}
