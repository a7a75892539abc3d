package com.my.aihhy;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * Helper interfaces mixed into activities, fragments, adapters and requesters.
 */
public class AppHelpers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ActivityHelper {

        /**
         * Global toast: works without an Activity.
         */
        default void showToast(CharSequence text) {
            ToastUtils.show(text);
        }

        default void showToast(@StringRes int id) {
            ToastUtils.show(BaseApplication.getInstance().getString(id));
        }

        /**
         * Other names the screens use for showToast.
         */
        default void showToastRes(@StringRes int id) {
            showToast(id);
        }

        default void showTip(@StringRes int id) {
            showToast(id);
        }

        default void showMessage(@StringRes int id) {
            showToast(id);
        }

        default void showMessage(CharSequence text) {
            showToast(text);
        }

        /**
         * Called after a successful use (1 writing, 2 and 3 the other chat kinds, 4 a task
         * query): brings the free-use counts up to date.
         */
        default void show(int type) {
            refresh(type);
        }

        default void refresh(int updateType) {
        }
    }

    /**
     * Runs work on the main thread.
     */
    public interface HostCallback {

        default void onReset() {
            MAIN.removeCallbacksAndMessages(this);
        }

        default void resetState() {
            onReset();
        }

        default void runDelayed(Runnable runnable, long delayMillis) {
            MAIN.postAtTime(runnable, this, android.os.SystemClock.uptimeMillis() + delayMillis);
        }

        default void postDelayed(Runnable runnable, long delayMillis) {
            runDelayed(runnable, delayMillis);
        }
    }

    public interface LoadingView {
        void showLoading(String message);

        void hideLoading();
    }

    /**
     * Marker for fragments.
     */
    public interface Finder {
    }
}
