/*
 * Signs a user in, either with third-party credentials (loginWithParams) or with a phone number
 * (loginWithSms). Each call stores its callback in a shared field and posts a message to its own
 * Handler. That Handler builds an SmsLoginRequest and calls login with eleven positional
 * arguments. On success the callback is told first, then RxBus gets a "refresh" login event and
 * Key reloads the account's free uses and VIP state; on failure only the callback hears.
 */
package com.my.aihhy.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.AppHelpers;
import com.my.aihhy.chat.SmsLoginRequest;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.ParamsInfos;

/**
 * <p>
 * 用户登录类
 */
public class LoginManager implements AppHelpers.ActivityHelper {


    private static LoginManager instance = null;
    private Context context;
    /**
     * Both login kinds share this one field, so a second call made before the first answers
     * replaces it, and both answers then reach the newer callback.
     */
    private LoginCallback callback;


    private LoginManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first context passed is kept; later calls return the existing instance and ignore
     * their own context.
     */
    public synchronized static LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }


    /**
     * 接口回调
     */
    public interface LoginCallback {
        public void onSuccess();

        public void onFailed(String message);

    }


    /**
     * 第三方登录
     *
     * @param callback 回调接口
     */
    public void loginWithParams(ParamsInfos paramsInfos, LoginCallback callback) {
        this.callback = callback;
        Message message = new Message();
        // Neither handler reads what; which handler receives the message decides the login kind.
        message.what = 0;
        message.obj = paramsInfos;
        loginHandler.sendMessage(message);
    }

    /**
     * 手机快速登录
     *
     * @param callback 回调接口
     */
    public void loginWithSms(String loginName, LoginCallback callback) {
        this.callback = callback;
        Message message = new Message();
        message.what = 0;
        message.obj = loginName;
        smsHandler.sendMessage(message);
    }


    /**
     * This Handler is built during construction without a Looper argument, so it runs on the
     * looper of the thread that first called getInstance; messages sent from any thread are
     * handled there.
     */
    @SuppressLint("HandlerLeak")
    Handler smsHandler = new Handler() {
        public void handleMessage(Message msg) {

            String loginName = (String) msg.obj;

            SmsLoginRequest deviceRequest = new SmsLoginRequest(context);

            // The arguments take the same positions as in loginHandler (type, name, password,
            // display name, sex, then photo and union id near the end). The number fills the name,
            // display name, seventh and union id slots, and the password is the number plus
            // "aihhy", so 123 gives 123aihhy.
            deviceRequest.login(new SmsLoginRequest.SmsLoginCallback() {
                @Override
                public void onFailed(String info) {
                    callback.onFailed(info);
                }

                @Override
                public void onSuccess(String info) {
                    // Unlike the third-party path, no toast is shown here.
                    callback.onSuccess();
                    RxBus.get().post("refresh", new MediaItem("login"));
                    Key.getInstance(context).send("", null);

                }

            }, "SMS", loginName, loginName + "aihhy", loginName, "", "", loginName, "", "", "", loginName);

        }
    };

    @SuppressLint("HandlerLeak")
    Handler loginHandler = new Handler() {
        public void handleMessage(Message msg) {

            // The authtype, authname, authpassword, name, sex, photo and authunionid fields of
            // this object are sent; the other argument slots are empty strings.
            ParamsInfos paramsInfos = (ParamsInfos) msg.obj;

            SmsLoginRequest deviceRequest = new SmsLoginRequest(context);

            deviceRequest.login(new SmsLoginRequest.SmsLoginCallback() {
                @Override
                public void onFailed(String info) {
                    callback.onFailed(info);
                }

                @Override
                public void onSuccess(String info) {
                    showToast("登录成功！");
                    callback.onSuccess();
                    RxBus.get().post("refresh", new MediaItem("login"));
                    // This runs after the callback and the refresh event and passes no callback of
                    // its own, so the caller's onSuccess fires before the free uses and VIP state
                    // are reloaded.
                    Key.getInstance(context).send("", null);
                }

            }, paramsInfos.authtype, paramsInfos.authname, paramsInfos.authpassword, paramsInfos.name, paramsInfos.sex, "",
                    "", "", "", paramsInfos.photo, paramsInfos.authunionid);
        }
    };


}
