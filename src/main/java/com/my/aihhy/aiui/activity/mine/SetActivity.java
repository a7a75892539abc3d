/*
 * Settings screen that shows the sign-out and unregister entries only while a user is logged in,
 * and routes taps on six views through one click handler. Signing out sends a request with an
 * empty JSON body and then clears the local session through logout, which broadcasts refresh
 * events and finishes the screen. Reset clears the session and deletes the app's root folder and
 * its private cache, database and preference folders before restarting the app. Clearing the cache
 * wipes three media folders and then restores one bundled audio file.
 */
package com.my.aihhy.aiui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.dialog.DialogClickListener;
import com.my.aihhy.aiui.dialog.DialogHelper;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.PathCleaner;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.ToastUtils;
import com.my.baseutils.widget.GradientView;

import java.util.HashMap;

public class SetActivity extends BaseActivity {

    /**
     * Filled in by SetActivity_ViewBinding from these layout ids, so these fields are null until
     * binding runs and again after unbind.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_out_login_tv)
    GradientView mOutLoginTv;
    @BindView(R.id.m_unregister_ll)
    LinearLayout mUnregisterLl;

    /**
     * 退出登录
     */
    private void requestLogout() {
        // An empty map serializes to an empty JSON object, so the request body carries no
        // parameters.
        HashMap<String, Object> map = new HashMap<>();
        ChatSender.sendJson(this, "1166",
                new Gson().toJson(map),
                new ApiCallback.ResponseCallback() {
                    // Both results are ignored. The caller clears the local session as soon as
                    // this call returns, without waiting for the server reply.
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFailed(String error) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        mBackIv.setImageResource(R.mipmap.icon_back_tool);
        mTitleTv.setText("设置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume rather than once in initView, so the rows update when
        // the user returns from another screen after logging in or out.
        if (UserManager.getInstance().isLogin()) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        } else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_out_login_tv, R.id.m_unregister_ll, R.id.m_about_ll, R.id.m_reset_ll, R.id.m_clear_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_out_login_tv:
                // The server request is sent first, but logout runs right after it and finishes
                // this activity, so the response can arrive after the screen is gone.
                requestLogout();
                logout();
                break;
            case R.id.m_unregister_ll:
                UnregisterActivity.start(this);
                break;
            case R.id.m_about_ll:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.m_reset_ll:
                Utils.showTip(this, "您是否要对应用进行重置？", "取消", "重置", new ApiCallback.ItemsClickListener() {
                    @Override
                    public void onItemsClick(int type) {
                        // Only callback type 1 starts the reset; any other value leaves everything
                        // untouched.
                        if (type == 1) {
                            // logout runs before the deletions, so the refresh events are posted
                            // and finish is requested while the stored data is still in place.
                            // After that, each of the four folders goes first to PathCleaner and
                            // then to FileUtils.delAllFile.
                            logout();
                            PathCleaner.Holder.Impl.delete(CommonConfig.getRootPath());
                            PathCleaner.Holder.Impl.delete(CACHE_PATH);
                            PathCleaner.Holder.Impl.delete(DATABASES_PATH);
                            PathCleaner.Holder.Impl.delete(SHARED_PREFS_PATH);

                            FileUtils.delAllFile(CommonConfig.getRootPath());
                            FileUtils.delAllFile(CACHE_PATH);
                            FileUtils.delAllFile(DATABASES_PATH);
                            FileUtils.delAllFile(SHARED_PREFS_PATH);

                            // 重启APP
                            BaseApplication.getInstance().restartApp();
                        }
                    }
                });
                break;
            case R.id.m_clear_ll:
                DialogHelper.showConfirmDialog(this, "温馨提示", "是否要清除缓存？", "清除", "取消", new DialogClickListener.MessageDialogCallback(){
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        FileUtils.delAllFile(CommonConfig.getConfPath());
                        FileUtils.delAllFile(CommonConfig.getMusicPath());
                        FileUtils.delAllFile(CommonConfig.getImagePath());
                        ToastUtils.showToast(SetActivity.this, "清除缓存成功!");
                        // The file is copied after the music folder is emptied. Copying it earlier
                        // would let the delAllFile call above remove the restored diamond.mp3
                        // again.
                        FileUtils.copyFilesFromRaw(SetActivity.this, R.raw.diamond, "diamond.mp3", CommonConfig.getMusicPath());
                    }
                });
                break;
        }
    }

    /**
     * Signs the user out (UserManager.logout) and notifies "refresh" subscribers, first with
     * "userinfo" and then with "loginout". It then blanks the stored user id and closes this
     * screen, so callers must expect the activity to finish.
     */
    public void logout() {
        // 清除旧有数据
        UserManager.getInstance().logout();
        // 通知刷新数据
        RxBus.get().post("refresh", new MediaItem("userinfo"));
        // 通知刷新数据
        RxBus.get().post("refresh", new MediaItem("loginout"));
        // 设置空用户编号
        new CryptographicUtils().setUserId("", this);
        // This runs last, after the events are posted and the user id is blanked. On the reset
        // path the activity is therefore already finishing while the folders are deleted.
        finish();
    }

    /**
     * These absolute paths point into this package's private data folder and are used only by the
     * reset flow. They are tied to the package name com.my.aihhy and the /data/data layout.
     */
    public static final String SHARED_PREFS_PATH = "/data/data/com.my.aihhy/shared_prefs";
    public static final String CACHE_PATH = "/data/data/com.my.aihhy/cache";
    public static final String DATABASES_PATH = "/data/data/com.my.aihhy/databases";
}
