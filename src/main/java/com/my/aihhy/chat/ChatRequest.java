/*
 * Sends two commands to a remote chat API as encrypted JSON POSTs, each inside a task handed to
 * TaskExecutor rather than on the calling code path. Both methods take the same route: they wrap a
 * cmd name, Utils.getBaseInfo() and a param map into one JSON object, encrypt it with
 * Base64DES.encrypt2 under a code string, post it to a URL that carries the same code as its c
 * parameter, and pass the raw reply text to the ResponseCallback. Calls share no state, and each
 * request builds its own OkHttpClient.
 */
package com.my.aihhy.chat;

import com.alibaba.fastjson.JSONObject;
import com.my.aihhy.user.TaskExecutor;
import com.my.aihhy.utils.Base64DES;
import com.my.aihhy.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import debug.log.Logger;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChatRequest {

    /**
     * Requests the getFreeTimes command with an empty param map, and the result arrives only
     * through callback as unparsed response text.
     */
    public void getFreeTimes(ApiCallback.ResponseCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                JSONObject outParam = new JSONObject();

                outParam.put("cmd", "getFreeTimes");
                outParam.put("base", Utils.getBaseInfo());
                outParam.put("param", new HashMap<String, Object>());

                String inJson = outParam.toJSONString();
                // The code passed to encrypt2 must match the c value in the URL below, which is
                // 1016 for this command.
                String outJson = Base64DES.encrypt2(inJson, "1016");

                String url = "https://api.service.example/chat/api3/c=1016&v=4&a=aihhy";
                Logger.INSTANCE.print(url);
                Logger.INSTANCE.print(inJson);
                Logger.INSTANCE.print(outJson);


                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), outJson);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(requestBody)
                        .build();

                Response response;
                try {
                    // execute() blocks this task until a reply arrives or a 180-second connect,
                    // read or write timeout fires; a timeout throws and ends in the catch below.
                    response = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS).writeTimeout(180, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))//连接池 最大空闲连接数:20,保持连接时间5分钟
                            .build()
                            .newCall(request)
                            .execute();

                    // The body is read fully into a string before close(), and that text is passed
                    // on as-is, so callers parse it and check its status themselves.
                    String r = response.body().string();
                    response.close();

                    Logger.INSTANCE.print(r);
                    callback.onSuccess(r);
                } catch (Exception ex) {
                    // Any exception, whether from the network, a timeout or reading the body,
                    // becomes onFailed with the same fixed message, and only the stack trace shows
                    // the cause.
                    ex.printStackTrace();
                    callback.onFailed("请求失败");
                }
            }
        });
    }

    /**
     * Follows the same flow as getFreeTimes, but for the aiImage command under code 1013, and
     * sends the caller's param map as the param field.
     */
    public void aiImage(HashMap<String, Object> param, ApiCallback.ResponseCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                JSONObject outParam = new JSONObject();

                outParam.put("cmd", "aiImage");
                outParam.put("base", Utils.getBaseInfo());
                outParam.put("param", param);

                String inJson = outParam.toJSONString();
                String outJson = Base64DES.encrypt2(inJson, "1013");

                String url = "https://api.service.example/chat/api3/c=1013&v=4&a=aihhy";
                Logger.INSTANCE.print(url);
                Logger.INSTANCE.print(inJson);
                Logger.INSTANCE.print(outJson);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), outJson);

                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(requestBody)
                        .build();

                Response response;

                try {
                    response = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS).writeTimeout(180, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))//连接池 最大空闲连接数:20,保持连接时间5分钟
                            .build()
                            .newCall(request)
                            .execute();

                    String r = response.body().string();
                    response.close();
                    Logger.INSTANCE.print(r);
                    // The callback is invoked from inside the executor task, not from the code
                    // that called aiImage.
                    callback.onSuccess(r);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onFailed("请求失败");
                }
            }
        });
    }
}
