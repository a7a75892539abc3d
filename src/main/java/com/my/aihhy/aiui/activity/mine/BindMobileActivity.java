/*
 * Sends the trimmed number the user typed to the backend. On success it stores the bound number in
 * UserManager, saves it and announces a profile refresh on the bus. It then confirms with a toast
 * and swaps this screen for UserInfoActivity. Both failure callbacks only show the server message
 * and leave the screen open, so the user can retry.
 */
package com.my.aihhy.aiui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.user.UserManager;
import com.my.baseutils.BaseUtils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Binds a phone number to the account through the backend (code "1304"), then reopens the
 * profile that UserInfoActivity closed when it started this screen.
 */
public class BindMobileActivity extends BaseActivity {

    private EditText mPhoneEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        setTitleText("绑定手机号");
        initBackButton();
        mPhoneEt = findViewById(R.id.m_phone_et);
        findViewById(R.id.m_bind_tv).setOnClickListener(v -> bind());
    }

    /**
     * Only emptiness is checked on this side; the number's format is left to the backend.
     */
    private void bind() {
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        ChatSender.sendJson(this, "1304", new Gson().toJson(map), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Starts from the typed number so that a reply that does not parse still leaves a
                // value to store.
                String bound = phone;
                try {
                    // A "phone" field in the reply wins over what was typed, so the stored number
                    // is the one the backend records.
                    bound = new JSONObject(result).optString("phone", phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserManager.getInstance().phone = bound;
                // Changing the field alone does not persist it; save() must follow for the number
                // to be kept.
                UserManager.getInstance().save();
                // Subscribers to the "refresh" tag receive a MediaItem named "userinfo" and can
                // reload the profile they show.
                RxBus.get().post("refresh", new MediaItem("userinfo"));
                ToastUtils.showToast(BindMobileActivity.this, "绑定成功");
                startActivity(new Intent(BindMobileActivity.this, UserInfoActivity.class));
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showToast(BindMobileActivity.this, msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showToast(BindMobileActivity.this, msg);
            }
        });
    }
}
