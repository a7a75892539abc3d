package com.my.aihhy.user;

import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.manager.bean.ChargeInfo;
import com.my.aihhy.utils.CommonSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP state, as the backend last gave it (vipStatus and vipEndTime of the "1117" reply, kept
 * in CommonSetting): VIP only while vipStatus is "1".
 */
public class VipManager {

    private static VipManager instance;

    private List<ChargeInfo> chargeList = new ArrayList<>();

    private VipManager() {
    }

    public static synchronized VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
        }
        return instance;
    }

    public boolean isVip() {
        return "1".equals(CommonSetting.instance().getVipStatus());
    }

    /**
     * Reads the VIP state from the backend.
     *
     * @param from the caller's tag (callers pass "")
     */
    public void refresh(String from) {
        load(null);
    }

    /**
     * Reads the VIP state, posts "userinfo" and then tells done (also when the backend could not
     * be asked).
     */
    void load(final AccountManager.HostCallback done) {
        ChatSender.sendJson(BaseApplication.getInstance(), "1117", "", new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    CommonSetting.instance().setVipStatus(object.optString("vipStatus", "0"));
                    CommonSetting.instance().setVipEndTime(object.optString("vipEndTime", ""));
                    RxBus.get().post("refresh", new MediaItem("userinfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onFailed(String msg) {
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                finish();
            }

            private void finish() {
                if (done != null) {
                    done.onComplete();
                }
            }
        });
    }

    /**
     * Keeps the VIP plans of the last "1041" reply.
     */
    public void setChargeList(List<ChargeInfo> list) {
        chargeList = list;
    }
}
