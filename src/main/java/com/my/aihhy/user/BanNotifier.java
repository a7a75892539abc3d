package com.my.aihhy.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.aiui.dialog.NoticeDialog;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.manager.bean.BanInfo;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Bans: the last text the backend refused (illegalTexts), which is not sent again, and each
 * user's ban state and violation count, kept in the preferences. A ban is notified by a 406 reply
 * (showBanDialog).
 */
public class BanNotifier {

    private static final String KEY_BANS = "ban_infos";
    private static final String KEY_NOTIFIED = "ban_notified";
    private static BanNotifier instance;

    private String message = "";

    private static class Record {
        String state = "0";
        int count;
    }

    private BanNotifier() {
    }

    public static synchronized BanNotifier getInstance() {
        if (instance == null) {
            instance = new BanNotifier();
        }
        return instance;
    }

    /**
     * True while a refused text is held.
     */
    public boolean hasRefusedText() {
        return StringUtil.isNotEmpty(message);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public boolean isBanNotified() {
        return (boolean) SPUtils.get(KEY_NOTIFIED, false);
    }

    /**
     * The user's ban state, null when no ban was ever notified for them.
     */
    public BanInfo getBanInfo(String userId) {
        Record record = records().get(userId);
        if (record == null) {
            return null;
        }
        BanInfo info = new BanInfo();
        info.state = record.state;
        return info;
    }

    /**
     * Marks the user banned and counts one violation.
     */
    public void updateBan(String userId) {
        Map<String, Record> records = records();
        Record record = records.get(userId);
        if (record == null) {
            record = new Record();
            records.put(userId, record);
        }
        record.state = "1";
        record.count++;
        save(records);
        SPUtils.put(KEY_NOTIFIED, true);
    }

    public void clearBan(String userId) {
        Map<String, Record> records = records();
        Record record = records.get(userId);
        if (record != null) {
            record.state = "0";
            save(records);
        }
    }

    /**
     * A 406 reply: the user is banned; the violation notice shows and the screens are told.
     */
    public void showBanDialog(Activity activity, String userId) {
        updateBan(userId);
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setType(2);
        dialog.setViolationCount(records().get(userId).count);
        dialog.show();
        RxBus.get().post("refresh", new MediaItem("userinfo"));
    }

    private Map<String, Record> records() {
        Map<String, Record> records = new Gson().fromJson((String) SPUtils.get(KEY_BANS, ""),
                new TypeToken<HashMap<String, Record>>() {
                }.getType());
        return records == null ? new HashMap<>() : records;
    }

    private void save(Map<String, Record> records) {
        SPUtils.put(KEY_BANS, new Gson().toJson(records));
    }
}
