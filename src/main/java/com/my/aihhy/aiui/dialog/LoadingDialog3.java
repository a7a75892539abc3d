/*
 * Loading dialog that fakes progress. simulateProgress posts a Handler task that adds one to the
 * bar per tick and reschedules itself; when the bar fills, it moves to the next stage text and
 * restarts at zero with a slower delay. dismiss stops the loop by removing all pending Handler
 * tasks and resets stage, progress and labels, so a reused instance starts over. hideTips and the
 * message constructor only take effect if set before the first show, because onCreate reads them
 * once.
 */
package com.my.aihhy.aiui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;
import com.my.aihhy.AppHelpers.HostCallback;

// 带模拟进度的加载弹窗
public class LoadingDialog3 extends AlertDialog implements HostCallback {
    Context context;
    private TextView tvInfo;
    private TextView tvProgress;
    private ProgressBar progressBar;
    /**
     * Read only in onCreate, so hideTips must be called before the dialog is first shown.
     */
    private boolean tipVisible = true;
    private int progress = 0; // 初始进度
    private int stageIndex = 0; // 当前阶段索引
    private Handler handler;
    private String message = "生成中,请稍后";
    /**
     * Texts shown per stage, picked by stageIndex; the last stage is where mode 2 holds progress
     * at 99.
     */
    private String[] stages = {
            "生成中,请稍后",
            "优化中,请稍后",
            "合并中,请稍后" // 最后一个阶段
    };

    public LoadingDialog3(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.IOSAnimStyle);
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_loading2);
            tvInfo = window.findViewById(R.id.txt_info);
            tvProgress = window.findViewById(R.id.progress_tv);
            progressBar = window.findViewById(R.id.progress_bar);

            if (!tipVisible) {
                tvInfo.setVisibility(View.GONE);
            }

            tvInfo.setText(message);

        }
        // Not cancellable while progress runs, though mode 2 turns cancelling back on once it
        // reaches 99.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 停止时重置状态
        stageIndex = 0;
        progress = 0;
        // These views exist only after onCreate, so this reset assumes the dialog has been shown
        // at least once.
        tvInfo.setText(stages[stageIndex]);
        progressBar.setProgress(progress);
        tvProgress.setText(String.format("%d%%", progress));

        // 取消所有待处理的进度更新回调
        if (handler != null) {
            // Removing all pending tasks stops the self-rescheduling loop; otherwise ticks would
            // keep updating the views after dismissal.
            handler.removeCallbacksAndMessages(null);
        }
        resetState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static final int STEP_DELAY_MODE = 1;
    /**
     * Static, so a delay set by one instance is seen by all instances.
     */
    private static int delayMs = 60;

    /**
     * Mode picks the tick delay: 0 is 60 ms, 1 is 300 ms, 2 is 600 ms, and any other value keeps
     * the last delay. Starting with mode 0 at stageIndex 0, the first stage ticks every 60 ms. The
     * filled bar then moves to stage 1 at 300 ms, then to stage 2 at 600 ms, which holds at 99.
     */
    public void simulateProgress(int mode) {
        if (handler == null) {
            handler = new Handler();
        }
        switch (mode) {
            case 0:
                delayMs = 60;
                break;
            case STEP_DELAY_MODE:
                delayMs = 300;
                break;
            case 2:
                delayMs = 600;
                break;
            default:
                // 不处理
                break;
        }

        handler.postDelayed(new Runnable() {
            @Override
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void run() {
                progress++;
                // 模式2下进度达到99%时锁定，等待外部关闭弹窗
                if (mode == 2 && progress >= 99) {
                    progress = 99;
                    // 锁定后允许取消
                    setCancelable(true);
                }
                progressBar.setProgress(progress);
                tvProgress.setText(String.format("%d%%", progress));
                if (progress < progressBar.getMax()) {
                    simulateProgress(mode);
                } else {
                    // The check uses this tick's mode, so a run in mode 2 never advances; each
                    // advance passes the new stageIndex on as the next mode.
                    if (mode < stages.length - 1) {
                        // 推进到下一个阶段
                        stageIndex++;
                        tvInfo.setText(stages[stageIndex]);
                        progress = 0;
                        progressBar.setProgress(progress);
                        // 更新延迟时间
                        simulateProgress(stageIndex);
                    }
                }
            }
        }, delayMs);
    }


    public void showWithTimeout () {
        if (!isShowing()) {
            show();
            // 运行一个延时任务，10秒后设为不可取消
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    setCancelable(false);
                }
            }, 10*1000);
        }
    }

    public void hideIfShowing() {
        if (isShowing()) {
            // Does nothing when the dialog is hidden, so callers need not check isShowing first.
            dismiss();
        }
    }
    public LoadingDialog3(@NonNull Context context, String message) {
        super(context, R.style.Loading_Layout);
        this.context = context;
        this.message = message;
    }

    public void showMessage(String message) {
        // Before onCreate there is no view yet, so the text is dropped. The message field is not
        // updated either, so the first show still displays the constructor's message.
        if (tvInfo != null) {
            tvInfo.setText(message);
        }
        if (!isShowing()) {
            show();
        }
    }

    public void hideTips () {
        tipVisible = false;
    }

    private void doNothing() {
        //do nothing
    }
}
