/*
 * Shows and edits the signed-in user's profile held by the UserManager singleton, and handles
 * logout. initView copies the stored name, phone and wx values into the views. onViewClicked sends
 * each of the four clickable views to one of four actions: closing, logout, saving, or opening the
 * phone-binding screen. Saving checks the two edit fields, copies them into the userName and phone
 * fields, and then calls saveUserInfo, which writes them to UserManager and sends the server
 * request. Logout blanks the stored profile, posts "refresh" events on RxBus and closes the
 * screen.
 */
package com.my.aihhy.aiui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.UserInfoRequest;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoActivity extends BaseActivity {

    /**
     * Set only in the save branch of onViewClicked, after the placeholder check; saveUserInfo
     * reads them, so it must run after that branch fills them.
     */
    String userName;
    String phone;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_username_et)
    EditText mUserNameEt;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_wx_tv)
    TextView mWxTv;

    /**
     * Stores the edits locally before the server call, so they stay stored even if the request
     * fails; a failure is shown as a toast. Only onSuccess posts the refresh event and closes the
     * screen.
     */
    private void saveUserInfo() {
        UserManager.getInstance().name = userName;
        UserManager.getInstance().phone = phone;
        // mWxTv is a TextView that this screen never edits, so this writes back whatever initView
        // loaded.
        UserManager.getInstance().wx = mWxTv.getText().toString();
        UserManager.getInstance().save();
        UserInfoRequest request = new UserInfoRequest(this);
        request.request(new UserInfoRequest.Callback() {
            @Override
            public void onSuccess(String content) {
                // Posted on the "refresh" tag with a "userinfo" item, the same pair logout posts
                // first, so subscribers can treat both as a profile change.
                RxBus.get().post("refresh", new MediaItem("userinfo"));
                showToast("保存成功");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // A null or empty server message falls back to the generic failure text; the
                // screen stays open so the user can retry.
                showToast(StringUtil.isEmpty(msg) ? "保存失败" : msg);
            }
        });
    }

    // Clears the stored profile and notifies listeners of the logout
    private void logout() {
        UserManager.getInstance().name = "";
        UserManager.getInstance().token = "";
        // type and level are reset to 2 and 0 rather than blanked, because they are numeric.
        UserManager.getInstance().type = 2;
        UserManager.getInstance().avatar = "";
        UserManager.getInstance().phone = "";
        UserManager.getInstance().wx = "";
        UserManager.getInstance().email = "";
        UserManager.getInstance().level = 0;
        UserManager.getInstance().address = "";
        UserManager.getInstance().birthday = "";
        UserManager.getInstance().nickname = "";
        UserManager.getInstance().sex = "";
        UserManager.getInstance().city = "";
        UserManager.getInstance().remark = "";
        UserManager.getInstance().birthday = "";
        UserManager.getInstance().uid = "";
        UserManager.getInstance().university = "";
        UserManager.getInstance().company = "";
        UserManager.getInstance().tags = new ArrayList<>();
        UserManager.getInstance().remark = "";
        UserManager.getInstance().save();
        // The VIP values live in CommonSetting rather than UserManager, so they are cleared
        // separately.
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");

        RxBus.get().post("refresh", new MediaItem("userinfo"));


        // A second event on the same tag carries a "loginout" item, so subscribers can tell logout
        // apart from a plain profile refresh.
        RxBus.get().post("refresh", new MediaItem("loginout"));

        // Clears the user id held by CryptographicUtils by setting it to an empty string.
        new CryptographicUtils().setUserId("", this);

        finish();
    }

    /**
     * Sends an empty JSON object "{}" under the "1166" code through ChatSender; both callbacks
     * ignore the result, so logout does not wait on or react to it.
     */
    private void sendEmptyRequest() {
        HashMap<String, Object> map = new HashMap();
        String json = new Gson().toJson(map);
        ChatSender.sendJson(this, "1166", json, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String jsonResult) {
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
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
        mTitleTv.setText("用户资料");
        mRightTv.setText("退出");
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        // A null name is shown as empty text rather than "null".
        mUserNameEt.setText(UserManager.getInstance().name == null ? "" : UserManager.getInstance().name);
        // With no stored phone, the field shows placeholder text and is made non-focusable but
        // clickable, so a tap reaches the m_phone_et case instead of editing the text.
        if (StringUtil.isEmpty(UserManager.getInstance().phone)) {
            mPhoneEt.setText("绑定手机号");
            mPhoneEt.setFocusable(false);
            mPhoneEt.setClickable(true);
        } else {
            mPhoneEt.setText(UserManager.getInstance().phone);
        }
        mWxTv.setText(UserManager.getInstance().wx == null ? "" : UserManager.getInstance().wx);
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_save_tv, R.id.m_phone_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                // The request is sent before logout clears the stored profile and finishes the
                // activity.
                sendEmptyRequest();
                logout();
                break;
            case R.id.m_save_tv:
                phone = mPhoneEt.getText().toString();
                userName = mUserNameEt.getText().toString();
                // The placeholder text means no phone number is bound yet
                if (phone.equals("绑定手机号")) {
                    phone = "";
                }
                // Example: an unbound user taps save without typing; the phone field still holds
                // the placeholder, which becomes "", so this toast appears and nothing is saved.
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(userName)) {
                    ToastUtils.show(this, "请输入用户名");
                    return;
                }
                saveUserInfo();
                break;
            case R.id.m_phone_et:
                // Reads the stored auth type, defaulting to "weixin" when none is saved, and
                // passes it to BindMobileActivity as the "type" extra.
                String type = (String) SPUtils.get("authtype", "weixin");

                Intent mIntent = new Intent();
                mIntent.setClass(this, BindMobileActivity.class);
                mIntent.putExtra("type", type);
                startActivity(mIntent);
                // This screen closes once the binding screen is started.
                finish();
                break;
        }
    }
}
