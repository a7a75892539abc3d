/*
 * Shows one stored AI work, either a drawing record or a generated record passed in the Intent, as
 * a horizontal pager of images with its prompt and, for drawings only, its size and style. The
 * view binder fills the view fields before initView runs, and then loadWorkDetails splits the
 * comma-separated URL string into picUrls. The page callback and the download button both read
 * picUrls. A download fetches each URL into the temp folder, watermarks it for some generated
 * types and saves it to the gallery. Delete asks for confirmation, calls the server and posts a
 * refresh event before closing.
 */
package com.my.aihhy.aiui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.adapter.draw.WorkDetailsAdapter;
import com.my.aihhy.aiui.dialog.DialogHelper;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.DrawHistory;
import com.my.aihhy.network.bean.GenerateHistory;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.DownloadUtil;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GradientView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import logging.Logger;

public class WorkDetailsActivity extends BaseActivity {
    /**
     * These are the Intent extra keys; when both history extras are present, the drawing record
     * under WORK_HISTORY_KEY is shown and the generated one is ignored.
     */
    public static final String WORK_HISTORY_KEY = "WORK_DRAW_HISTORY";
    public static final String GENERATE_HISTORY_KEY = "GENERATE_DRAW_HISTORY";
    public static final String TASK_ID_KEY = "KEY_WORK_DETAILS_TASK_ID";
    public static final int REQUEST_CODE = 0x01;
    @BindView(R.id.work_details_title_bar)
    ConstraintLayout mRootLl;
    @BindView(R.id.work_details_download)
    GradientView workDetailsDownload;
    @BindView(R.id.title_bar_tv)
    TextView mTitleTv;
    @BindView(R.id.show_work_details_pager)
    ViewPager2 showWorkDetailsPager;
    @BindView(R.id.show_work_pic_num)
    TextView showWorkPicNum;
    @BindView(R.id.show_draw_key_words)
    TextView showDrawKeyWords;
    @BindView(R.id.show_draw_size)
    TextView showDrawSize;
    @BindView(R.id.show_draw_style)
    TextView showDrawStyle;
    @BindView(R.id.draw_size_layout)
    ConstraintLayout drawSizeLayout;
    @BindView(R.id.draw_style_layout)
    ConstraintLayout drawStyleLayout;
    private WorkDetailsAdapter pagerAdapter = null;
    private String[] picUrls;
    private DrawHistory drawHistory;
    /**
     * This stays "-1" unless a generated record is shown, so for drawings Integer.parseInt gives
     * -1 and downloadPic adds no watermark.
     */
    private String aiGenerateType = "-1";
    private GenerateHistory generateHistory;
    /**
     * Keeps the counter in step with swiping; position is zero-based, so with three URLs,
     * selecting position 0 shows "1/3".
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            showWorkPicNum.setText((position + 1) + "/" + picUrls.length);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_details;
    }

    @Override
    protected void initView() {
        ImmersionBar
                .with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        mTitleTv.setText("详情");
        loadWorkDetails();
    }

    /**
     * The adapter receives every split URL before it is attached to the pager, so the page count
     * equals picUrls.length.
     */
    private void loadWorkDetails() {
        pagerAdapter = new WorkDetailsAdapter();
        drawHistory = (DrawHistory) getIntent().getSerializableExtra(WORK_HISTORY_KEY);
        generateHistory = (GenerateHistory) getIntent().getSerializableExtra(GENERATE_HISTORY_KEY);
        String strs = null;
        if (drawHistory != null) {
            showDrawKeyWords.setText(drawHistory.getPrompt());
            showDrawStyle.setText(drawHistory.getTags());
            drawStyleLayout.setVisibility(View.VISIBLE);
            // The resolution is stored as a ratio such as "16:9" and shown as "16x9".
            showDrawSize.setText(drawHistory.getResolution().replace(":", "x"));
            drawSizeLayout.setVisibility(View.VISIBLE);
            strs = drawHistory.getPicURL();
        } else if (generateHistory != null) {
            strs = generateHistory.getUrl();
            aiGenerateType = generateHistory.getAiGenerateType();
            Log.e("ddd", "type= " + aiGenerateType);
            showDrawKeyWords.setText(generateHistory.getDescription());
            drawSizeLayout.setVisibility(View.GONE);
            drawStyleLayout.setVisibility(View.GONE);
        }
        if (strs != null) {
            // splitting "a.png,b.png" gives two pages, but splitting "" gives one empty element,
            // so the empty case is checked on the raw string below, not on the array length.
            picUrls = strs.split(",");
            for (String str : picUrls) {
                pagerAdapter.addPic(str);
            }
            if (strs.isEmpty()){
                workDetailsDownload.setVisibility(View.GONE);
                showWorkPicNum.setVisibility(View.GONE);
            }else {
                showWorkPicNum.setVisibility(View.VISIBLE);
                showWorkPicNum.setText("1/" + picUrls.length);
            }

        }
        showWorkDetailsPager.setAdapter(pagerAdapter);
        showWorkDetailsPager.registerOnPageChangeCallback(pageChangeCallback);
        showWorkDetailsPager.setUserInputEnabled(true);
        showWorkDetailsPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Using the URL count as the offscreen limit keeps every page built, so swiping does not
        // reload images.
        showWorkDetailsPager.setOffscreenPageLimit(picUrls.length);
    }

    @OnClick({R.id.title_bar_back, R.id.work_details_download, R.id.title_bar_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.work_details_download:
                // Without storage permission the branch returns before any download starts, so
                // after granting it the user must tap download again.
                if (picUrls != null && picUrls.length > 0) {
                    if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        // The "refuse_sdcard" flag is passed to requestPermission as its key; once
                        // it is true, only the app-settings dialog is offered instead of a new
                        // request.
                        if (!(boolean) SPUtils.get("refuse_sdcard", false)) {
                            Utils.showRequestPermission(this, new ApiCallback.PermissionCallback() {
                                        @Override
                                        public void callBack() {
                                            PermissionUtils.requestPermission(WorkDetailsActivity.this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                                                    "refuse_sdcard", new ApiCallback.PermissionCallback() {
                                                        @Override
                                                        public void callBack() {
                                                            Utils.initSDCard();
                                                        }
                                                    });
                                        }
                                    }
                            );
                        } else {
                            PermissionUtils.showToAppSettingDialog(WorkDetailsActivity.this, "读取手机存储权限");
                        }
                        return;
                    }
                    // Once access is held, the refusal flag is reset so that a later loss of
                    // permission asks again.
                    SPUtils.put("refuse_sdcard", false);
                    showToast("下载开始");
                    for (String url : picUrls) {
                        // Each URL starts its own download, named after the text after its last
                        // slash: ".../img/abc.jpg" is saved as "abc.jpg".
                        downloadPic(url, url.substring(url.lastIndexOf("/") + 1));
                    }

                }
                break;
            case R.id.title_bar_delete:
                DialogHelper.showDeleteDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWork();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Scales the watermark to the image against a 1080x2206 reference, using the smaller ratio: a
     * 2160x4412 image gives scale 2, so the text is twice the pixel size of 16sp, and the 10dp
     * margin from the left and bottom edges is doubled as well.
     */
    private Bitmap addWatermark(String strImgPath) {
        Bitmap icon = BitmapFactory.decodeFile(strImgPath);
        float scale = Math.min(icon.getWidth() * 1f / 1080, icon.getHeight() * 1f / 2206);
        Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        photoPaint.setTextSize(Math.round(Utils.sp2px(this, 16) * scale));

        photoPaint.setColor(ContextCompat.getColor(this, R.color.white));
        Rect bounds = new Rect();
        photoPaint.getTextBounds("1", 0, 1, bounds);

        Bitmap.Config bitmapConfig =
                icon.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // decoded bitmaps are immutable,
        // so we need to convert it to mutable one
        Bitmap bitmap = icon.copy(bitmapConfig, true);
        photoPaint.setDither(true);
        photoPaint.setFilterBitmap(true);
        Canvas canvas = new Canvas(bitmap);
        // The y value is the text baseline, so glyphs sit just above the scaled bottom margin.
        canvas.drawText("图片由AI生成", Math.round(Utils.dip2px(this, 10) * scale), bitmap.getHeight() - Math.round(Utils.dip2px(this, 10) * scale), photoPaint);

        return bitmap;
    }

    private void queryTaskStatus() {
        TaskApi taskApi = new TaskApi();
        taskApi.fetchTaskDetail(this, drawHistory.getTaskID(), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    private void downloadPic(String picURL, String fileName) {
        try {
            DownloadUtil.get().download(new URL(picURL), CommonConfig.getTmpPath(), fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // The suffix falls back to "png" when the name has no dot; for "abc.jpg" it
                    // becomes "jpg".
                    String suffix = "png";
                    int index = fileName.lastIndexOf(".");
                    if (index != -1) {
                        suffix = fileName.substring(index + 1);
                    }

                    String tmpPath = file.getPath();
                    Bitmap bitmap = null;
                    // Types 8 and 5 write a watermarked PNG to a new temp path stamped with the
                    // current time in seconds; for any other type tmpPath still points at the
                    // downloaded file.
                    if (Integer.parseInt(aiGenerateType) == 8) {
                        //漫画脸添加水印
                        bitmap = addWatermark(tmpPath);
                        //保存路径替换
                        tmpPath = CommonConfig.getTmpPath() + "漫画脸_" + System.currentTimeMillis() / 1000 + ".png";
                        Utils.saveBitmapFile(bitmap, tmpPath);
                    } else if (Integer.parseInt(aiGenerateType) == 5) {
                        bitmap = addWatermark(tmpPath);
                        //保存路径替换
                        tmpPath = CommonConfig.getTmpPath() + "写真集_" + System.currentTimeMillis() / 1000 + ".png";
                        Utils.saveBitmapFile(bitmap, tmpPath);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Android 10 and later the image is decoded from tmpPath, so a
                        // watermarked copy is what reaches the gallery.
                        FileUtils.saveImageToGallery2(WorkDetailsActivity.this, "ai_draw", suffix, BitmapFactory.decodeFile(tmpPath));
                    } else {
                        // Below Android 10 the downloaded file itself is inserted and a media scan
                        // is broadcast for its path.
                        try {
                            android.provider.MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(),
                                    file.getAbsolutePath(), null, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + file.getAbsolutePath())));
                    }
                    // Removes the downloaded original by its name in the temp folder once the
                    // gallery has its copy.
                    FileUtils.delFile(CommonConfig.getTmpPath() + fileName);
                    showToast("文件已添加到相册");
                    hideLoading();
                }

                @Override
                public void onDownloading(int progress) {
                    Logger.Holder.INSTANCE.d("progress = " + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {

                    // A failed download only shows a toast; the other URLs keep downloading.
                    showToast(R.string.download_failed);
                }
            });
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed is rethrown unchecked, which ends the loop in
            // onViewClicked at that URL.
            throw new RuntimeException(e);
        }
    }

    /**
     * The shown work's id (drawing or generated work) identifies the work to delete.
     */
    private void deleteWork() {
        TaskApi taskApi = new TaskApi();
        String id = drawHistory != null ? drawHistory.getId() : generateHistory.getId();
        // On success the "refresh" RxBus event carrying "refresh_works" is posted before finish(),
        // so subscribers can reload their work lists; on failure the screen stays open.
        taskApi.deleteWork(this, id, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                RxBus.get().post("refresh", new MediaItem("refresh_works"));
                showToast("删除成功");
                finish();
            }

            @Override
            public void onFailure(String code, String message) {
                showToast("删除失败");
            }
        });
    }

}
