/*
 * Removes a watermark from one picked image. It asks for storage permission first, then opens a
 * single-image picker and shows the chosen image with a resizable selection rectangle over it.
 * Every rectangle change rewrites the shared markParams and rebuilds the FFmpeg delogo command.
 * The right toolbar button sets a fresh output path, rebuilds the command and runs it. The
 * callback closes the loading dialog and, on success, saves outputPath to the gallery. imagePath,
 * outputPath, markParams and processor are state shared by all of these steps.
 */
package com.my.aihhy.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvero.mediatools.ffmpeg.DelogoCommand;
import com.fenvero.mediatools.ffmpeg.FfmpegCommand;
import com.fenvero.mediatools.model.DelogoParams;
import com.my.aihhy.R;
import com.my.aihhy.chat.ApiCallback.PermissionCallback;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.ChoiceBorderView;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片去水印
 */
public class PicRemoveWMActivity extends BaseToolsActivity {
    /**
     * Filled with a millisecond timestamp and the input's extension, giving for example
     * img_remove_water_<millis>.jpg.
     */
    private static final String IMAGE_NAME_FORMAT = "img_remove_water_%s.%s";
    @BindView(R.id.tools_layout)
    ViewGroup toolsLayout;
    @BindView(R.id.show_ima)
    ImageView showIma;
    @BindView(R.id.choice_border_view)
    ChoiceBorderView choiceBorderView;

    /**
     * Stays empty until the picker returns an image.
     */
    private String imagePath = "", outputPath = "";

    /**
     * One command object reused for every run, and rebuilt before each execute from the current
     * markParams.
     */
    private final DelogoCommand processor = new DelogoCommand();
    /**
     * The input path and rectangle are set only in onSizeChanged, and onViewClicked replaces only
     * the output path, so a run uses the last rectangle the border view reported.
     */
    private final DelogoParams markParams = new DelogoParams();
    /**
     * outputPath is read when the callback fires, so the gallery receives whatever path the most
     * recent button press or rectangle change stored.
     */
    private final FfmpegCommand.Callback processCallback = new FfmpegCommand.SimpleCallback() {
        @Override
        public void onSuccess(FFmpegSession session) {
            super.onSuccess(session);
            dismissLoadingDialog();
            showToast("图片去水印成功！");
            saveMediaToGallery(outputPath, IMAGE_TYPE);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
            dismissLoadingDialog();
            showToast("图片去水印失败！");
        }
    };

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(toolsLayout)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // Three outcomes: already granted clears the refusal flag and opens the picker; not
        // granted and never refused shows an explanation, then requests; previously refused only
        // points the user to app settings, and the picker is not opened.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // The stored value comes back as Object and is cast, with FALSE as the default when
            // the key is absent.
            if (!(Boolean) SPUtils.get("refuse_sdcard", Boolean.FALSE)) {
                Utils.showRequestPermission(this, new PermissionCallback() {
                    @Override
                    public void callBack() {
                        // Only a granted request reaches this callback, which prepares the storage
                        // directory before picking.
                        PermissionUtils.requestPermission(PicRemoveWMActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                            @Override
                            public void callBack() {
                                Utils.initSDCard();
                                pickMedia();
                            }
                        });
                    }
                });
            } else {
                PermissionUtils.showToAppSettingDialog(this, "读取手机存储权限");
            }
        } else {
            SPUtils.put("refuse_sdcard", Boolean.FALSE);
            pickMedia();
        }
        // Only left, top, w and h go into the delogo parameters; right and bottom are not used.
        choiceBorderView.setOnImageDetailsSizeChange(new ChoiceBorderView.OnSizeChangeListener() {
            @Override
            public void onSizeChanged(boolean endTouch, float left, float top, float right, float bottom, float w, float h) {
                // A new timestamped output path is built on each rectangle change, before any
                // processing has run.
                outputPath = buildOutputPath(imagePath);
                markParams.setInputPath(imagePath);
                markParams.setOutputPath(outputPath);
                markParams.setX(left);
                markParams.setY(top);
                markParams.setWidth(w);
                markParams.setHeight(h);
                // Border drawing is switched off for every command built from this listener.
                markParams.setShowBorder(false);
                processor.buildCommand(markParams);
            }
        });
    }

    /**
     * Request code 1000 is the one onActivityResult checks; the picker is limited to one still
     * image, with GIFs hidden.
     */
    private void pickMedia() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("EXTRA_SHOW_GIF", false);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 1000);
    }

    private String buildOutputPath(String inputPath) {
        // Takes the text after the last dot, so /sdcard/DCIM/photo.jpg yields jpg and the output
        // keeps the same format.
        String suffix = inputPath.substring(inputPath.lastIndexOf(".") + 1);
        String name = String.format(IMAGE_NAME_FORMAT, System.currentTimeMillis(), suffix);
        // Output goes into the AI effects directory, never next to the source image.
        return new File(CommonConfig.getAIEffectsFile(), name).getAbsolutePath();
    }

    /**
     * Reads only the header dimensions without decoding pixels, and returns {0, 0} when the file
     * is missing or empty.
     */
    private float[] readImageSize(String imagePath) {
        float width = 0;
        float height = 0;
        File file = new File(imagePath);
        if (file.exists() && file.length() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            width = options.outWidth;
            height = options.outHeight;
            int orientation = Utils.getImageOrientation(imagePath);
            // EXIF orientation 6 and 8 are rotated by 90 degrees, so width and height swap
            if (orientation == 6 || orientation == 8) {
                // For example, a 4000x3000 image stored with orientation 6 is reported as
                // 3000x4000, which matches how it is displayed.
                width = options.outHeight;
                height = options.outWidth;
            }
        }
        return new float[]{width, height};
    }

    @OnClick({R.id.tools_back, R.id.tools_right_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tools_back) {
            finish();
        } else if (id == R.id.tools_right_btn) {
            showLoadingDialog("水印去除中...");

            // A fresh timestamped name means repeated runs write separate files instead of
            // overwriting the previous result.
            outputPath = buildOutputPath(imagePath);
            markParams.setOutputPath(outputPath);
            processor.buildCommand(markParams);
            processor.execute(processCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_remove_watermark;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled; a result with an empty selection closes the
        // activity, because there is no image to work on.
        if (requestCode == 1000) {
            ArrayList<Media> items = data.getParcelableArrayListExtra("select_result");
            if (items.size() > 0) {
                imagePath = items.get(0).path;
                float[] size = readImageSize(imagePath);
                // The orientation-corrected size is passed on, so the border view works in the
                // same dimensions as the displayed image.
                choiceBorderView.setSelectedImageSize(size[0], size[1]);
                Glide.with(this).load(imagePath).fitCenter().into(showIma);
            } else {
                finish();
            }
        }
    }
}
