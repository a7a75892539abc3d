// Stands in for the payment SDK (WeChat / Alipay app payment), which takes the order string the
// backend made and asks the user to pay. Nothing can be paid here: every payment ends unpaid,
// reported as cancelled, on the main thread.
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayClient {

    public static final String WECHAT = "wechat";
    public static final String ALIPAY = "alipay";

    private PayClient() {
    }

    public interface Callback {
        void onPaid();

        void onCancel(String message);
    }

    public static void pay(Activity activity, String channel, String orderInfo, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel("支付已取消");
            }
        });
    }
}
