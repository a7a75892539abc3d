/*
 * Requests a charge of some coins with a description, on a background thread, and reports the
 * outcome through ChargeCallback. requestCharge sends code "1031" with a JSON body holding the
 * coins and the description. The reply's "status" picks the callback: "0" gives success with the
 * server's descinfo, "100027" a fixed permission-or-upgrade message, and any other status a
 * failure carrying descinfo.
 */
package com.my.aihhy.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.my.aihhy.AppHelpers;
import com.my.aihhy.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Visitor implements AppHelpers.ActivityHelper{
    private Context context;
    public interface ChargeCallback{
        void onSuccess(String msg);
        void onFailed(String err);
    }
    public Visitor(Context activity) {
        this.context = activity;
    }
    public void requestCharge(final ChargeCallback callback, final int coins, final String descInfo){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> param = new HashMap<>();
                    // The coin count is sent as its decimal string; for example, 50 becomes "50".
                    param.put("coins",coins+"");
                    param.put("descinfo",descInfo);
                    ChatSender.sendJson(context,"1031",new Gson().toJson(param),new ApiCallback.ResponseCallback(){

                        @Override
                        public void onSuccess(String result) {
                            JSONObject urls = null;
                            try {
                                // If the reply is not JSON or lacks "status" or "descinfo", the
                                // JSONException is only printed and ChargeCallback is not called.
                                urls = new JSONObject(result);
                                String status = urls.getString("status");
                                if (status.equals("0")){
                                    callback.onSuccess(urls.getString("descinfo"));
                                }else if (status.equals("100027")){
                                    callback.onFailed("请检查权限或升级版本");
                                }else {
                                    callback.onFailed(urls.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String errorMsg) {

                        }
                    });
                }catch (Exception e){
                    // Exceptions thrown while building or sending the request are reported as the
                    // localized network error string.
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
