/*
 * Small file helpers: reading assets, deleting and copying files, saving a bitmap to the shared
 * gallery, and formatting byte sizes. I/O errors are printed and swallowed instead of thrown.
 * Every copy goes through the same 8 KB buffer loop in copy.
 */
package com.my.aihhy.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class FileUtils {

    /**
     * Text of an asset; "" when it can't be read.
     */
    public static String readJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Bytes are decoded as UTF-8, whatever the platform default is.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void delFile(String path) {
        File file = new File(path);
        // isFile skips folders and missing paths, so neither is touched.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Deletes everything inside a folder; the folder itself stays.
     */
    public static void delAllFile(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete cannot remove a folder that still
                // has entries.
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }

    public static void copyFile(String from, String to) {
        // A missing source throws before the target is opened, so the target is left as it was;
        // otherwise the target is created or truncated.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFilesFromRaw(Context context, int rawId, String name, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(new File(folder, name))) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a picture to the gallery under Pictures/dir (Android 10 and later).
     */
    public static void saveImageToGallery2(Context context, String dir, String suffix, Bitmap image) {
        if (image == null) {
            return;
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dir);
        // The name joins the folder name, the millisecond time and the suffix; e.g. dir "aihhy"
        // with suffix "png" gives aihhy_<millis>.png.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, dir + "_" + now + "." + suffix);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + suffix);
        values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        // IS_PENDING 1 keeps other apps from seeing the entry while its bytes are written; it is
        // reset to 0 at the end.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        // PNG only for the suffix "png", in any letter case; every other suffix is written as
        // JPEG.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null) {
                image.compress(format, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
    }

    /**
     * A size in bytes as text, e.g. 1536 gives "1.50KB".
     */
    public static String storageUnitConvert(float bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below it or the unit reaches GB; e.g. 5497558138880
        // bytes gives "5120.00GB".
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        // Uses the device locale, so the decimal mark may be a comma.
        return String.format(Locale.getDefault(), "%.2f%s", bytes, units[unit]);
    }

    /**
     * Leaves both streams open; callers close them with try-with-resources.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
