package com.my.aihhy.user;

import com.google.gson.Gson;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

/**
 * The account settings the backend gives (type "1213"): the free camera uses, the support QR
 * code, the violations before a ban, the coupon's lifetime and the privacy policy. The last reply
 * is kept, so they hold from one start to the next.
 */
public class AccountManager {

    private static final String KEY = "account_info";
    private static AccountManager instance;

    private Account account;
    private AppConfig appConfig;

    public interface HostCallback {
        void onComplete();
    }

    public static class Account {
        private int freeCount;

        /**
         * Free camera uses; 0 until the backend has given them.
         */
        public int getFreeCount() {
            return freeCount;
        }
    }

    public static class AppConfig {
        private String privacyPolicyUrl;
        private String qrCodeUrl;
        private int maxViolationCount = 3;
        private int couponDuration = 86400;

        public String getPrivacyPolicyUrl() {
            return StringUtil.isEmpty(privacyPolicyUrl) ? Utils.getPricacyUrl() : privacyPolicyUrl;
        }
    }

    private AccountManager() {
        read((String) SPUtils.get(KEY, ""));
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static Account getAccount() {
        return getInstance().account;
    }

    public static AppConfig getAppConfig() {
        return getInstance().appConfig;
    }

    private void read(String json) {
        Gson gson = new Gson();
        Account a = StringUtil.isEmpty(json) ? null : gson.fromJson(json, Account.class);
        AppConfig c = StringUtil.isEmpty(json) ? null : gson.fromJson(json, AppConfig.class);
        account = a == null ? new Account() : a;
        appConfig = c == null ? new AppConfig() : c;
    }

    public boolean isLoggedIn() {
        return UserManager.getInstance().isLogin();
    }

    /**
     * Reads the account settings from the backend, then calls callback (also when it could not).
     */
    public void loadVipInfo(final HostCallback callback) {
        ChatSender.sendJson(BaseApplication.getInstance(), "1213", "", new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                SPUtils.put(KEY, result);
                read(result);
                callback.onComplete();
            }

            @Override
            public void onFailed(String msg) {
                callback.onComplete();
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onComplete();
            }
        });
    }

    public String getQrCodeUrl() {
        return appConfig.qrCodeUrl;
    }

    public int getMaxViolationCount() {
        return appConfig.maxViolationCount;
    }

    /**
     * Lifetime of a coupon without an end time, in seconds.
     */
    public int getCouponDuration() {
        return appConfig.couponDuration;
    }
}
