/*
 * Sends a text to the backend under request code 1212 as the JSON body {"content": text} and turns
 * the reply into one of three results on the caller's callback. The reply is parsed into
 * TxCheckText. Its result fields may sit at the top level or inside a nested Response object, and
 * the code reads whichever is present. Transport errors and unusable replies both end as code 2.
 */
package com.my.aihhy.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.network.bean.TxCheckText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the backend (code 1212) whether a text holds sensitive words. checkText gets 0 (pass), 1
 * (words found: the words, and the words joined with ",") or 2 (the check failed).
 */
public class SensitivityCheckUtils {

    public static void sensitivityCheck(Activity activity, String text, ApiCallback.SensitivityCheckCallback callback) {
        Map<String, String> body = new HashMap<>();
        body.put("content", text);
        ChatSender.sendText(activity, "1212", GsonUtils.beanToJson(body), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                TxCheckText reply;
                // A reply that is not valid JSON for TxCheckText is treated like a null reply, so
                // the caller gets code 2 instead of an exception.
                try {
                    reply = GsonUtils.jsonToBean(data, TxCheckText.class);
                } catch (RuntimeException e) {
                    reply = null;
                }
                // Any nonzero retcode is a failure; for example, retcode 1 with retmsg "busy"
                // gives checkText(2, [], "busy").
                if (reply == null || reply.retcode != 0) {
                    callback.checkText(2, new ArrayList<>(), reply == null ? "" : reply.retmsg);
                    return;
                }
                TxCheckText result = reply.Response != null ? reply.Response : reply;
                // Only the exact, case-sensitive Suggestion "Pass" passes. Any other value,
                // including null, is reported as code 1.
                if ("Pass".equals(result.Suggestion)) {
                    callback.checkText(0, new ArrayList<>(), result.Label);
                } else {
                    List<String> words = result.Keywords != null ? result.Keywords : new ArrayList<>();
                    // Null Keywords give an empty list and an empty joined string; for example,
                    // ["a", "b"] gives "a,b".
                    callback.checkText(1, words, TextUtils.join(",", words));
                }
            }

            @Override
            public void onError(String code, String msg) {
                callback.checkText(2, new ArrayList<>(), msg);
            }
        });
    }
}
