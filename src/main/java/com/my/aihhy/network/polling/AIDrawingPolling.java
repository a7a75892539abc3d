/*
 * Runs a background thread that repeatedly asks TaskApi for the task list. It turns each reply
 * into a list of DrawHistory through GsonUtils and passes that list to the caller's Callback.
 * startPolling records the interval and callback and cancels on the activity's destroy event when
 * the context is a FragmentActivity. It starts the thread only when a user is logged in and the
 * thread is still new. cancel stops the loop by clearing the flag and interrupting the sleep.
 */
package com.my.aihhy.network.polling;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.my.aihhy.network.bean.DrawHistory;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.utils.GsonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * AI绘画轮询区
 */
public class AIDrawingPolling extends Thread {
    // 默认轮询间隔为5秒
    private static final long DEFAULT_INTERVAL = 5000;

    /**
     * Volatile so the loop sees a cancel made from the lifecycle observer's thread.
     */
    private volatile boolean running = true;
    private WeakReference<Context> contextRef;
    private TaskApi requester;
    private Callback callback;
    private long interval;

    public AIDrawingPolling(Context context) {
        super(AIDrawingPolling.class.getSimpleName());
        interval = DEFAULT_INTERVAL;
        requester = new TaskApi();
        this.contextRef = new WeakReference<>(context);
    }

    public void cancel() {
        running = false;
        // 中断线程，唤醒可能正在进行的等待
        this.interrupt();
    }

    public void startPolling(Callback callback) {
        startPolling( DEFAULT_INTERVAL,callback);
    }

    /**
     * Each call registers another lifecycle observer and replaces the interval and callback used
     * by a loop that is already running.
     */
    public void startPolling(long interval, Callback callback) {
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
        // The NEW check lets start run only once. Repeat calls skip it instead of throwing
        // IllegalThreadStateException.
        if (AccountManager.getInstance().isLoggedIn() && this.getState() == State.NEW) {
            start();
        }
    }

    @Override
    public void run() {
        super.run();
        // Read once before the loop, so this local keeps the same context for every request until
        // the thread ends.
        Context context = contextRef.get();
        while (running) {
            try {
                requester.listTasks(context, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The whole reply body is parsed as a list of DrawHistory, with no check
                        // for a wrapping field.
                        List<DrawHistory> histories = GsonUtils.jsonToList(result, DrawHistory.class);
                        callback.onSuccess(histories);
                    }

                    @Override
                    public void onError(String errcode, String errmsg) {
                        callback.onError(errcode, errmsg);
                    }
                });

                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt while still running just starts the next request. After cancel, the
                // interrupt flag is restored and run returns.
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
        void onSuccess(List<DrawHistory> result);

        void onError(String errcode, String errmsg);
    }
}
