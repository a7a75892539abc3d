/*
 * Opens the SQLite file music.db under the voice data path. On first creation it builds two
 * tables, MusicData and ChoiceMusic, with identical columns. getInstance hands out one shared
 * helper built from the first context it receives. The public constructor can still create
 * separate helpers on the same file.
 */
package com.my.aihhy.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.my.aihhy.utils.CommonConfig;

public class MusicDbHelper extends SQLiteOpenHelper {

    private static MusicDbHelper instance;

    public MusicDbHelper(@Nullable Context context) {
        // Schema version 1. Opening with a higher version runs onUpgrade, which leaves existing
        // tables as they are.
        super(context, CommonConfig.getVoiceDataPath() + "music.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet. IF NOT EXISTS keeps each statement harmless
        // when its table already exists.
        createMusicDataTable(db);
        createChoiceMusicTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createMusicDataTable(SQLiteDatabase db) {
        // Columns are an auto-increment ID, singer, name, path, pathUrl, duration and size. Every
        // piece but the last ends in a comma, so the joined list is valid SQL.
        String nameField = "ID INTEGER PRIMARY KEY AUTOINCREMENT,";
        //歌手
        nameField += "singer TEXT,";
        //名称
        nameField += "name TEXT,";
        //路径
        nameField += "path TEXT,";
        //网络地址
        nameField += "pathUrl TEXT,";

        //时长
        nameField += "duration INTEGER,";

        // SQLite gives the declared type LONG numeric affinity, so whole-number sizes are stored
        // as integers.
        nameField += "size LONG";

        db.execSQL("CREATE TABLE IF NOT EXISTS MusicData (" + nameField + ")");
    }

    /**
     * Builds the same columns as createMusicDataTable under the table name ChoiceMusic.
     */
    private void createChoiceMusicTable(SQLiteDatabase db) {
        String nameField = "ID INTEGER PRIMARY KEY AUTOINCREMENT,";
        //歌手
        nameField += "singer TEXT,";
        //名称
        nameField += "name TEXT,";
        //路径
        nameField += "path TEXT,";
        //网络地址
        nameField += "pathUrl TEXT,";

        //时长
        nameField += "duration INTEGER,";

        nameField += "size LONG";

        db.execSQL("CREATE TABLE IF NOT EXISTS ChoiceMusic (" + nameField + ")");
    }


    /**
     * Synchronized, so concurrent first calls build one helper. Context arguments on later calls
     * are ignored.
     */
    public static synchronized MusicDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDbHelper(context);
        }
        return instance;
    }
}
