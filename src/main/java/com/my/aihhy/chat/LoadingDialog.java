/*
 * Fetches the user's consumption quotas, saves them in CommonSetting and reports the outcome; on
 * an activity refresh it reloads quotas and notifies listeners. fetchConsumeInfo goes through
 * ChatSender.sendJson, parses the reply with Gson into ConsumeInfo and decides success from the
 * reply's status field.
 */
package com.my.aihhy.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.AppHelpers;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.ConsumeInfo;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.CommonSetting;

public class LoadingDialog implements AppHelpers.ActivityHelper {


    Context context;

    public LoadingDialog(Context context) {
        this.context = context;

    }

    /**
     * Receives the parsed ConsumeInfo only when status is 0; every other outcome arrives as a
     * message string.
     */
    public interface InfoCallback {
        void onSuccess(ConsumeInfo response);

        void onFailed(String msg);

    }

    public void fetchConsumeInfo(InfoCallback callback) {
        try {
            ChatSender.sendJson(context, "1117", "", new ApiCallback.ResponseCallback() {
                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }

                @Override
                public void onSuccess(String content) {
                    // Limits and counts are written to CommonSetting before status is checked, so
                    // a reply with a non-zero status still overwrites the stored values.
                    ConsumeInfo info = new Gson().fromJson(content, ConsumeInfo.class);
                    // a limit holding several values falls back to 100
                    if (info.aiWriteLimit.contains("|")) {
                        CommonSetting.instance().setAIWriteLimit("100");
                    } else {
                        CommonSetting.instance().setAIWriteLimit(info.aiWriteLimit);
                    }
                    CommonSetting.instance().setAIWriteNum(info.aiWriteNum);
                    CommonSetting.instance().setSeniorLimit(info.seniorLimit);
                    CommonSetting.instance().setSeniorNum(info.seniorNum);

                    CommonSetting.instance().setOriginalLimit(info.originalLimit);
                    CommonSetting.instance().setOriginalNum(info.originalNum);

                    if ("0".equals(info.status)) {
                        if (callback != null) callback.onSuccess(info);
                    } else {
                        if (callback != null) {
                            // Status 100027 gets a fixed message about permissions or upgrading;
                            // any other non-zero status passes the server's descinfo through.
                            if ("100027".equals(info.status)) {
                                callback.onFailed("请检查权限或升级版本");
                            } else {
                                callback.onFailed(info.descinfo);
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown out of the sendJson call are reported as the network_error
            // resource string.
            callback.onFailed(context.getString(R.string.network_error));
        }
    }

    /**
     * Ignores updateType. Every refresh reloads quotas through QuotaManager and then posts a
     * userinfo MediaItem on the RxBus refresh tag.
     */
    @Override
    public void refresh(int updateType) {
        QuotaManager.getInstance().refresh();
        RxBus.get().post("refresh", new MediaItem("userinfo"));
    }
}
