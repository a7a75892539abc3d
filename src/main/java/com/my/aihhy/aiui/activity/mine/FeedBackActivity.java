/*
 * Sends the trimmed feedback text and contact to the backend and closes the screen once the
 * backend accepts it. Empty content is refused with a toast before any request is made.
 */
package com.my.aihhy.aiui.activity.mine;

import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.HashMap;

/**
 * Report / feedback: sends what the user types, with an optional contact, under code "1302".
 */
public class FeedBackActivity extends BaseActivity {

    private EditText mContentEt;
    private EditText mContactEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitleText("举报反馈");
        initBackButton();
        mContentEt = findViewById(R.id.m_content_et);
        mContactEt = findViewById(R.id.m_contact_et);
        findViewById(R.id.m_submit_tv).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入内容");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        // The contact is optional: an empty field is still sent, as an empty string under
        // "contact".
        map.put("contact", mContactEt.getText().toString().trim());
        ChatSender.sendJson(this, "1302", new Gson().toJson(map), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(FeedBackActivity.this, "提交成功");
                // The screen closes only on success. On either failure it stays open with the
                // typed text kept, so the user can resend.
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showToast(FeedBackActivity.this, msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showToast(FeedBackActivity.this, msg);
            }
        });
    }
}
