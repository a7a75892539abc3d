package com.my.aihhy.user;

import android.app.Activity;
import android.content.Context;

/**
 * Brings the account's state up to date from the backend: the free uses (QuotaManager) and the
 * VIP state (VipManager), each of which posts "userinfo" when it has them. The app calls it at
 * start (init), when the VIP centre opens (setMessage) and from the Mine tab's "刷新会员" (show).
 * The text is the caller's tag (callers pass ""); callback, when given, hears when the VIP state
 * has been read.
 */
public class CommonConfirmDialog {

    private static CommonConfirmDialog instance;

    CommonConfirmDialog() {
    }

    public static synchronized CommonConfirmDialog getInstance(Context context) {
        if (instance == null) {
            instance = new CommonConfirmDialog();
        }
        return instance;
    }

    public static CommonConfirmDialog create(Activity activity) {
        return getInstance(activity);
    }

    public void init(String tag, AccountManager.HostCallback callback) {
        show(tag, callback);
    }

    public void setMessage(String tag, AccountManager.HostCallback callback) {
        show(tag, callback);
    }

    public void show(String tag, AccountManager.HostCallback callback) {
        QuotaManager.getInstance().refresh();
        VipManager.getInstance().load(callback);
    }
}
