package com.my.aihhy.chat;

import android.content.Context;

import com.my.aihhy.R;

/**
 * Fetches the coupons on offer (type "1206"); the reply carries them under "coupo".
 */
public class CouponRequest {
    Context context;

    public CouponRequest(Context context) {
        this.context = context;
    }

    /**
     * Runs on a new thread. The reply is handed on whole; the caller reads "coupo".
     */
    public void request(final ApiCallback.ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatSender.sendJson(context, "1206", "", callback);
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
