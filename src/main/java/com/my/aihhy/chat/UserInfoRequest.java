/*
 * Sends the current user's editable profile to the server as a "1207" JSON request from a worker
 * thread. The values are read from UserManager when the thread runs, so they must already be set
 * there before request is called. Failure and error replies both arrive as Callback.onFailed.
 */
package com.my.aihhy.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.my.aihhy.R;
import com.my.aihhy.user.UserManager;

import java.util.HashMap;

/**
 * Uploads the edited profile held by UserManager (type "1207").
 */
public class UserInfoRequest {
    Context context;

    /**
     * onFailed gets only the message, and the server's error code is not passed on.
     */
    public interface Callback {
        void onSuccess(String content);

        void onFailed(String msg);
    }

    public UserInfoRequest(Context context) {
        this.context = context;
    }

    /**
     * Runs on a new thread. Sends name, phone and wx as UserManager holds them.
     */
    public void request(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> param = new HashMap<>();
                    // userid is read from the static field, while name, phone and wx come from the
                    // UserManager instance.
                    param.put("userid", UserManager.userId);
                    param.put("name", UserManager.getInstance().name);
                    param.put("phone", UserManager.getInstance().phone);
                    param.put("wx", UserManager.getInstance().wx);
                    ChatSender.sendJson(context, "1207", new Gson().toJson(param), new ApiCallback.ResponseCallback() {
                        @Override
                        public void onFailed(String msg) {
                            callback.onFailed(msg);
                        }

                        @Override
                        public void onError(String code, String msg) {
                            callback.onFailed(msg);
                        }

                        @Override
                        public void onSuccess(String content) {
                            callback.onSuccess(content);
                        }
                    });
                } catch (Exception e) {
                    // Anything thrown while building or sending the request is reported as the
                    // generic network error text.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
