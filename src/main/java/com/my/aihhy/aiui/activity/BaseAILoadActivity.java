/*
 * Base for screens whose loading indicator is a LoadingDialog3 rather than BaseActivity's
 * LoadingDialog2. Both methods override BaseActivity's and post their work to the UI thread, so
 * callers may be on any thread. The dialog is created lazily once and reused, and the message
 * argument is ignored.
 */
package com.my.aihhy.aiui.activity;

import com.my.aihhy.AppHelpers.LoadingView;
import com.my.aihhy.aiui.dialog.LoadingDialog3;

/**
 * 需要显示Loading的Activity基类
 * 提供通用的 showLoading 和 hideLoading 方法实现
 */
public abstract class BaseAILoadActivity extends BaseActivity implements LoadingView {

    protected LoadingDialog3 loadingDialog;

    @Override
    public void showLoading(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog3(BaseAILoadActivity.this);
                }
                // The dialog is reused, so progress restarts at 0 on each show instead of
                // continuing from the last run.
                loadingDialog.simulateProgress(0);
                loadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Checked before posting, so a hide before any show does nothing.
        if (loadingDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

}
