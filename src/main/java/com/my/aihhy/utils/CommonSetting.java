/*
 * Reads and writes app settings as strings, ints and booleans in the private SharedPreferences
 * file "common_setting". The singleton holds no values of its own, so every getter reads the file
 * again and every setter writes straight through. String keys that were never set give their
 * default, mostly "", and QuotaManager.toInt turns that into 0.
 */
package com.my.aihhy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.aihhy.BaseApplication;

/**
 * Persistent settings: daily flags, VIP state, camera uses and the limits and counts of code
 * 1117.
 */
public class CommonSetting {

    private static CommonSetting instance;

    private CommonSetting() {
    }

    /**
     * Looked up on each call instead of being kept in a field; the platform caches the preferences
     * object per name, so repeated calls stay cheap.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("common_setting", Context.MODE_PRIVATE);
    }

    /**
     * Lazily made and synchronized, so callers that arrive at the same time on first use share one
     * instance.
     */
    public static synchronized CommonSetting instance() {
        if (instance == null) {
            instance = new CommonSetting();
        }
        return instance;
    }

    private String getString(String key, String def) {
        return sp().getString(key, def);
    }

    /**
     * apply() updates the in-memory copy at once and writes the file in the background, so a
     * getter called right after a setter already sees the new value.
     */
    private void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getIsTodayFirst() {
        return getString("is_today_first", "");
    }

    public void setIsTodayFirst(String date) {
        putString("is_today_first", date);
    }

    /**
     * "0" until a retention date is stored.
     */
    public String getIsRetainFirst() {
        return getString("is_retain_first", "0");
    }

    public void setIsRetainFirst(String date) {
        putString("is_retain_first", date);
    }

    /**
     * "1" means VIP.
     */
    public String getVipStatus() {
        return getString("vip_status", "");
    }

    public void setVipStatus(String status) {
        putString("vip_status", status);
    }

    public String getVipEndTime() {
        return getString("vip_end_time", "");
    }

    public void setVipEndTime(String time) {
        putString("vip_end_time", time);
    }

    /**
     * 0 until a count has been stored.
     */
    public int getCameraFreeNums() {
        return sp().getInt("camera_free_nums", 0);
    }

    public void setCameraFreeNums(int nums) {
        sp().edit().putInt("camera_free_nums", nums).apply();
    }

    /**
     * Defaults to true, so the tip shows until it is set to false.
     */
    public boolean getISShowNextTip() {
        return sp().getBoolean("is_show_next_tip", true);
    }

    public void setISShowNextTip(boolean show) {
        sp().edit().putBoolean("is_show_next_tip", show).apply();
    }

    /**
     * URL of the last uploaded picture (set by the upload).
     */
    public String getUploadedImageUrl() {
        return getString("feed_back_url", "");
    }

    public void setUploadedImageUrl(String url) {
        putString("feed_back_url", url);
    }

    /**
     * Kept as text. With nothing stored, QuotaManager.getRemaining reads the limit as 0, so no
     * trial uses remain.
     */
    public String getAIWriteLimit() {
        return getString("ai_write_limit", "");
    }

    public void setAIWriteLimit(String limit) {
        putString("ai_write_limit", limit);
    }

    public String getAIWriteNum() {
        return getString("ai_write_num", "");
    }

    public void setAIWriteNum(String num) {
        putString("ai_write_num", num);
    }

    public void setSeniorLimit(String limit) {
        putString("senior_limit", limit);
    }

    public String getSeniorNum() {
        return getString("senior_num", "");
    }

    public void setSeniorNum(String num) {
        putString("senior_num", num);
    }

    public void setOriginalLimit(String limit) {
        putString("original_limit", limit);
    }

    public void setOriginalNum(String num) {
        putString("original_num", num);
    }
}
