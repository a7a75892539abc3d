/*
 * Lets the user pick one image, choose between two enhancement levels and hand both to
 * CreatePictureActivity for high-definition processing. initView first deals with storage access
 * and then opens the media picker. If the user refused before, it points to the app settings
 * instead. onActivityResult stores the chosen path in imagePath and swaps the placeholder views
 * for a preview. The mode buttons set mode, and the create button sends imagePath and mode on only
 * after a non-empty path, a logged-in user and a successful writeRequestHelp call.
 */
package com.my.aihhy.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.chat.ApiCallback.PermissionCallback;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.RoundImageView;

import java.util.ArrayList;

public class PictureToHighActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_add_iv)
    ImageView mAddIv;
    @BindView(R.id.m_pic_iv)
    RoundImageView mPicIv;
    @BindView(R.id.m_high_tv)
    TextView mHighTv;
    @BindView(R.id.m_super_high_tv)
    TextView mSuperHighTv;
    /**
     * Stays true until the picker returns at least one image. While it is true, an empty result
     * for request 900 closes this screen. After a successful pick, an empty result keeps the
     * current preview instead.
     */
    private boolean finishIfEmpty = true;
    /**
     * Path of the chosen image, set from either request-code branch in onActivityResult. Empty or
     * null means nothing is chosen, and the create action is blocked.
     */
    String imagePath;
    /**
     * 0 highlights the high button and sends "base"; 1 highlights super-high and sends
     * "enhancement". It starts at 0.
     */
    int mode = 0;
    ArrayList<Media> mediaList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_to_high;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("图片变高清");
        Utils.setStatusBar(this, mRootLl);
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setImageResource(R.mipmap.icon_back_tool);

        // Without storage permission, an unset refuse_sdcard flag leads to an explanation dialog
        // whose callback triggers the real request. That request's success callback prepares the
        // SD card and opens the picker. With the flag set, only the settings dialog is shown and
        // the picker is not opened.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (!(Boolean) SPUtils.get("refuse_sdcard", false)) {
                Utils.showRequestPermission(this, new PermissionCallback() {
                    @Override
                    public void callBack() {
                        PermissionUtils.requestPermission(PictureToHighActivity.this,
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                                    @Override
                                    public void callBack() {
                                        Utils.initSDCard();
                                        openPicker();
                                    }
                                });
                    }
                });
            } else {
                PermissionUtils.showToAppSettingDialog(PictureToHighActivity.this, "读取手机存储权限");
            }
        } else {
            // Permission is already held, so any stored refusal flag is cleared before the picker
            // opens.
            SPUtils.put("refuse_sdcard", false);
            openPicker();
        }
    }

    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        //图片还是视频
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        //是否显示Gif
        intent.putExtra("EXTRA_SHOW_GIF", false);
        //最多选择照片数量
        intent.putExtra("max_select_count", 1);
        // Request code 900 is the one matched first in onActivityResult.
        startActivityForResult(intent, 900);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent for 900 is ignored, so the screen neither updates nor finishes.
        if (requestCode == 900) {
            if (data != null) {
                mediaList = data.getParcelableArrayListExtra("select_result");
                if (mediaList.size() > 0) {
                    finishIfEmpty = false;
                    // Only the first item is used, matching the single-image limit set in
                    // openPicker.
                    imagePath = mediaList.get(0).path;
                    mPicIv.setVisibility(View.VISIBLE);
                    mTipTv.setVisibility(View.GONE);
                    mAddIv.setVisibility(View.GONE);
                    Glide.with(this).asBitmap().load(imagePath).into(mPicIv);
                } else {
                    if (finishIfEmpty) {
                        finish();
                    }
                }
            }
        } else if (requestCode == 1000) {
            // Request 1000 delivers a plain path string under "path" and updates the preview the
            // same way, but leaves finishIfEmpty untouched.
            imagePath = data.getStringExtra("path");
            mPicIv.setVisibility(View.VISIBLE);
            mTipTv.setVisibility(View.GONE);
            mAddIv.setVisibility(View.GONE);
            Glide.with(this).asBitmap().load(imagePath).into(mPicIv);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_high_tv, R.id.m_super_high_tv, R.id.m_upload_ll, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_high_tv:
                mode = 0;
                updateModeButtons();
                break;
            case R.id.m_super_high_tv:
                mode = 1;
                updateModeButtons();
                break;
            case R.id.m_upload_ll:
                Utils.choiceUpload(this);
                break;
            case R.id.m_create_tv:
                // The guards run in order: missing image, then login. Each gives feedback and
                // returns before any request is made.
                if (StringUtil.isEmpty(imagePath)) {
                    showToast("请先选择图片");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }
                // Only onSuccess opens CreatePictureActivity, passing the path, the HD type and
                // the mode string as it stands when the callback runs.
                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int type) {
                        Intent intent = new Intent(PictureToHighActivity.this, CreatePictureActivity.class);
                        intent.putExtra("path", imagePath);
                        intent.putExtra("type", CreatePictureActivity.TYPE_PICTURE_HD);
                        intent.putExtra("mode", mode == 0 ? "base" : "enhancement");
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code) {
                        // Codes 3 and 5 show their string-resource messages, and 5 also opens
                        // VipCenterActivity. Any other code only hides the loading indicator.
                        hideLoading();
                        if (code == 3) {
                            showToast(R.string.today_trial_procedure);
                        } else if (code == 5) {
                            showToast(R.string.trial_procedure);
                            startActivity(new Intent(PictureToHighActivity.this, VipCenterActivity.class));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Exactly one button gets the theme background. With mode 1, high gets rect_black_9 and
     * super-high gets rect_theme_black_9.
     */
    private void updateModeButtons() {
        mHighTv.setBackgroundResource(mode == 0 ? R.drawable.rect_theme_black_9 : R.drawable.rect_black_9);
        mSuperHighTv.setBackgroundResource(mode == 1 ? R.drawable.rect_theme_black_9 : R.drawable.rect_black_9);
    }
}
