/*
 * Base fragment that inflates a subclass-supplied layout, binds its annotated fields with
 * ButterKnife, sets up an immersive status bar unless a subclass turns it off, then runs initViews
 * before initData. A loading dialog is built on the first showWaitDialog and reused after that.
 * Once onDestroy has set the destroyed flag, hideWaitDialog no longer dismisses it. Both dialog
 * methods run their work on the host activity's UI thread, so they need the fragment attached.
 */
package com.my.aihhy.aiui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.my.aihhy.aiui.dialog.LoadingDialog2;
import com.my.aihhy.AppHelpers.ActivityHelper;
import com.my.aihhy.AppHelpers.Finder;

/**
 * <pre>
 *     desc   : 基于 Android-support 库下 androix 库中的 Fragment 封装的
 * </pre>
 */
public abstract class BaseFragment extends Fragment implements ActivityHelper, Finder, com.my.aihhy.AppHelpers.HostCallback {

    /**
     * Created lazily, then reused; stays null until the first showWaitDialog runs.
     */
    protected LoadingDialog2 waitDialog;

    boolean destroyed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout_ attributes are not applied against the container.
        View view = inflater.inflate(getLayoutId(), null);
        // Binding first ensures annotated fields are set before initViews and initData run.
        ButterKnife.bind(this, view);
        if (isImmersionEnabled()) {
            //沉浸式状态栏设置
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(false)
                    .navigationBarEnable(false)
                    .fitsSystemWindows(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        }
        initViews();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * 应用沉浸式样式
     */
    protected void applyImmersionPadding(Activity activity, View... views) {
        if (isImmersionEnabled()) {
            ImmersionBar.setTitleBar(activity, views);
        }
    }

    public void showWaitDialog(String message) {
        // getActivity() must be non-null here, so call this only while the fragment is attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is used only when the dialog is built; later calls reshow it with
                // the first text.
                if (waitDialog == null) {
                    waitDialog = new LoadingDialog2(getActivity(), message, new LoadingDialog2.LoadingListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
                waitDialog.show();
            }
        });
    }

    public void hideWaitDialog() {
        if (waitDialog != null && !destroyed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitDialog.dismiss();
                }
            });
        }
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 是否启用沉浸式
     */
    protected boolean isImmersionEnabled() {
        // Subclasses return false to skip both the status bar setup and applyImmersionPadding.
        return true;
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

}
