/*
 * Runs a background thread that repeatedly asks TaskApi for one task's details and hands the
 * results string from each reply to the caller's Callback. startPolling stores the task id,
 * interval and callback. It ties cancellation to the activity's destroy event when the context is
 * a FragmentActivity, and starts the thread only for a logged-in user. cancel clears the running
 * flag and interrupts the sleep so the loop ends.
 */
package com.my.aihhy.network.polling;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.user.AccountManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据任务id，单独轮询返回任务状态
 */
public class AIDrawSinglePolling extends Thread {
    // 默认轮询间隔为5秒
    private static final long DEFAULT_INTERVAL = 5000;

    /**
     * Volatile so that a cancel made from another thread, such as the lifecycle observer's, is
     * seen by the loop.
     */
    private volatile boolean running = true;
    /**
     * Weak so the thread does not keep a destroyed activity alive. get may return null once the
     * activity has been collected.
     */
    private WeakReference<Context> contextRef;
    private TaskApi requester;
    private Callback callback;
    private long interval;
    private String taskId = "";

    public AIDrawSinglePolling(Context context) {
        super(AIDrawSinglePolling.class.getSimpleName());
        interval = DEFAULT_INTERVAL;
        requester = new TaskApi();
        this.contextRef = new WeakReference<>(context);
    }

    public void cancel() {
        running = false;
        // 中断线程，唤醒可能正在进行的等待
        this.interrupt();
    }

    public void startPolling(String taskId, Callback callback) {
        startPolling( taskId,DEFAULT_INTERVAL,callback);
    }

    /**
     * Call at most once per instance. start is called here without checking the thread state, and
     * a second start on the same Thread throws IllegalThreadStateException.
     */
    public void startPolling(String taskId,long interval, Callback callback) {
        this.taskId = taskId;
        this.interval = interval;
        this.callback = callback;
        Context context = contextRef.get();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        cancel();
                    }
                }
            });
        }
        // If no user is logged in the thread never starts, so the callback is never invoked.
        if (AccountManager.getInstance().isLoggedIn()) {
            start();
        }
    }

    @Override
    public void run() {
        super.run();
        // Each pass issues one request and then sleeps interval milliseconds, for example every
        // 5000 ms by default.
        while (running) {
            try {
                // Read again on every pass, so it may be null after the activity has been
                // collected.
                Context context = contextRef.get();
                requester.fetchTaskDetail(context, taskId, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only the results field is forwarded. A reply without it, or one that
                            // is not valid JSON, is reported with code -1.
                            if (jsonObject.has("results")) {
                                String results = jsonObject.getString("results");
                                callback.onSuccess(results);
                            } else {
                                callback.onError("-1", "JSON parsing exception!");
                            }
                        } catch (JSONException e) {
                            callback.onError("-1", "JSON parsing exception!");
                        }
                    }

                    @Override
                    public void onError(String errcode, String errmsg) {
                        callback.onError(errcode, errmsg);
                    }
                });

                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt while still running restarts the loop at once. After cancel, the
                // interrupt flag is restored and the thread exits.
                if (running) {
                    continue;
                } else {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public interface Callback {
        void onSuccess(String result);

        void onError(String errcode, String errmsg);
    }
}
