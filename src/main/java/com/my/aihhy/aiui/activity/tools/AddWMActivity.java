/*
 * Shows an image whose path arrives in the "select_result" string extra and lets the user place
 * watermark stickers over it in the StickerLayout, up to six at a time. A sticker comes either
 * from a built-in style chosen in SelectWMDialog or from a gallery image returned by
 * PickerActivity, and both routes apply the same six-sticker check. Saving first needs a network
 * connection and a successful Utils.writeRequestHelp callback. Only then is the original at
 * imagePath written with its stickers to a new file from createOutputFile. initView must run
 * before any save, because it is what sets imagePath.
 */
package com.my.aihhy.aiui.activity.tools;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.fenvero.sticker.Sticker;
import com.fenvero.sticker.StickerLayout;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.style.watermark.WaterMarkAdapter;
import com.my.aihhy.aiui.dialog.SelectWMDialog;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.network.bean.WaterMarkStyle;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class AddWMActivity extends BaseToolsActivity {
    private static final int REQUEST_CODE_PICK = 1;
    /**
     * Filled with a millisecond timestamp and the original suffix, giving for example
     * img_add_water_<millis>.jpg, so each save gets its own name.
     */
    private static final String FILE_NAME_FORMAT = "img_add_water_%s.%s";
    @BindView(R.id.tools_layout)
    ViewGroup toolsLayout;
    @BindView(R.id.sticker_layout)
    StickerLayout stickerLayout;
    @BindView(R.id.show_photo)
    ImageView showPhoto;

    /**
     * Set once from the launch intent in initView; both the save call and createOutputFile read
     * it.
     */
    private String imagePath = "";       // 原图路径

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_watermark;
    }


    @Override
    protected void initView() {
        // Pads the toolsLayout title bar below the status bar, keeps the status-bar text light and
        // lets the window resize for the keyboard.
        ImmersionBar.with(this)
                .titleBar(toolsLayout)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        imagePath = getIntent().getStringExtra("select_result");
        Glide.with(this).load(imagePath).fitCenter().into(showPhoto);

        stickerLayout.setBackgroundColor(Color.BLACK);
        stickerLayout.setLocked(false);
        stickerLayout.setBordered(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is treated as a picker result, and a return without data
        // does nothing; only the first Media is used, since openPicker allows a single pick.
        if (null != data) {
            ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
            if (medias.size() > 0) {
                String path = medias.get(0).path;
                // A CustomTarget receives the decoded Drawable instead of an ImageView so it can
                // be wrapped in a Sticker; onLoadCleared holds no reference, so it has nothing to
                // release.
                Glide.with(this).load(path).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The same cap as in stylePickListener: with five stickers a sixth is
                        // added, and with six the toast shows and the picked image is dropped.
                        if (stickerLayout.getStickerCount() < 6) {
                            Sticker result = new Sticker(resource);
                            stickerLayout.addSticker(result);
                        } else {
                            showToast("添加水印已经达到最大数量!");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }

    /* 水印风格选择 */
    private final OnItemClickListener stylePickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // A style whose resource id is -1 sends the user to the image picker; any other id is
            // loaded as a drawable and added under the six-sticker cap.
            WaterMarkStyle style = ((WaterMarkAdapter) adapter).getItem(position);
            if (style.getWaterMarkResID() == -1) {
                openPicker();
            } else {
                if (stickerLayout.getStickerCount() < 6) {
                    Sticker result = new Sticker(ContextCompat.getDrawable(AddWMActivity.this, style.getWaterMarkResID()));
                    stickerLayout.addSticker(result);
                } else {
                    showToast("添加水印已经达到最大数量!");
                }
            }
        }
    };

    /**
     * 打开图片选择器
     */
    private void openPicker() {
        // Asks for images only, without GIFs and at most one item; the choice comes back through
        // onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("EXTRA_SHOW_GIF", false);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * The four buttons are wired by AddWMActivity_ViewBinding, and this single switch dispatches
     * them all by view id.
     */
    @OnClick({R.id.upload_watermark, R.id.add_watermark, R.id.tools_back, R.id.tools_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tools_back:
                finish();
                break;
            case R.id.tools_right_btn:
                // The network check runs before the loading dialog opens, so going offline leaves
                // no dialog on screen.
                if (!Utils.isHasNet(this)) {
                    ToastUtils.show("请检查网络");
                    return;
                }
                showLoadingDialog("添加水印中...");
                // The save waits on this callback, and both branches close the loading dialog
                // before doing anything else.
                Utils.writeRequestHelp(1, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int limits) {
                        dismissLoadingDialog();
                        // After the quota is marked used, the original file plus its stickers are
                        // written to a new file under CommonConfig.getAIEffectsFile().
                        QuotaManager.getInstance().setUsed(true);
                        showToast("保存成功！");
                        stickerLayout.saveWatermark(new File(imagePath), createOutputFile(imagePath));
                    }

                    @Override
                    public void onError(int code) {
                        dismissLoadingDialog();
                        // Only codes 3 and 5 show a message, and 5 also opens VipCenterActivity;
                        // any other code just closes the dialog.
                        switch (code) {
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(AddWMActivity.this, VipCenterActivity.class));
                                break;
                        }
                    }
                });
                break;
            case R.id.add_watermark:
                openPicker();
                break;
            // The style dialog reports its clicks to stylePickListener, which either adds a
            // built-in sticker or opens the picker.
            case R.id.upload_watermark:
                SelectWMDialog dialog = new SelectWMDialog();
                dialog.setClickListener(stylePickListener);
                dialog.showDialog(getSupportFragmentManager());
                break;
        }
    }

    private File createOutputFile(String originPath) {
        // 获取后缀名，保持与原图后缀一致
        String originName = new File(originPath).getName();
        // For "photo.png" the suffix is "png"; a name without a dot gives -1 + 1 = 0, so the whole
        // name becomes the suffix.
        String suffix = originName.substring(originName.lastIndexOf(".") + 1);
        // 按时间生成不同名称的文件
        String fileName = String.format(FILE_NAME_FORMAT, System.currentTimeMillis(), suffix);
        // 水印图片生成目录
        return new File(CommonConfig.getAIEffectsFile(), fileName);
    }

}
