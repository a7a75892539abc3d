package com.my.aihhy.user;

import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.LoadingDialog;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.ConsumeInfo;
import com.my.aihhy.utils.CommonSetting;

/**
 * The free trial. Its limit and uses are the counts of type "1117" that
 * LoadingDialog.fetchConsumeInfo stores in CommonSetting: one pool, the aiWriteLimit less the
 * writing and drawing uses (aiWriteNum, seniorNum). An AI job is counted by the backend with its
 * own request; a job done on the device is reported here (type "1306"). Either way the use counts
 * at once on the device, and the backend's counts replace it when they come.
 */
public class QuotaManager {

    private static QuotaManager instance;

    private QuotaManager() {
    }

    public static synchronized QuotaManager getInstance() {
        if (instance == null) {
            instance = new QuotaManager();
        }
        return instance;
    }

    public int getRemaining() {
        CommonSetting setting = CommonSetting.instance();
        int left = toInt(setting.getAIWriteLimit()) - toInt(setting.getAIWriteNum()) - toInt(setting.getSeniorNum());
        return Math.max(0, left);
    }

    public int getRemainCount() {
        return getRemaining();
    }

    /**
     * An AI writing job has used one; the backend counted it with the job's request.
     */
    public void consume() {
        countOne();
        refresh();
    }

    /**
     * A job has used one; with report, the job ran on the device and the use is sent to the
     * backend.
     */
    public void consumeQuota(boolean report) {
        if (!report) {
            consume();
            return;
        }
        countOne();
        ChatSender.sendJson(BaseApplication.getInstance(), "1306", "{\"kind\":\"1\"}", new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                refresh();
            }
        });
    }

    /**
     * A job done on the device has used one.
     */
    public void setUsed(boolean used) {
        if (used) {
            consumeQuota(true);
        }
    }

    /**
     * Reads the counts again; used means a job done on the device has used one first.
     */
    public void refreshQuota(boolean used) {
        if (used) {
            consumeQuota(true);
        } else {
            refresh();
        }
    }

    public void refreshQuota() {
        refresh();
    }

    public void reset() {
        refresh();
    }

    /**
     * Reads the counts from the backend, then posts "userinfo" so the screens show them.
     */
    public void refresh() {
        new LoadingDialog(BaseApplication.getInstance()).fetchConsumeInfo(new LoadingDialog.InfoCallback() {
            @Override
            public void onSuccess(ConsumeInfo response) {
                RxBus.get().post("refresh", new MediaItem("userinfo"));
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void countOne() {
        CommonSetting setting = CommonSetting.instance();
        setting.setAIWriteNum(String.valueOf(toInt(setting.getAIWriteNum()) + 1));
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
