package com.my.aihhy.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on shared storage; every path ends in "/".
 */
public class CommonConfig {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/aihhy/";
    }

    public static String getTmpPath() {
        return getRootPath() + "tmp/";
    }

    public static String getImagePath() {
        return getRootPath() + "image/";
    }

    public static String getMusicPath() {
        return getRootPath() + "music/";
    }

    public static String getConfPath() {
        return getRootPath() + "conf/";
    }

    public static String getVoiceDataPath() {
        return getRootPath() + "voice/";
    }

    /**
     * The file a crop is written to.
     */
    public static String getCropPath() {
        return getImagePath() + "crop.jpg";
    }

    /**
     * Folder of the media tools' results; made on first use.
     */
    public static File getAIEffectsFile() {
        File dir = new File(getRootPath() + "AIEffects/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
