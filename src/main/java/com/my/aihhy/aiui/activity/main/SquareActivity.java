/*
 * Shows one shared AI-drawn picture passed in by the caller, with its prompt, and lets the user
 * collect it, download it, share it or go create their own. initView() reads the AIDrawData extra,
 * loads the image, sets the VIP lock overlay and asks the server for the current collect state.
 * The click handler branches by view id, and the collect, download and share branches each report
 * to the server through submitRecord(). The isCollected flag is shared by the status reply, the
 * toggle and the toast in submitRecord(), and the handler field carries a delayed close message
 * that onDestroy() cancels.
 */
package com.my.aihhy.aiui.activity.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.AIDrawActivity;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.network.bean.AIDrawData;
import com.my.aihhy.network.bean.Data;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.DownloadUtil;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.RoundImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import logger.util.debug.Log;

public class SquareActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_collect_iv)
    ImageView mCollectIv;
    @BindView(R.id.m_desc_tv)
    TextView mDescTv;
    @BindView(R.id.m_pic_iv)
    RoundImageView mPicIv;
    @BindView(R.id.m_lock_ll)
    LinearLayout mLockLl;
    @BindView(R.id.m_vip_iv)
    ImageView mVipIv;

    /**
     * Read by toggleCollect() to choose the collectType and by submitRecord() to pick the toast.
     */
    boolean isCollected = false;
    public static final String drawStylePicExtra = "EXTRA_DRAW_STYLE_PIC";
    /**
     * Replaced in initView() by the caller's extra; every request below sends this object's id.
     */
    private AIDrawData drawData = new AIDrawData();

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setImageResource(R.mipmap.icon_back_tool);
        mTitleTv.setText("广场作品预览");

        // The caller must put an AIDrawData under drawStylePicExtra; if it is missing, the cast
        // yields null and the image load on the following lines throws.
        drawData = (AIDrawData) getIntent().getSerializableExtra(drawStylePicExtra);
        // Starting collect state comes from the caller, defaulting to false. loadCollectStatus()
        // below sets this flag and the icon from the reply, and the next toggle flips this flag.
        isCollected = getIntent().getBooleanExtra("isCollect",false);
        Glide.with(this)
                .asBitmap()
                .load(drawData.getPic_url())
                .into(mPicIv);
        mDescTv.setText(drawData.getPrompt());

        // VIP users see the picture without the lock overlay and VIP badge; everyone else gets
        // both, and tapping the overlay leads to login or the VIP center.
        if (VipManager.getInstance().isVip()) {
            mLockLl.setVisibility(View.GONE);
            mVipIv.setVisibility(View.GONE);
        } else {
            mLockLl.setVisibility(View.VISIBLE);
            mVipIv.setVisibility(View.VISIBLE);
        }

        loadCollectStatus();
    }

    private void loadCollectStatus() {
        ParamsInfos pInfos = new ParamsInfos();
        // The status query sends the id as record_id, while the toggle, share and download reports
        // send it as id.
        pInfos.record_id = drawData.getId();
        ChatSender.sendJson(this, "1165", new Gson().toJson(pInfos), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Data info = new Gson().fromJson(msg, Data.class);
                isCollected = info.collectStatus;
                if (info.collectStatus) {
                    mCollectIv.setImageResource(R.mipmap.icon_collect);
                } else {
                    mCollectIv.setImageResource(R.mipmap.icon_uncollect);
                }
            }

            @Override
            public void onFailure(String msgId, String error) {
                // On failure only the icon is reset; isCollected keeps the value from the intent
                // extra, and the next toggle flips that value.
                mCollectIv.setImageResource(R.mipmap.icon_uncollect);
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_square;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed close message, so its callback does not post an event and call
        // finish() for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_collect_ll, R.id.m_create_tv, R.id.m_download_ll, R.id.m_lock_ll, R.id.m_share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_collect_ll: // 收藏/取消收藏
                // Taps that Utils.isFastDoubleClick(800) reports as repeats are ignored, so a
                // burst of taps sends one toggle request.
                if (Utils.isFastDoubleClick(800)){
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }
                // The icon flips before the server answers; the request's outcome never flips it
                // back, and a failed request shows no toast.
                isCollected = !isCollected;
                if (isCollected) {
                    mCollectIv.setImageResource(R.mipmap.icon_collect);
                } else {
                    mCollectIv.setImageResource(R.mipmap.icon_uncollect);
                }
                toggleCollect();
                break;
            case R.id.m_create_tv: // 去创作
                Intent intent = new Intent();
                intent.setClass(this, AIDrawActivity.class);
                startActivity(intent);

                // Only VIP users get the delayed message: one second after AIDrawActivity starts,
                // the handler posts this picture's prompt on the bus and closes this screen.
                if (VipManager.getInstance().isVip()) {
                    handler.sendEmptyMessageDelayed(1000, 1000);
                }
                break;
            case R.id.m_download_ll:   // 下载图片
                if (!UserManager.getInstance().isLoggedIn()){
                    Utils.goLogin(this);
                    return;
                }
                String url = drawData.getPic_url();
                if (StringUtil.isEmpty(url)) {
                    showToast("无效的链接");
                    return;
                }
                // Without the storage permission, the tap only starts the permission flow and
                // returns, so the user must tap download again once the permission is granted. The
                // refuse_sdcard preference picks the flow: false or unset shows an explanation and
                // then the system request, and true opens the app settings dialog.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    boolean refuse_permission = (boolean) SPUtils.get("refuse_sdcard", false);
                    if (!refuse_permission) {
                        Utils.showRequestPermission(this, new ApiCallback.PermissionCallback() {
                            @Override
                            public void callBack() {
                                PermissionUtils.requestPermission(SquareActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new ApiCallback.PermissionCallback() {
                                    @Override
                                    public void callBack() {
                                        Utils.initSDCard();
                                    }
                                });
                            }
                        });
                    } else {
                        PermissionUtils.showToAppSettingDialog(SquareActivity.this, "读取手机存储权限");
                    }
                    return;
                }
                // Reaching here means the permission is held, so the stored refusal is cleared.
                SPUtils.put("refuse_sdcard", false);
                showLoading("下载中...");
                // The name uses whole seconds: at currentTimeMillis 1234567890 it is
                // 图片高清_1234567.png.
                downloadImage(url, "图片高清_" + System.currentTimeMillis() / 1000 + ".png");
                // The download is reported right away, before the file arrives and even if the
                // download later fails.
                reportDownload();
                break;
            case R.id.m_lock_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                } else {
                    if (!VipManager.getInstance().isVip()) {
                        startActivity(new Intent(this, VipCenterActivity.class));
                    }
                }
                break;
            case R.id.m_share_tv:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }
                if (StringUtil.isEmpty(drawData.getPic_url())){
                    showToast("无效的链接");
                    return;
                }
                // The loading dialog is closed by shareListener on result, error or cancel, not
                // here.
                showLoading("分享中...");

                UMImage image = new UMImage(this, drawData.getPic_url());
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                // The share is reported as soon as the share action starts, whatever the user does
                // in it.
                shareRecord();
                break;
        }
    }

    /**
     * Handles the message sent from the create branch, whatever its what value: it sends a
     * show_desc MediaItem holding the prompt under the refresh tag, then finishes this activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            MediaItem item = new MediaItem("show_desc");
            item.setText(drawData.getPrompt());
            RxBus.get().post("refresh",item);
            finish();
            return false;
        }
    });

    private void submitRecord(ParamsInfos pInfos, String type) {
        // Every report goes through this request. Only type collect turns a success reply into a
        // toast, which reads isCollected when the reply arrives, not when the request was sent.
        // Failures show nothing.
        ChatSender.sendTextWithRetry(this, "1090", GsonUtils.beanToJson(pInfos), 0, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                if (type.equals("collect")) {
                    if (isCollected){
                        showToast("收藏成功!");
                    }else {
                        showToast("已取消收藏!");
                    }
                }
            }

            @Override
            public void onFailure(String msgId, String error) {
            }
        });
    }

    private void shareRecord() {
        ParamsInfos pInfos = new ParamsInfos();
        pInfos.id = drawData.getId();
        pInfos.isShare = true;
        // An empty type makes submitRecord() send the report without any toast; reportDownload()
        // does the same.
        submitRecord(pInfos,"");
    }

    private void downloadImage(String url, String newName) {
        try {
            DownloadUtil.get().download(new URL(url), CommonConfig.getTmpPath(), newName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Takes the text after the last dot as the format for the gallery copy: for
                    // 图片高清_1234567.png that is png, and a name with no dot keeps png.
                    int index = newName.lastIndexOf(".");
                    String suffix = "png";
                    if (index != -1) {
                        suffix = newName.substring(index + 1);
                    }
                    // From Android 10 on, the decoded bitmap is written through
                    // FileUtils.saveImageToGallery2; older versions insert the file into
                    // MediaStore and broadcast a media-scan intent for its path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.saveImageToGallery2(SquareActivity.this, "ai_draw", suffix, BitmapFactory.decodeFile(file.getPath()));
                    } else {
                        try {
                            MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(), null, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }
                    // The temporary file is deleted by rebuilding its path from the same directory
                    // and name given to download().
                    FileUtils.delFile(CommonConfig.getTmpPath()+newName);
                    showToast("文件已添加到相册");
                    hideLoading();
                }

                @Override
                public void onDownloading(int progress) {
                    Log.d("progress = " + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // On failure the loading dialog closes and a failure toast shows; nothing is
                    // retried.
                    hideLoading();
                    showToast(R.string.download_failed);
                }
            });
        } catch (MalformedURLException e) {
            // A pic_url that URL cannot parse is rethrown unchecked, which ends the tap handler
            // before reportDownload() runs.
            throw new RuntimeException(e);
        }
    }


    private void toggleCollect() {
        ParamsInfos pInfos = new ParamsInfos();
        pInfos.id = drawData.getId();
        // Runs after the flip in the click handler, so 1 asks to collect the picture and 0 to
        // uncollect it.
        pInfos.collectType = isCollected ? "1" : "0";
        submitRecord(pInfos,"collect");
    }


    private void reportDownload() {
        ParamsInfos pInfos = new ParamsInfos();
        pInfos.id = drawData.getId();
        pInfos.isDown = true;
        submitRecord(pInfos,"");
    }


    /**
     * Closes the loading dialog opened in the share branch whatever the outcome; onStart leaves it
     * open.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            hideLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hideLoading();
        }

    };

}
