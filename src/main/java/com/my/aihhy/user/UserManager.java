package com.my.aihhy.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile (filled by SmsLoginRequest), kept in SharedPreferences by save().
 * type 2 means signed out. userId is static: callers read UserManager.userId after getInstance()
 * has loaded it.
 */
public class UserManager {

    private static final String PREFS = "user_info";
    private static UserManager instance;

    public static String userId = "";

    public String name = "", phone = "", wx = "", token = "", avatar = "", email = "", address = "",
            birthday = "", nickname = "", nickName = "", realName = "", accountName = "", avatarUrl = "",
            sex = "", city = "", remark = "", uid = "", university = "", company = "", aesKey = "",
            oaid = "", imei = "";
    public int type = 2;
    public int level;
    public List<String> tags = new ArrayList<>();
    public boolean isLogin;
    private int coins;

    private UserManager() {
    }

    /**
     * Loads the saved profile on first use; imei is this device's id.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            SharedPreferences sp = prefs();
            UserManager user = new Gson().fromJson(sp.getString("profile", ""), UserManager.class);
            instance = user == null ? new UserManager() : user;
            if (StringUtil.isEmpty(userId)) {
                userId = sp.getString("userId", "");
            }
            if (StringUtil.isEmpty(instance.imei)) {
                instance.imei = Utils.getDeviceId(BaseApplication.getInstance());
            }
            instance.isLogin = instance.isLogin();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return type != 2 && StringUtil.isNotEmpty(userId);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Stores the profile as the fields now hold it.
     */
    public void save() {
        avatarUrl = avatar;
        nickName = name;
        isLogin = isLogin();
        prefs().edit().putString("profile", new Gson().toJson(this)).putString("userId", userId).apply();
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Signs out on this device: clears what the sign-in filled and the VIP state, then saves.
     */
    public void logout() {
        userId = "";
        type = 2;
        name = "";
        nickName = "";
        phone = "";
        wx = "";
        token = "";
        avatar = "";
        save();
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
    }
}
