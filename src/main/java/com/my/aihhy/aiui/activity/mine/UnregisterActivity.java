/*
 * On confirmation, asks the backend to delete the account. On success it clears the local user,
 * announces both a profile refresh and a sign-out on the bus, and resets the user id in
 * CryptographicUtils. It then closes the screen. A failure only shows a toast, so the account
 * stays signed in here.
 */
package com.my.aihhy.aiui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.user.UserManager;
import com.my.baseutils.BaseUtils.ToastUtils;

/**
 * Account deletion: the user confirms, the backend deletes the account (code "1303") and the
 * device signs out as SetActivity.logout does.
 */
public class UnregisterActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnregisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void initView() {
        setTitleText("注销账号");
        initBackButton();
        // A single tap sends the request at once; this screen asks nothing further.
        findViewById(R.id.m_confirm_tv).setOnClickListener(v -> unregister());
    }

    private void unregister() {
        ChatSender.sendJson(this, "1303", "{}", new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Local sign-out happens only after the backend confirms the deletion.
                UserManager.getInstance().logout();
                RxBus.get().post("refresh", new MediaItem("userinfo"));
                // Two separate events go out under the same "refresh" tag, "userinfo" and then
                // "loginout", so subscribers to either one react.
                RxBus.get().post("refresh", new MediaItem("loginout"));
                new CryptographicUtils().setUserId("", UnregisterActivity.this);
                ToastUtils.showToast(UnregisterActivity.this, "注销成功");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showToast(UnregisterActivity.this, msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showToast(UnregisterActivity.this, msg);
            }
        });
    }
}
