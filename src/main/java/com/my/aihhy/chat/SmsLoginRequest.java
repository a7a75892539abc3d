/*
 * Logs a user in with a "1209" JSON request on a worker thread. When the reply parses, it copies
 * the returned profile into UserManager and saves it before telling the caller. ChatSender's
 * failure and error replies both reach SmsLoginCallback.onFailed, with the error code dropped. A
 * reply that is not a JSON object, or that has no "userid", becomes the network error text, and
 * onSuccess is not called.
 */
package com.my.aihhy.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.my.aihhy.R;
import com.my.aihhy.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Logs in by SMS or a third-party account (type "1209") and fills UserManager from the reply.
 */
public class SmsLoginRequest {
    /**
     * The context supplies the error string and is passed to ChatSender for the send.
     */
    Context context;

    /**
     * Like RetentionRequest's callback, this has two methods and carries no error code.
     */
    public interface SmsLoginCallback {
        void onSuccess(String info);

        void onFailed(String info);
    }

    public SmsLoginRequest(Context context) {
        this.context = context;
    }

    /**
     * Runs on a new thread. On status "0" the reply's userid, name, phone, token and avatar are
     * saved in UserManager before onSuccess.
     */
    public void login(final SmsLoginCallback callback, final String authtype, final String authname,
                      final String authpassword, final String name, final String sex, final String email,
                      final String phone, final String address, final String birthday, final String photo,
                      final String authunionid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each argument goes into the map under its own name, and the map is rebuilt
                    // on every call, so separate logins share no request state.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("authtype", authtype);
                    param.put("authname", authname);
                    param.put("authpassword", authpassword);
                    param.put("name", name);
                    param.put("sex", sex);
                    param.put("email", email);
                    param.put("phone", phone);
                    param.put("address", address);
                    param.put("birthday", birthday);
                    param.put("photo", photo);
                    param.put("authunionid", authunionid);
                    ChatSender.sendJson(context, "1209", new Gson().toJson(param), new ApiCallback.ResponseCallback() {
                        @Override
                        public void onFailed(String info) {
                            callback.onFailed(info);
                        }

                        @Override
                        public void onError(String code, String info) {
                            callback.onFailed(info);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                // The constructor throws JSONException for text that is not a JSON
                                // object, which sends control to the catch below.
                                JSONObject user = new JSONObject(result);
                                // userid is the only required key: getString throws when it is
                                // absent, and because it is read first, UserManager is left
                                // unchanged in that case. The keys after it use optString, which
                                // yields an empty string when a key is missing.
                                UserManager.userId = user.getString("userid");
                                UserManager.getInstance().name = user.optString("name");
                                // nickName is filled from the same "name" key as name, so both end
                                // up holding the same value.
                                UserManager.getInstance().nickName = user.optString("name");
                                UserManager.getInstance().phone = user.optString("phone");
                                UserManager.getInstance().token = user.optString("token");
                                UserManager.getInstance().avatar = user.optString("avatar");
                                // type is set to 1 on every successful parse through this path.
                                UserManager.getInstance().type = 1;
                                // save runs before callback.onSuccess, so the caller already sees
                                // the stored user when notified.
                                UserManager.getInstance().save();
                            } catch (JSONException e) {
                                callback.onFailed(context.getString(R.string.network_error));
                                // The return keeps onSuccess from also firing after a failed
                                // parse.
                                return;
                            }
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while building or sending the request reach the caller
                    // only as the generic network error text.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
