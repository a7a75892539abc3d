/*
 * Sends user text and JSON payloads to the backend as numbered action types and turns each reply
 * into calls on a ResponseCallback. The three senders share one pattern: check connectivity, build
 * a BackendClient.Request with an app key, action and body, and on transport failure call
 * themselves again with a higher retry count. sendText and sendJson start those chains at zero.
 * The senders differ in the key they use, in how a reply is judged a success, and in which loading
 * dialog they show. Only sendChatMessage keeps static state across calls: it remembers the last
 * content to drop quick repeats and consults BanNotifier for refused text.
 */
package com.my.aihhy.chat;

import android.app.Activity;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.AppConstants;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.manager.bean.BanInfo;
import com.my.aihhy.network.bean.ChatInfo;
import com.my.aihhy.network.bean.NetBean;
import com.my.aihhy.user.BanNotifier;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send typed requests through BackendClient and report through
 * ApiCallback.ResponseCallback. Offline, each method reports onError("500", ...) and sends
 * nothing. A failed transport call is retried by calling the same method again with retryCount + 1
 * until retryCount reaches MAX_RETRY.
 */
public class ChatSender
{
    /**
     * Number of retries allowed after the first attempt. retryCount runs from 0 to 5, so a request
     * that keeps failing enters its send method six times before onError reports the last
     * transport code.
     */
    private static final int MAX_RETRY = 5;
    /**
     * Content of the most recent sendChatMessage call, shared by all callers. It is updated before
     * the network check, so offline attempts also count for the repeat check.
     */
    private static String lastContent = "";

    public static void sendChatMessage(final Context context, final String type,
                                       final String content, final int retryCount, final ApiCallback.ResponseCallback callback)
    {
        // A fast repeat of the same content returns here without calling the callback at all.
        // Retries from fail() (retryCount above 0) skip this check.
        if (retryCount == 0 && Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(lastContent) && lastContent.equals(content))
        {
            ToastUtils.show("系统繁忙");
            return;
        }

        lastContent = content;

        if (Utils.isHasNet(context))
        {
            // 拦截被屏蔽文案
            if (BanNotifier.getInstance().hasRefusedText() && content.equals(BanNotifier.getInstance().getMessage()))
            {
                // Content that the server earlier flagged as illegal is stored in BanNotifier by
                // the success handler below. Sending that exact text again therefore fails at
                // once, without making a request.
                ToastUtils.show("请调整文案后重试");
                callback.onFailed("");
                return;
            }

            // Unlike sendJsonRequest and sendTextWithRetry, this request uses getAppId rather than
            // getAppSecret as its app key.
            new BackendClient.Request()
                    .setAppKey(BackendClient.INSTANCE.getAppId(context))
                    .setSignature("")
                    .setAction(type)
                    .setBody(content)
                    .execute(MAX_RETRY, 0, new BackendClient.Listener()
                    {
                        @Override

                        public void success(String data)
                        {
                            try
                            {
                                // Type 1018 skips all ChatInfo handling and passes back only the
                                // data field of the NetBean envelope.
                                if ("1018".equals(type))
                                {
                                    callback.onSuccess(GsonUtils.jsonToBean(data, NetBean.class).getData());
                                }
                                else
                                {
                                    ChatInfo info = GsonUtils.jsonToBean(data, ChatInfo.class);
                                    // A reply whose message contains illegalTexts stores this
                                    // content as the text checked at the top of the method. Any
                                    // other reply sets that text to an empty string, so only the
                                    // most recently flagged content is matched.
                                    if (info.message != null && info.message.contains("illegalTexts"))
                                    {
                                        BanNotifier.getInstance().setMessage(content);
                                    }
                                    else
                                    {
                                        BanNotifier.getInstance().setMessage("");
                                    }
                                    // Code 406 reports failure and then opens the ban dialog. This
                                    // branch and the login branch cast context to Activity, so
                                    // callers must pass an Activity whenever these replies can
                                    // occur.
                                    if (info.code == 406)
                                    {
                                        callback.onFailed("");
                                        BanNotifier.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                                    }
                                    else if ("用户id不存在".equals(info.message))
                                    {
                                        Utils.goLogin((Activity) context);
                                        callback.onFailed("您尚未登录，请先登录!");
                                    }
                                    else
                                    {
                                        // 检查一次封禁信息，存在时更新并刷新用户信息
                                        if (AppConstants.isBanned)
                                        {
                                            // AppConstants.isBanned is cleared straight after the
                                            // lookup, so the ban record is fetched once each time
                                            // the flag is set. A record that is found updates the
                                            // ban and posts a user-info refresh event on RxBus.
                                            BanInfo banInfo = BanNotifier.getInstance().getBanInfo(UserManager.getInstance().userId);
                                            AppConstants.isBanned = false;
                                            if (banInfo != null)
                                            {
                                                BanNotifier.getInstance().updateBan(UserManager.getInstance().userId);
                                                RxBus.get().post("refresh", new MediaItem("userinfo"));
                                            }
                                        }

                                        // A loading dialog appears only for code 200 without
                                        // illegalTexts; for example, type 1008 with code 200 calls
                                        // show(3). Types not listed in the switch show no dialog.
                                        if (info.code == 200 && (info.message == null || !info.message.contains("illegalTexts")))
                                        {
                                            switch (type)
                                            {
                                                case "1007":
                                                    new LoadingDialog(context).show(2);
                                                    break;
                                                case "1008":
                                                    new LoadingDialog(context).show(3);
                                                    break;
                                                case "1009":
                                                case "1005":
                                                    new LoadingDialog(context).show(1);
                                                    break;
                                            }
                                        }
                                        // Receives the full raw JSON for every reply that is
                                        // neither 406 nor the missing-user message, including
                                        // replies with non-200 codes.
                                        callback.onSuccess(data);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                // Unparsable JSON, or any runtime exception in the branches above
                                // such as a failed Activity cast, ends in onFailed with an empty
                                // message.
                                callback.onFailed("");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(int ret)
                        {
                            // Retries re-enter sendChatMessage from the top, so the ban check
                            // applies to them again; the duplicate check does not.
                            if (retryCount < MAX_RETRY)
                            {
                                // For example, a call started at 0 that fails every time re-enters
                                // with 1, 2, 3, 4 and then 5; the failure at 5 falls through to
                                // onError.
                                sendChatMessage(context, type, content, retryCount + 1, callback);
                            }
                            else
                            {
                                callback.onError("" + ret, "数据获取失败");
                            }
                        }

                        @Override
                        public void progress(float progress)
                        {

                        }
                    });
        }
        else
        {
            callback.onError("500", "没有网络,请联网");
        }
    }

    /**
     * Sends a JSON body under the app secret and forwards the raw reply when its status field is
     * "0". It has no repeat guard and does not touch ban state.
     */
    public static void sendJsonRequest(final Context context, final String type,
                                       final String bodyData, final int retryCount, final ApiCallback.ResponseCallback callback)
    {
        if (Utils.isHasNet(context))
        {
            new BackendClient.Request()
                    .setAppKey(BackendClient.INSTANCE.getAppSecret(context))
                    .setSignature("")
                    .setAction(type)
                    .setBody(bodyData)
                    .send(6, new BackendClient.Listener()
                    {
                        @Override

                        public void success(String data)
                        {
                            try
                            {
                                // Type 1106 bypasses the status check and passes the reply through
                                // unparsed, so even a body that is not JSON counts as success.
                                if (type.equals("1106"))
                                {
                                    callback.onSuccess(data);
                                }
                                else
                                {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // A reply missing status, or a failed reply missing descinfo,
                                    // throws JSONException and ends in the generic message below.
                                    // Errors in this handler call only onFailed, never onError.
                                    if (jsonObject.getString("status").equals("0"))
                                    {
                                        callback.onSuccess(data);
                                    }
                                    else
                                    {
                                        callback.onFailed(jsonObject.getString("descinfo"));
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                callback.onFailed("数据获取失败");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void progress(float progress)
                        {

                        }

                        @Override
                        public void fail(int ret)
                        {
                            // Uses the same six-entry retry budget as sendChatMessage.
                            if (retryCount < MAX_RETRY)
                            {
                                sendJsonRequest(context, type, bodyData, retryCount + 1, callback);
                            }
                            else
                            {
                                callback.onError("" + ret, "数据获取失败");
                            }
                        }
                    });
        }
        else
        {
            callback.onError("500", "没有网络,请联网");
        }
    }


    /**
     * Entry point that starts a sendTextWithRetry chain at retryCount 0.
     */
    public static void sendText(final Context context, final String type, final String content, final ApiCallback.ResponseCallback callback)
    {
        sendTextWithRetry(context, type, content, 0, callback);
    }

    /**
     * Forwards only the response's data field, not the whole reply. Each failure is reported
     * twice: first through onFailed, then through onError with the response code, so a caller may
     * need to act in just one of them.
     */
    public static void sendTextWithRetry(final Context context, final String type, final String content, final int retryCount, final ApiCallback.ResponseCallback callback)
    {
        if (Utils.isHasNet(context))
        {
            new BackendClient.Request()
                    .setAppKey(BackendClient.INSTANCE.getAppSecret(context))
                    .setSignature("")
                    .setAction(type)
                    .setBody(content)
                    .execute(7, 0, new BackendClient.Listener()
                    {
                        @Override

                        public void success(String data)
                        {
                            try
                            {
                                // The code field is required. A missing data field leaves
                                // resultData empty, which with code 200 is reported as a fetch
                                // failure.
                                JSONObject jsonObject = new JSONObject(data);
                                int code = jsonObject.getInt("code");
                                String resultData = "";
                                if (jsonObject.has("data"))
                                {
                                    resultData = jsonObject.getString("data");
                                }

                                if (code == 200)
                                {
                                    if (!resultData.isEmpty())
                                    {
                                        // If the data string contains illegalTexts anywhere, the
                                        // reply is rejected as sensitive content, even with code
                                        // 200.
                                        if (!resultData.contains("illegalTexts"))
                                        {
                                            switch (type)
                                            {
                                                // A task query and the AI drawing and picture
                                                // jobs bring the free-use counts up to date.
                                                case "1023":
                                                case "1080": case "1096": case "1086": case "1087":
                                                case "1088": case "1089": case "1093":
                                                    new LoadingDialog(context).show(4);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            callback.onSuccess(resultData);
                                        }
                                        else
                                        {
                                            callback.onFailed("内容包含敏感词，文本检测不通过！");
                                            callback.onError(String.valueOf(code), "内容包含敏感词，文本检测不通过！");
                                        }
                                    }
                                    else
                                    {
                                        callback.onFailed("数据获取失败");
                                        callback.onError(String.valueOf(code), "数据获取失败");
                                    }
                                }
                                else if (code == 417 && resultData.contains("敏感词"))
                                {
                                    // For code 417 the data field is itself parsed as JSON, and
                                    // its result string becomes the message; for example, data
                                    // {"result":"X 敏感词"} yields onFailed("X 敏感词"). If data is not
                                    // JSON or lacks result, the catch below reports code -1
                                    // instead.
                                    JSONObject object = new JSONObject(resultData);
                                    String result = object.getString("result");
                                    callback.onFailed(result);
                                    callback.onError(String.valueOf(code), result);
                                }
                                else
                                {
                                    // A reply without a message field throws here and is reported
                                    // through the catch with code -1.
                                    callback.onFailed(jsonObject.getString("message"));
                                    callback.onError(String.valueOf(code), jsonObject.getString("message"));
                                }
                            }
                            catch (JSONException e)
                            {
                                callback.onFailed("数据获取失败");
                                callback.onError(String.valueOf(-1), "数据获取失败");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void progress(float progress)
                        {

                        }

                        @Override
                        public void fail(int ret)
                        {
                            if (retryCount < MAX_RETRY)
                            {
                                sendTextWithRetry(context, type, content, retryCount + 1, callback);
                            }
                            else
                            {
                                callback.onError("" + ret, "数据获取失败");
                            }
                        }
                    });
        }
        else
        {
            callback.onError("500", "没有网络,请联网");
        }
    }

    /**
     * Entry point that starts a sendJsonRequest chain at retryCount 0. PayOrderRequest uses it to
     * send order requests.
     */
    public static void sendJson(Context context, String type, String bodyData, ApiCallback.ResponseCallback callback)
    {
        sendJsonRequest(context, type, bodyData, 0, callback);
    }
}
