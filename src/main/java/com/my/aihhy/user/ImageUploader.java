/*
 * Uploads a local picture file as the raw body of a single POST and answers through
 * ImageUploadListener.Callback. save checks the backend base URL and the file, builds the request
 * with the device id in an X-Device header, and enqueues it on the shared OkHttpClient. Every
 * outcome, including the early checks, goes through answer, which moves to the main thread and
 * stores a successful URL in CommonSetting before calling back. upload and with are further entry
 * points to the same singleton.
 */
package com.my.aihhy.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.aihhy.BaseApplication;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local picture to the backend (POST &lt;base&gt;/upload?name=&lt;file name&gt;, the base
 * URL held by the system property "aihhy.backend") and hands back the URL it is served at, also
 * kept as CommonSetting's feed-back URL. The callback runs on the main thread.
 */
public class ImageUploader {

    private static ImageUploader instance;
    private final OkHttpClient client = new OkHttpClient();

    private ImageUploader() {
    }

    /**
     * The context is neither kept nor used; every caller gets the same instance and its one
     * OkHttpClient.
     */
    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public static ImageUploader with(Activity activity) {
        return getInstance(activity);
    }

    public void upload(Activity activity, String localPath, String ext, ImageUploadListener.Callback callback) {
        save(activity, localPath, ext, callback);
    }

    /**
     * @param ext the picture's type ("png")
     */
    public void save(Context context, String localPath, String ext, final ImageUploadListener.Callback callback) {
        String base = System.getProperty("aihhy.backend");
        // A null path becomes an empty path, which isFile() rejects, so it ends in the
        // missing-picture error rather than a NullPointerException.
        File file = new File(localPath == null ? "" : localPath);
        if (StringUtil.isEmpty(base) || !file.isFile()) {
            // The base URL is checked first: when both the URL and the file are missing, the error
            // is 网络不可用.
            answer(callback, null, StringUtil.isEmpty(base) ? "网络不可用" : "图片不存在");
            return;
        }
        Request request;
        try {
            // The file name is URL-encoded, so "a b.png" becomes "a+b.png"; ext forms the content
            // type, so "png" gives image/png.
            request = new Request.Builder()
                    .url(base + "/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"))
                    .header("X-Device", Utils.getDeviceId(BaseApplication.getInstance()))
                    .post(RequestBody.create(file, MediaType.get("image/" + ext)))
                    .build();
        } catch (IOException e) {
            // URLEncoder.encode declares UnsupportedEncodingException, which is an IOException;
            // its message is passed on as the error.
            answer(callback, null, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, null, "上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including when the body is
                // not JSON.
                try (Response r = response) {
                    JSONObject object = new JSONObject(r.body().string());
                    // The HTTP status code is not checked; only the JSON decides. Success needs
                    // status "0" (optString turns a numeric 0 into "0") and a non-empty url;
                    // otherwise descinfo becomes the error, or 上传失败 when descinfo is absent.
                    if ("0".equals(object.optString("status")) && StringUtil.isNotEmpty(object.optString("url"))) {
                        answer(callback, object.getString("url"), null);
                    } else {
                        answer(callback, null, object.optString("descinfo", "上传失败"));
                    }
                } catch (Exception e) {
                    // Any read or parse failure, such as a body that is an HTML page, reports the
                    // generic 上传失败.
                    answer(callback, null, "上传失败");
                }
            }
        });
    }

    private static void answer(final ImageUploadListener.Callback callback, final String url, final String error) {
        // OkHttp calls back on a background thread, so every answer is posted to the main looper;
        // even the early errors in save arrive later in this way, never during the save call
        // itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (url != null) {
                    // The URL is stored before the callback runs, so the callback can already read
                    // it from CommonSetting.
                    CommonSetting.instance().setUploadedImageUrl(url);
                    callback.onSuccess(url);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
