/*
 * Wraps task-related requests so each goes through ChatSender.sendText with its own request code
 * and a raw-text or JSON body. The reply goes to the caller's ResponseCallback. Some methods build
 * the body from a map serialized with GsonUtils. listTasks and fetchTaskResults wrap the callback,
 * and the latter passes on only a "results" field. The class holds no fields, so one instance can
 * serve any number of calls.
 */
package com.my.aihhy.chat;

import android.content.Context;

import com.my.aihhy.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskApi {

    /**
     * @deprecated
     * 查询任务
     * */
    @Deprecated
    public void fetchTaskInfo(Context context, String content, final ApiCallback.ResponseCallback callback){
        ChatSender.sendText(context, "1023", content, callback);
    }

    /**
     * Sends code "1025" with the body {"page":1,"isIncludeRun":true}, the same code
     * queryTaskHistory sends with a body the caller supplies.
     */
    public void listTasks(Context context, final ApiCallback.ResponseCallback callback){
        Map<String, Object> param = new HashMap<>();
        // 第一页
        param.put("page", 1);
        // 包含正在运行中的任务
        param.put("isIncludeRun", true);

        // The wrapper forwards both success and failure unchanged to the caller's callback.
        ChatSender.sendText(context, "1025", GsonUtils.beanToJson(param), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String statusCode, String errorMsg) {
                callback.onFailed(statusCode, errorMsg);
            }
        });
    }

    public void queryTaskRecord(Context context, String content, final ApiCallback.ResponseCallback callback){
        ChatSender.sendText(context, "1095", content, callback);
    }

    /**
     * The body is a one-entry map, {"taskId": taskId}, sent under code "1024".
     */
    public void fetchTaskDetail(Context context, String taskId, final ApiCallback.ResponseCallback callback){
        Map<String,String> param = new HashMap<>();
        param.put("taskId", taskId);
        ChatSender.sendText(context, "1024", GsonUtils.beanToJson(param), callback);
    }

    public void queryTaskHistory(Context context,String content, final ApiCallback.ResponseCallback callback){
        ChatSender.sendText(context, "1025", content, callback);
    }

    public void fetchTaskResults(Context context, final ApiCallback.ResponseCallback callback){
        Map<String, Object> param = new HashMap<>();
        // The body maps "param" to an object with no fields. It goes under the same code "1024"
        // that fetchTaskDetail uses with a taskId.
        param.put("param", new Object());

        ChatSender.sendText(context, "1024", GsonUtils.beanToJson(param), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject reply = new JSONObject(result);
                    // Only the "results" value is passed on, read as a string; if the reply has no
                    // such key, neither callback is called.
                    if (reply.has("results")){
                        String results = reply.getString("results");
                        callback.onSuccess(results);
                    }
                }catch (Exception e){
                    // A reply that is not valid JSON becomes a failure with status "-1" and the
                    // exception's message.
                    callback.onFailed("-1",e.getMessage());
                }
            }

            @Override
            public void onFailed(String statusCode, String errorMsg) {
                callback.onFailed(statusCode, errorMsg);
            }
        });
    }

    public void textToImage(Context context,String content, final ApiCallback.ResponseCallback callback){
        ChatSender.sendText(context, "1080", content, callback);
    }

    public void imageToImage(Context context,String content, final ApiCallback.ResponseCallback callback){
        ChatSender.sendText(context, "1096", content, callback);
    }

    /**
     * The map key is lowercase "imgid", so callers pass the image id and this method builds the
     * body.
     */
    public void deleteWork(Context context, String imgId, final ApiCallback.ResponseCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("imgid", imgId);

        ChatSender.sendText(context, "1027", GsonUtils.beanToJson(param), callback);
    }
}
