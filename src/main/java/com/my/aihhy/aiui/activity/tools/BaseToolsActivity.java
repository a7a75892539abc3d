/*
 * Base for the tool screens. It holds at most one LoadingDialog at a time, which
 * showLoadingDialog, showLoading and dismissLoadingDialog share, and closes it in onDestroy.
 * saveMediaToGallery registers an existing image or video file with MediaStore. On Android 10 and
 * later it copies the file's bytes into the new entry; on older versions it points the entry at
 * the file path.
 */
package com.my.aihhy.aiui.activity.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.dialog.LoadingDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public abstract class BaseToolsActivity extends BaseActivity {
    /**
     * Type tags for saveMediaToGallery; only these two values choose a MIME type and a collection.
     */
    protected static final String IMAGE_TYPE = "TYPE_IMAGE";
    protected static final String VIDEO_TYPE = "TYPE_VIDEO";
    /**
     * Null whenever no dialog is shown; both show methods and the dismiss method rely on this.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not stay attached past the activity's end.
        dismissLoadingDialog();
    }

    protected void showLoadingDialog(String title) {
        // While a dialog is up, further calls are ignored and the first title stays. Because it is
        // not cancelable, only dismissLoadingDialog closes it.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this, title);
            loadingDialog.setCancelable(false);
            loadingDialog.showDialog();
        }
    }

    protected void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismissDialog();
            // Cleared so the next show call builds a fresh dialog.
            loadingDialog = null;
        }
    }

    protected void saveMediaToGallery(String filepath, String type) {
        ContentResolver contentResolver = getContentResolver();
        ContentValues values = new ContentValues();
        String mimeType = null;
        Uri externalUri = null;
        // For "/sdcard/a/b.JPG", fileName is "b.JPG", suffix is "JPG" and the MIME type becomes
        // "image/jpeg"; "clip.mp4" with VIDEO_TYPE gives "video/mp4".
        String fileName = filepath.substring(filepath.lastIndexOf("/") + 1);
        String suffix = filepath.substring(filepath.lastIndexOf(".") + 1);
        if (IMAGE_TYPE.equals(type)) {
            // The gallery knows a .jpg file only as image/jpeg.
            mimeType = "image/" + ("jpg".equalsIgnoreCase(suffix) ? "jpeg" : suffix);
            externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (VIDEO_TYPE.equals(type)) {
            mimeType = "video/" + suffix;
            externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // DATE_ADDED counts seconds, so the milliseconds are divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // RELATIVE_PATH exists only from Android 10; the file is listed under DCIM. From there DATA
        // is not accepted, so the new item gets a copy of the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.MediaColumns.DATA, filepath);
        }
        Uri insertUri = contentResolver.insert(externalUri, values);
        if (null != insertUri) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (OutputStream out = contentResolver.openOutputStream(insertUri)) {
                    Files.copy(Paths.get(filepath), out);
                } catch (IOException e) {
                    // A failed copy returns before the scan and the toast.
                    return;
                }
            }
            // 更新相册
            MediaScannerConnection.scanFile(this, new String[]{filepath}, null, null);
            showToast("已保存到相册");
        }
    }

    /**
     * Same as showLoadingDialog with the fixed title "加载中...", sharing the same dialog field.
     */
    protected void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this, "加载中...");
            loadingDialog.setCancelable(false);
            loadingDialog.showDialog();
        }
    }
}
