package com.my.aihhy.chat;

import android.content.Context;

import com.my.aihhy.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrappers for the writing tools on ChatSender.sendText. "1201" hands out the token that
 * "1202" (summary) and "1203" (keywords) take with the user's text.
 */
public class WordApi {
    private final Context context;

    public WordApi(Context context) {
        this.context = context;
    }

    /**
     * The token for summarize.
     */
    public void fetchSummaryToken(final ApiCallback.ResponseCallback callback) {
        fetchToken("summary", callback);
    }

    /**
     * The token for extract.
     */
    public void fetchKeywordToken(final ApiCallback.ResponseCallback callback) {
        fetchToken("keyword", callback);
    }

    private void fetchToken(String type, final ApiCallback.ResponseCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        ChatSender.sendText(context, "1201", GsonUtils.beanToJson(param), callback);
    }

    /**
     * The reply data is {"summary": "..."}.
     */
    public void summarize(String txt, String inputText, final ApiCallback.ResponseCallback callback) {
        ChatSender.sendText(context, "1202", body(txt, inputText), callback);
    }

    /**
     * The reply data is {"results": [{"word": "..."}]}.
     */
    public void extract(String txt, String inputText, final ApiCallback.ResponseCallback callback) {
        ChatSender.sendText(context, "1203", body(txt, inputText), callback);
    }

    private String body(String token, String content) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("content", content);
        return GsonUtils.beanToJson(param);
    }
}
