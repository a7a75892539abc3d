/*
 * Sends action requests to the backend over HTTP and retries them on failure. A caller fills a
 * Request with key, signature, action and body, then calls send. execute wraps those four into one
 * JSON object and posts it with a device id header. A missing base URL, a transport error, a
 * non-200 status or an unreadable body all go to retryOrFail. That method either starts the next
 * attempt or reports fail once. One shared OkHttpClient, built on first use, serves every request.
 */
package com.my.aihhy.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.utils.Utils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The transport to the backend. Each request is POSTed as
 * {"appKey","signature","action","body"} to the base URL held by the system property
 * "aihhy.backend" (read on every request). The call runs on OkHttp's threads; the Listener is
 * called on the main thread.
 */
public class BackendClient {
    /**
     * Single instance; the private constructor means every request shares the client held here.
     */
    public static final BackendClient INSTANCE = new BackendClient();

    private static final String BACKEND_PROPERTY = "aihhy.backend";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * These fixed values are returned by getAppId and getAppSecret whatever Context is passed.
     */
    private static final String APP_ID = "aihhy-chat";
    private static final String APP_SECRET = "aihhy-json";

    /**
     * Null until init or the first request, and accessed only under this object's lock.
     */
    private OkHttpClient client;

    private BackendClient() {
    }

    /**
     * Builds the HTTP client. Requests made before this build it themselves.
     */
    public synchronized void init() {
        // The null check makes repeated init calls build nothing new. synchronized stops two
        // threads from each building a client.
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * The key of chat sends.
     */
    public String getAppId(Context context) {
        return APP_ID;
    }

    /**
     * The key of JSON and text sends.
     */
    public String getAppSecret(Context context) {
        return APP_SECRET;
    }

    private synchronized OkHttpClient client() {
        // client() and init lock the same monitor, so calling init from here simply re-enters the
        // lock.
        init();
        return client;
    }

    public interface Listener {
        void success(String data);

        void fail(int ret);

        void progress(float progress);
    }

    public static class Request {
        /**
         * The fields default to empty strings, so an unset part is sent as "" in the JSON rather
         * than as null.
         */
        private String appKey = "";
        private String signature = "";
        private String action = "";
        private String body = "";

        public Request setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Request setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Request setAction(String action) {
            this.action = action;
            return this;
        }

        public Request setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * Sends up to maxRetry attempts, counting from startIndex; fail(ret) follows the last one,
         * with the HTTP status or -1 for an IO error.
         */
        public void execute(final int maxRetry, final int startIndex, final Listener listener) {
            String base = System.getProperty(BACKEND_PROPERTY);
            // With no base URL no call is made, but the attempt still counts. For example, send(3,
            // l) runs execute at index 0, 1 and 2 immediately on the caller's thread, then posts
            // fail(-1).
            if (base == null || base.isEmpty()) {
                retryOrFail(maxRetry, startIndex, -1, listener);
                return;
            }
            // LinkedHashMap keeps insertion order, so the JSON keys come out as appKey, signature,
            // action, body.
            Map<String, String> envelope = new LinkedHashMap<>();
            envelope.put("appKey", appKey);
            envelope.put("signature", signature);
            envelope.put("action", action);
            envelope.put("body", body);
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(base + "/app")
                    .header("X-Device", Utils.getDeviceId(BaseApplication.getInstance()))
                    .post(RequestBody.create(new Gson().toJson(envelope), JSON))
                    .build();
            // The call goes through INSTANCE, so every Request object uses the one lazily built
            // client.
            INSTANCE.client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    retryOrFail(maxRetry, startIndex, -1, listener);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    final String text;
                    // try-with-resources closes the response on every path, including the early
                    // return for a non-200 status.
                    try (Response r = response) {
                        // Only 200 counts as success; any other 2xx status, such as 204, also
                        // takes the retry path.
                        if (r.code() != 200) {
                            retryOrFail(maxRetry, startIndex, r.code(), listener);
                            return;
                        }
                        // string() reads the whole body. An IOException while reading is handled
                        // like a transport failure and retried with code -1.
                        text = r.body().string();
                    } catch (IOException e) {
                        retryOrFail(maxRetry, startIndex, -1, listener);
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // success receives the raw body text, and any parsing is left to the
                            // listener.
                            listener.success(text);
                        }
                    });
                }
            });
        }

        /**
         * Sends with up to the given number of attempts.
         */
        public void send(int retries, Listener listener) {
            // Counting starts at index 0, so retries is the total number of attempts, not the
            // extra ones. A value of 0 or 1 both give a single attempt.
            execute(retries, 0, listener);
        }

        private void retryOrFail(int maxRetry, int index, final int ret, final Listener listener) {
            // index + 1 is the number of attempts made so far. With maxRetry 2, a failure at index
            // 0 gives 1 < 2, so attempt 1 runs; a failure there gives 2 < 2, which is false, so
            // fail is posted. Retries start at once with no delay, on whatever thread reported the
            // failure.
            if (index + 1 < maxRetry) {
                execute(maxRetry, index + 1, listener);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // ret is the code from the last attempt only; codes from earlier attempts are
                    // dropped.
                    listener.fail(ret);
                }
            });
        }
    }
}
