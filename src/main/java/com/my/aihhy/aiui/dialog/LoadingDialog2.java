/*
 * Wraps a ZLoadingDialog set up as a spinner with hint text that the user cannot cancel. It offers
 * show and dismiss, plus methods that change the hint text from any thread. Those methods post to
 * the UI thread by casting the context, so the context must be an Activity or they throw
 * ClassCastException.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class LoadingDialog2 {

    private Context context;
    private Dialog dialog;
    private ZLoadingDialog loader;
    private LoadingListener listener;

    /**
     * Back presses and outside touches do not close the loader; only the click listener given to
     * the builder dismisses it.
     */
    public LoadingDialog2(Context context, String str, LoadingListener loadingListener) {
        this.context = context;
        this.listener = loadingListener;
        this.loader = new ZLoadingDialog(context);
        loader.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#3A9FFB"))
                .setHintText(str)
                .setHintTextSize(16).setDurationTime(0.5d)
                .setCancelable(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        loader.setCanceledOnTouchOutside(false);
        loader.setCancelable(false);
        loader.setHintTextColor(Color.parseColor("#ffffff"));
    }

    private void startProgress() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int i = 0;
                try {
                    Thread.sleep(1500);
                    while (true) {
                        if (i > 100) {
                            return;
                        }
                        Thread.sleep(65);
                        updateProgress(i);
                        i++;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    public void hideQuietly() {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Can be called from a worker thread because the text is set on the UI thread. Values below 99
     * show a percentage, e.g. 42 gives "处理中42%", while 99 and above switch to a fixed near-done
     * message.
     */
    public void updateProgress(final int num) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (num < 99) {
                    loader.setHintText("处理中" + num + "%");
                } else {
                    loader.setHintText("即将完成。。。");
                }

            }
        });
    }

    public void dismiss() {
        loader.dismiss();
    }

    public void show() {
        loader.show();
    }

    /**
     * Sets the text and shows the loader in one UI-thread step, so a dismissed loader can be
     * reopened with new text from any thread.
     */
    public void showText(final String str) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.setHintText(str);
                loader.show();
            }
        });
    }


    public interface LoadingListener {
        void onCancel();

        void onComplete();
    }
}
