/*
 * Lets the user pick one product photo, choose a template from a grid filled by a server request,
 * and start image creation from those two. initView sets up the grid and loads templates, then
 * opens the media picker once storage permission is held or granted. onActivityResult stores the
 * returned path in imagePath and shows the preview. Tapping a grid item sets templateUrl, and the
 * create button checks for an image and a login, asks Utils.writeRequestHelp for approval with
 * type 4, then passes path, type and template to CreatePictureActivity.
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
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.AiDrawStyleAdapter;
import com.my.aihhy.chat.ApiCallback.PermissionCallback;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.baseutils.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductImageActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_model_gv)
    GridViewForScrollView mModelGv;
    @BindView(R.id.m_pic_iv)
    RoundImageView mPicIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_add_iv)
    ImageView mAddIv;

    /**
     * Replaced as a whole by each successful template load; onItemClick indexes into it, so it
     * must match the list the adapter shows.
     */
    private List<AIDrawStyle> styles = new ArrayList<>();
    AiDrawStyleAdapter styleAdapter;
    ArrayList<Media> selectedMedia;
    /**
     * Stays true until the picker first returns an image; while true, an empty picker result
     * closes the screen instead of leaving it without an image.
     */
    private boolean noSelection = true;
    /**
     * Null until the user taps a template, and sent as the "mode" extra even when still null.
     */
    String templateUrl;
    /**
     * Set by the picker (request 900) or by the path extra of request 1000; the create button
     * refuses to go on while it is empty.
     */
    String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_image;
    }

    /**
     * Request code 900 ties the picker's answer to the first case of onActivityResult; the extras
     * allow a single still image and hide GIFs.
     */
    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("EXTRA_SHOW_GIF", false);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    private void loadTemplates(String content) {
        ParamsInfos params = new ParamsInfos();
        params.content = content;
        // Sends request "1018" with the JSON of params; on success the reply is parsed as a list
        // of AIDrawStyle and pushed into the adapter, and on failure the grid keeps what it
        // showed.
        ChatSender.sendChatMessage(this, "1018", GsonUtils.beanToJson(params), 0,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        styles = GsonUtils.jsonToList(result, AIDrawStyle.class);
                        styleAdapter.setStyles(styles);
                        styleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                    }
                });
    }

    @Override
    protected void initView() {
        mTitleTv.setText("AI商品图");
        Utils.setStatusBar(this, mRootLl);
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setImageResource(R.mipmap.icon_back_tool);
        styleAdapter = new AiDrawStyleAdapter(this);
        styleAdapter.setMode(1);
        mModelGv.setAdapter(styleAdapter);
        // The grid fills asynchronously; the picker below opens without waiting for it.
        loadTemplates("aiPudtTemp");

        // The "refuse_sdcard" flag chooses between asking again and sending the user to the app
        // settings; it is reset to false whenever the permission is held, and the key is handed to
        // PermissionUtils.requestPermission.
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            SPUtils.put("refuse_sdcard", false);
            openPicker();
        } else {
            if (!(boolean) SPUtils.get("refuse_sdcard", false)) {
                Utils.showRequestPermission(this, new PermissionCallback() {
                    @Override
                    public void callBack() {
                        PermissionUtils.requestPermission(ProductImageActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                            @Override
                            public void callBack() {
                                Utils.initSDCard();
                                openPicker();
                            }
                        });
                    }
                });
            } else {
                // Reached once the stored flag is true, so no in-app prompt is shown again.
                PermissionUtils.showToAppSettingDialog(ProductImageActivity.this, "读取手机存储权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // result of the media picker
            case 900:
                // A null intent leaves the screen as it was.
                if (intent != null) {
                    selectedMedia = intent.getParcelableArrayListExtra("select_result");
                    // Only the first item is used, matching the single-item limit in openPicker.
                    // Example: returning nothing on the first pick finishes the activity, but
                    // returning nothing after a photo was chosen keeps that photo.
                    if (selectedMedia.size() > 0) {
                        noSelection = false;
                        imagePath = selectedMedia.get(0).path;
                        mPicIv.setVisibility(View.VISIBLE);
                        mTipTv.setVisibility(View.GONE);
                        mAddIv.setVisibility(View.GONE);
                        Glide.with(this).asBitmap().load(selectedMedia.get(0).path).into(mPicIv);
                    } else {
                        if (noSelection)
                            finish();
                    }
                }
                break;
            // Takes the path from the "path" extra and replaces any image picked earlier. Backing
            // out of the camera returns no intent and keeps the screen as it was.
            case 1000:
                if (intent != null) {
                    imagePath = intent.getStringExtra("path");
                    mPicIv.setVisibility(View.VISIBLE);
                    mTipTv.setVisibility(View.GONE);
                    mAddIv.setVisibility(View.GONE);
                    Glide.with(this).asBitmap().load(imagePath).into(mPicIv);
                }
                break;
        }

    }

    @OnClick({R.id.m_back_iv, R.id.m_upload_ll, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_upload_ll:
                Utils.choiceUpload(this);
                break;
            case R.id.m_create_tv:
                // The checks run in order: no image gives a toast, no login opens the login flow,
                // and only then is writeRequestHelp asked with type 4.
                if (StringUtil.isEmpty(imagePath)) {
                    showToast("请先选择图片");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }
                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int type) {
                        Intent intent = new Intent(ProductImageActivity.this, CreatePictureActivity.class);
                        intent.putExtra("path", imagePath);
                        intent.putExtra("type", CreatePictureActivity.TYPE_PRODUCT_PHOTO);
                        // templateUrl is still null here if no grid item was tapped.
                        intent.putExtra("mode", templateUrl);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int type) {
                        // Type 5 shows the trial toast and opens the VIP center, type 3 shows the
                        // daily trial toast, and any other type only hides the loading indicator.
                        hideLoading();
                        if (type == 5) {
                            showToast(R.string.trial_procedure);
                            startActivity(new Intent(ProductImageActivity.this, VipCenterActivity.class));
                        } else if (type == 3) {
                            showToast(R.string.today_trial_procedure);
                        }
                    }
                });
                break;
        }
    }

    @OnItemClick(R.id.m_model_gv)
    public void onItemClick(int position) {
        // Tapping the already selected item does nothing; a new position moves the highlight and
        // takes that item's template URL from styles.
        if (styleAdapter.selectedPosition != position) {
            styleAdapter.selectedPosition = position;
            styleAdapter.notifyDataSetChanged();
            templateUrl = styles.get(position).getTemplateUrl();
        }
    }


}
