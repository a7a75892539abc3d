package com.my.aihhy.chat;

import com.google.gson.Gson;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.user.UserManager;

import java.util.HashMap;

/**
 * Fetches the ban status of the current user (type "1208"); the reply lists it under "users".
 */
public class BanStatusRequest {

    public BanStatusRequest() {
    }

    /**
     * Runs on a new thread. A failure is handed on as onFailed(msg).
     */
    public void fetch(final ApiCallback.ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> param = new HashMap<>();
                param.put("userid", UserManager.userId);
                ChatSender.sendJson(BaseApplication.getInstance(), "1208", new Gson().toJson(param), callback);
            }
        }).start();
    }
}
