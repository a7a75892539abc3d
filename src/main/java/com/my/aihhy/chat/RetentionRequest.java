/*
 * Sends one attribution event to the server as a "1210" JSON request tagged with a channel name.
 * Each public requestX method only fixes the channel string and passes its arguments to report.
 * report builds the channel/actionType/data map on a worker thread and maps the server reply onto
 * the two-method RetentionCallback. Failure and error replies from ChatSender reach the caller as
 * onFailed, and so does any exception thrown while sending.
 */
package com.my.aihhy.chat;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.my.aihhy.R;

import java.util.HashMap;

/**
 * Reports channel attribution events (activation, register, retention, pay) under type "1210",
 * one method a channel.
 */
public class RetentionRequest {
    /**
     * report uses this to send the request and to look up the network error string.
     */
    Context context;

    /**
     * This callback is narrower than ApiCallback.ResponseCallback because it has no error code, so
     * a caller cannot tell a server error from a transport failure.
     */
    public interface RetentionCallback {
        void onSuccess(String info);

        void onFailed(String info);
    }

    public RetentionRequest(Context context) {
        this.context = context;
    }

    public void requestOppo(String actionType, String data, RetentionCallback callback) {
        report("oppo", actionType, data, callback);
    }

    public void requestVivo(String actionType, String data, RetentionCallback callback) {
        report("vivo", actionType, data, callback);
    }

    public void requestVivoAd(String actionType, String data, RetentionCallback callback) {
        report("vivoad", actionType, data, callback);
    }

    public void requestXiaomi(String actionType, String data, RetentionCallback callback) {
        report("xiaomi", actionType, data, callback);
    }

    public void requestJlad(String actionType, String data, RetentionCallback callback) {
        report("jlad", actionType, data, callback);
    }

    public void requestHuawei(Activity activity, String actionType, String data, RetentionCallback callback) {
        report("huawei", actionType, data, callback);
    }

    /**
     * Runs on a new thread. data is the pay info, or null (sent as "").
     */
    private void report(final String channel, final String actionType, final String data, final RetentionCallback callback) {
        // Each call starts its own thread and returns at once, so the only result the caller gets
        // is what arrives through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("channel", channel);
                    param.put("actionType", actionType);
                    param.put("data", data == null ? "" : data);
                    ChatSender.sendJson(context, "1210", new Gson().toJson(param), new ApiCallback.ResponseCallback() {
                        @Override
                        public void onFailed(String info) {
                            callback.onFailed(info);
                        }

                        @Override
                        public void onError(String code, String info) {
                            // The server's error code is dropped here, and only info reaches the
                            // caller.
                            callback.onFailed(info);
                        }

                        @Override
                        public void onSuccess(String info) {
                            callback.onSuccess(info);
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown while building or sending the request becomes the
                    // generic network error text, so the cause is not passed on.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
