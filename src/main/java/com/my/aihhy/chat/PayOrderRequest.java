/*
 * Builds a payment order from price and product details on a new thread. It sends the order as
 * action 1144 through ChatSender.sendJson and relays the result to a PayOrderCallback.
 */
package com.my.aihhy.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.my.aihhy.R;
import com.my.aihhy.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderRequest {
    /**
     * Context used for the connectivity check, for the request and for the network_error string.
     * It is held for as long as this object lives.
     */
    Context mContext;

    public PayOrderRequest(Context context) {
        this.mContext = context;
    }

    public void requestPayOrder(PayOrderCallback payOrderCallback, double fee, double originPrice, String type, String productName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("type", type);
                    hashMap.put("productName", productName);
                    // Both prices go through Utils.setFormat with the pattern "#.##" before being
                    // sent as strings. productName is sent twice, as productName and as subject.
                    hashMap.put("fee", Utils.setFormat("#.##", fee + ""));
                    hashMap.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
                    hashMap.put("neednotifyadd", "1");
                    hashMap.put("subject", productName);
                    ChatSender.sendJson(mContext, "1144", new Gson().toJson(hashMap), new ApiCallback.ResponseCallback() {
                        @Override
                        public void onFailed(String info) {
                            payOrderCallback.onFailed(info);
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Only the data field reaches payOrderCallback. If the reply has
                                // no data string, the exception is printed and neither callback
                                // method is called.
                                payOrderCallback.onSuccess(jsonObject.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown on this thread while building or sending the
                    // request, and reports the app's network_error string.
                    payOrderCallback.onFailed(mContext.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * onSuccess receives the data field of the 1144 reply. onFailed receives the server's
     * descinfo, the generic fetch-failure message or the network_error string.
     */
    public interface PayOrderCallback {
        void onFailed(String msg);

        void onSuccess(String data);
    }
}
