package com.my.aihhy.user.pay;

import android.app.Activity;

import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.chat.PayOrderRequest;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.utils.StringUtil;

import pay.PayClient;

/**
 * Buys a VIP plan: places the order with the backend (PayOrderRequest, type "1144") and hands the
 * order to the payment SDK. A paid order posts "pay_vip_success" and reads the VIP state again; an
 * unpaid one shows why and leaves the user as they were.
 */
public class Result {

    private Result() {
    }

    public static Result getInstance(Activity activity) {
        return new Result();
    }

    /**
     * Pays through the WeChat channel.
     *
     * @param count the number of plans, always "1"
     * @param kind  the order type sent with the order
     */
    public void pay(String productId, String count, double payPrice, double originalPrice, int kind, Activity activity) {
        pay(PayClient.WECHAT, productId, count, payPrice, originalPrice, kind, activity);
    }

    /**
     * Pays through the given channel of PayClient (ChannelRetention.retainVivoAd takes the other).
     */
    public void pay(final String channel, String productId, String count, double payPrice, double originalPrice, int kind, final Activity activity) {
        new PayOrderRequest(activity).requestPayOrder(new PayOrderRequest.PayOrderCallback() {
            @Override
            public void onFailed(final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(StringUtil.isEmpty(msg) ? "下单失败，请重试" : msg);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                PayClient.pay(activity, channel, data, new PayClient.Callback() {
                    @Override
                    public void onPaid() {
                        ToastUtils.show("支付成功");
                        RxBus.get().post("refresh", new MediaItem("pay_vip_success"));
                        VipManager.getInstance().refresh("");
                    }

                    @Override
                    public void onCancel(String message) {
                        ToastUtils.show(StringUtil.isEmpty(message) ? "支付失败" : message);
                    }
                });
            }
        }, payPrice, originalPrice, String.valueOf(kind), productId);
    }
}
