package com.my.aihhy.user;

import android.content.Context;

/**
 * LoginManager's step after a sign-in: send(tag, callback) brings the new account's free uses
 * and VIP state up to date, as CommonConfirmDialog does.
 */
public class Key extends CommonConfirmDialog {

    private static Key instance;

    private Key() {
    }

    public static synchronized Key getInstance(Context context) {
        if (instance == null) {
            instance = new Key();
        }
        return instance;
    }

    public void send(String tag, AccountManager.HostCallback callback) {
        show(tag, callback);
    }
}
