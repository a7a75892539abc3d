package com.my.aihhy.user;

import android.app.Activity;

import com.my.aihhy.utils.StringUtil;

/**
 * The H5 writer's banAccount() hook: getInstance().banAccount(activity, oaid) bans the signed-in
 * user (or, signed out, this device's oaid) as a 406 reply does.
 */
public class AccountHelper {

    private static AccountHelper instance;

    private AccountHelper() {
    }

    public static synchronized AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }

    public void banAccount(Activity activity, String oaid) {
        UserManager.getInstance();
        String id = StringUtil.isEmpty(UserManager.userId) ? oaid : UserManager.userId;
        BanNotifier.getInstance().showBanDialog(activity, id);
    }
}
