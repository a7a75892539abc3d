/*
 * Turns a user photo, or a set of text parameters, into AI-generated images that the user can page
 * through and save to the gallery. initView reads the "type", "path" and "mode" intent extras. For
 * the art-text type it sends a request straight away. For every other type it copies, compresses
 * and uploads the photo, and uploadPhoto then picks one of four generation requests by type. Each
 * successful response fills the pager adapter, and pageChangeCallback keeps resultUrl on the
 * visible page. The create button downloads that URL, watermarks it for the comic-face and
 * photo-set types, and saves it to the gallery.
 */
package com.my.aihhy.aiui.activity.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.aihhy.BaseApplication;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.adapter.draw.WorkDetailsAdapter;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.network.bean.ToolsData;
import com.my.aihhy.user.ImageUploadListener;
import com.my.aihhy.user.ImageUploader;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.DownloadUtil;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GradientView;

import id.zelory.compressor.Compressor;
import logging.AppLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CreatePictureActivity extends BaseActivity {

    /**
     * These values are compared with the "type" intent extra. TYPE_ART_TEXT skips the photo upload
     * entirely, and the other four choose the generation request in uploadPhoto.
     */
    public static int TYPE_PICTURE_HD = 1;
    public static int TYPE_PRODUCT_PHOTO = 2;
    public static int TYPE_PHOTO_SET = 3;
    public static int TYPE_COMIC_FACE = 4;
    public static int TYPE_ART_TEXT = 5;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_create_tv)
    GradientView mCreateTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_mark_tv)
    TextView mMarkTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.show_picture_view_pager)
    ViewPager2 showPictureViewPager;
    @BindView(R.id.show_picture_num)
    TextView showPictureNum;
    /**
     * URL of the page currently shown in the pager. Only pageChangeCallback writes it, and the
     * create button downloads whatever it holds.
     */
    String resultUrl;
    String imagePath;
    String refImgUrl;
    String styleMode;
    String fileNamePrefix;
    int type;
    String algoType;
    /**
     * Filled only for TYPE_ART_TEXT by splitting the "mode" extra on '|': index 0 is text, 1 is
     * styles, 2 is prompt and 3 is resolution.
     */
    String[] textParams;
    /**
     * Replaced by the "mode" string-list extra for TYPE_PHOTO_SET; every other type sends or
     * ignores this empty list.
     */
    private List<String> templateIds = new ArrayList<>();
    private WorkDetailsAdapter pagerAdapter = new WorkDetailsAdapter();
    /**
     * Tracks the selected page. For example, selecting position 1 of 5 items sets resultUrl to the
     * second URL and shows "2/5".
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            resultUrl = pagerAdapter.getItem(position);
            showPictureNum.setText((position + 1) + "/" + pagerAdapter.getItemCount());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater_picture;
    }

    /**
     * 生成参考图片
     */
    private void generateRefImage(String url) {
        mTipTv.setText("正在生成中...");
        ParamsInfos p = new ParamsInfos();
        p.baseImgUrl = url;
        p.refImgUrl = refImgUrl;
        p.refPrompt = "";
        // Sends the parameters as JSON under request code "1088" with retry. The reply is expected
        // to carry a results string of one URL or several comma-separated URLs.
        ChatSender.sendTextWithRetry(this, "1088", GsonUtils.beanToJson(p), 0, new ApiCallback.ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                ToolsData toolsData = GsonUtils.jsonToBean(result, ToolsData.class);
                String results = toolsData.results;
                // The reply arrives asynchronously, so views are left untouched once the activity
                // is finishing. The JSON is still parsed before this check.
                if (isFinishing()) return;
                mTipTv.setVisibility(View.GONE);
                showResults(results);
                mMarkTv.setVisibility(View.VISIBLE);
                // The create button appears only after results have been added, so a download
                // normally has a selected URL to fetch.
                mCreateTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String code, String details) {
                showMessage("图片生成异常,result:" + details);
            }
        });
    }

    /**
     * 生成图片
     */
    private void generateStyledImage(String url) {
        mTipTv.setText("正在生成中...");
        ParamsInfos p = new ParamsInfos();
        p.url = url;
        p.mode = styleMode;
        // Same flow as generateRefImage under request code "1089", sending the uploaded URL with
        // the style mode taken from the intent.
        ChatSender.sendTextWithRetry(this, "1089", GsonUtils.beanToJson(p), 0, new ApiCallback.ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                ToolsData toolsData = GsonUtils.jsonToBean(result, ToolsData.class);
                String results = toolsData.results;
                if (isFinishing()) return;
                mTipTv.setVisibility(View.GONE);
                showResults(results);

                mMarkTv.setVisibility(View.VISIBLE);
                mCreateTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String code, String details) {
                showMessage("图片生成异常,result:" + details);
                // This failure path also dismisses any loading indicator.
                hideLoading();
            }
        });
    }

    /**
     * 生成漫画脸
     */
    private void generateComicFace(String url) {
        mTipTv.setText("正在生成中...");
        ParamsInfos p = new ParamsInfos();
        p.imageUrl = url;
        p.algoType = algoType;
        // Request code "1093" carries the uploaded image URL and the algoType read from the "mode"
        // extra.
        ChatSender.sendTextWithRetry(this, "1093", GsonUtils.beanToJson(p), 0, new ApiCallback.ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                ToolsData toolsData = GsonUtils.jsonToBean(result, ToolsData.class);
                String results = toolsData.results;
                if (isFinishing()) return;
                mTipTv.setVisibility(View.GONE);
                showResults(results);
                mMarkTv.setVisibility(View.VISIBLE);
                mCreateTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String code, String details) {
                showMessage("图片生成异常,result:" + details);
            }
        });
    }

    /**
     * 下载图片
     */
    private void downloadResult(String url, final String fileName) {
        try {
            // Downloads into the tmp directory under fileName. The listener then copies the image
            // into the gallery and deletes the temporary download.
            DownloadUtil.get().download(new URL(url), CommonConfig.getTmpPath(), fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final File file) {
                    // The extension after the last dot becomes the gallery suffix, and "png" is
                    // used when there is no dot. onViewClicked always passes a name ending in
                    // ".png", so the result there is "png".
                    String suffix = "png";
                    if (fileName.lastIndexOf(".") != -1) {
                        suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                    }
                    String path = file.getPath();
                    // Only comic-face and photo-set images get the text watermark. Each is
                    // re-saved as a new PNG named with a seconds timestamp, and path is moved to
                    // that copy, so the gallery receives the watermarked version.
                    if (type == TYPE_COMIC_FACE) {
                        Bitmap bitmap = addWatermark(path);
                        path = CommonConfig.getTmpPath() + "漫画脸_" + System.currentTimeMillis() / 1000L + ".png";
                        Utils.saveBitmapFile(bitmap, path);
                    } else if (type == TYPE_PHOTO_SET) {
                        Bitmap bitmap = addWatermark(path);
                        path = CommonConfig.getTmpPath() + "写真集_" + System.currentTimeMillis() / 1000L + ".png";
                        Utils.saveBitmapFile(bitmap, path);
                    }
                    // On Android Q and later the bitmap at path is decoded and handed to
                    // FileUtils.saveImageToGallery2. Older versions insert the file through
                    // MediaStore and broadcast a media scan.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.saveImageToGallery2(CreatePictureActivity.this, "ai_draw", suffix, BitmapFactory.decodeFile(path));
                    } else {
                        try {
                            MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), path, null, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The scan broadcast names the downloaded file, not the watermarked copy
                        // held in path.
                        BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }
                    // Removes the downloaded original by its name in the tmp directory.
                    FileUtils.delFile(CommonConfig.getTmpPath() + fileName);
                    showMessage("文件已添加到相册");
                    hideLoading();
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    showToast(R.string.download_failed);
                    hideLoading();
                }

                @Override
                public void onDownloading(int progress) {
                    AppLog.Printer.INSTANCE.d("progress = " + progress);
                }
            });
        } catch (MalformedURLException e) {
            // An invalid URL is rethrown unchecked instead of being reported through the listener.
            throw new RuntimeException(e);
        }
    }

    /**
     * 生成文字
     */
    private void generateArtText() {
        mTipTv.setText("正在生成中...");
        ParamsInfos p = new ParamsInfos();
        // Assumes the "mode" extra has at least four '|'-separated parts. For example,
        // "abc|s1|draw|1024" gives text "abc", styles "s1", prompt "draw" and resolution "1024".
        p.text = textParams[0];
        p.resolution = textParams[3];
        p.styles = textParams[1];
        p.prompt = textParams[2];
        // Request code "1086" is sent without any upload, because art text needs no source photo.
        ChatSender.sendTextWithRetry(this, "1086", GsonUtils.beanToJson(p), 0, new ApiCallback.ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                ToolsData toolsData = GsonUtils.jsonToBean(result, ToolsData.class);
                String results = toolsData.results;
                if (isFinishing()) return;
                showResults(results);

                mTipTv.setVisibility(View.GONE);
                mMarkTv.setVisibility(View.VISIBLE);
                mCreateTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String code, String details) {
                showMessage("图片生成异常,result:" + details);
            }
        });
    }

    private void uploadPhoto() {
        mTipTv.setText("正在上传中...");
        // Uploads the compressed copy that initView wrote into the tmp directory as photo.png.
        ImageUploader.with(this).upload(this, CommonConfig.getTmpPath() + "photo.png", "png", new ImageUploadListener.Callback() {
            @Override
            public void onSuccess() {
                // The uploaded URL is read from the shared CommonSetting instance, not from the
                // callback. TYPE_ART_TEXT never reaches this dispatch because initView takes a
                // separate branch for it.
                String url = CommonSetting.instance().getUploadedImageUrl();
                if (type == TYPE_PICTURE_HD) {
                    generateStyledImage(url);
                } else if (type == TYPE_PRODUCT_PHOTO){
                    generateRefImage(url);
                } else if(type == TYPE_PHOTO_SET){
                    generatePhotoSet(url);
                } else if(type == TYPE_COMIC_FACE) {
                    generateComicFace(url);
                }
            }

            @Override
            public void onError(String message) {
                showMessage("图片上传失败!");
                hideLoading();
            }
        });
    }

    @Override
    protected void initView() {
        imagePath = getIntent().getStringExtra("path");
        // Defaults to TYPE_PICTURE_HD when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        Utils.setStatusBar(this, mRootLl);
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setImageResource(R.mipmap.icon_back_tool);
        showPictureViewPager.setAdapter(pagerAdapter);
        showPictureViewPager.registerOnPageChangeCallback(pageChangeCallback);
        showPictureViewPager.setUserInputEnabled(true);
        showPictureViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        if (type == TYPE_ART_TEXT) {
            algoType = getIntent().getStringExtra("mode");
            // split takes a regular expression, so the pipe is escaped to be matched literally.
            textParams = algoType.split("\\|");
            mTitleTv.setText("AI艺术字");
            generateArtText();
        } else {
            if (type == TYPE_PICTURE_HD) {
                mTitleTv.setText("图片变高清");
                styleMode = getIntent().getStringExtra("mode");
                fileNamePrefix = "图片高清_";
            } else if (type == TYPE_PRODUCT_PHOTO) {
                refImgUrl = getIntent().getStringExtra("mode");
                mTitleTv.setText("AI商品图");
                fileNamePrefix = "商品图_";
            } else if (type == TYPE_PHOTO_SET) {
                templateIds = getIntent().getStringArrayListExtra("mode");
                mTitleTv.setText("AI写真集");
                fileNamePrefix = "写真集_";
            } else if (type == TYPE_COMIC_FACE) {
                algoType = getIntent().getStringExtra("mode");
                mTitleTv.setText("AI漫画脸");
                fileNamePrefix = "漫画脸_";
            }
            // Working copy of the chosen photo. Deleting it first means copyFile always starts
            // from a fresh file.
            String path = CommonConfig.getImagePath() + "photo.png";
            try {
                FileUtils.delFile(path);
                FileUtils.copyFile(imagePath, path);
                // Compressor scales the image to fit 640x480 and writes a PNG. The output goes
                // into the tmp directory under the source file's name, photo.png, which is the
                // file uploadPhoto sends.
                new Compressor(this)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setDestinationDirectoryPath(CommonConfig.getTmpPath())
                        .compressToFile(new File(path));
                // Reached only when the copy and compression did not throw. On IOException no
                // upload or generation takes place.
                uploadPhoto();
            } catch (IOException e) {
                showMessage("图片压缩失败!");
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成图片
     */
    private void generatePhotoSet(String url) {
        mTipTv.setText("正在生成中...");
        ParamsInfos p = new ParamsInfos();
        p.imageUrl = url;
        p.templateIds = templateIds;
        // Request code "1087" sends the uploaded URL with the template id list taken from the
        // intent.
        ChatSender.sendTextWithRetry(this, "1087", GsonUtils.beanToJson(p), 0, new ApiCallback.ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                ToolsData toolsData = GsonUtils.jsonToBean(result, ToolsData.class);
                String results = toolsData.results;
                if (isFinishing()) return;
                mTipTv.setVisibility(View.GONE);
                showResults(results);

                mMarkTv.setVisibility(View.VISIBLE);
                mCreateTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String code, String details) {
                showMessage("图片生成异常,result:" + details);
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                showLoading("下载中...");
                // The saved name is the type prefix plus the current time in whole seconds. For
                // example, 12345678 ms gives the prefix followed by "12345.png".
                downloadResult(resultUrl, fileNamePrefix + System.currentTimeMillis() / 1000L + ".png");
                break;
        }
    }

    private void showResults(String results) {
        // A comma-separated results string is split into one page per URL; for example, "u1,u2,u3"
        // adds three pages. String.split drops trailing empty entries. Pages are appended to
        // whatever the adapter already holds.
        if (results.contains(",")) {
            String[] resultList = results.split(",");
            // Keeps every result page built off-screen, so swiping between the results does not
            // rebuild pages.
            showPictureViewPager.setOffscreenPageLimit(resultList.length);
            for (String resultUrl : resultList) {
                pagerAdapter.addData(resultUrl);
            }
        } else {
            showPictureViewPager.setOffscreenPageLimit(1);
            pagerAdapter.addData(results);
        }
    }

    private Bitmap addWatermark(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Scales text and margins against a 1080x2206 reference, using the smaller ratio. For
        // example, a 540x1103 image gives min(0.5, 0.5) = 0.5, so the text is half its reference
        // size.
        float scale = Math.min((float) bitmap.getWidth() / 1080, (float) bitmap.getHeight() / 2206);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(Math.round(Utils.sp2px(this, 16) * scale));
        mPaint.setColor(ContextCompat.getColor(this, R.color.white));
        Rect bounds = new Rect();
        mPaint.getTextBounds("1", 0, 1, bounds);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        // bitmap.copy needs a concrete config, so ARGB_8888 is used when the decoded bitmap
        // reports none.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // BitmapFactory.decodeFile returns an immutable bitmap, and a Canvas can only draw into a
        // mutable one. Drawing therefore goes into this mutable copy.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        // Draws white text with its baseline at 10 dp from the left and 10 dp above the bottom
        // edge, both multiplied by scale.
        canvas.drawText("图片由AI生成", Math.round(Utils.dip2px(this, 10) * scale), bitmap.getHeight() - Math.round(Utils.dip2px(this, 10) * scale), mPaint);
        return bitmap;
    }
}
