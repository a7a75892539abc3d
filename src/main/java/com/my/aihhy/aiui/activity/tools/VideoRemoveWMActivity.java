/*
 * Lets the user pick one video, plays it, and lets them mark a rectangle on it that is handed to
 * an FFmpeg-based command whose output is saved to the gallery. initView checks the storage
 * permission and opens the picker, and onActivityResult attaches the player controller, starts
 * playback and registers the layout and area listeners. The layout listener sizes the player to
 * the video's orientation and passes the video's pixel size to both the selection view and the
 * command. Every change of the selected area rewrites the shared removeOptions and rebuilds the
 * command. The right button takes a new output path and runs the command, and removeCallback
 * reports the result.
 */
package com.my.aihhy.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvero.mediatools.ffmpeg.DelogoScaleCommand;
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

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoRemoveWMActivity extends BaseToolsActivity {
    @BindView(R.id.tools_layout)
    ViewGroup toolsLayout;

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.ic_video_play)
    ImageView videoPlayBtn;
    @BindView(R.id.video_process)
    AppCompatSeekBar videoProgress;
    @BindView(R.id.choice_border_view)
    ChoiceBorderView choiceBorderView;

    /**
     * Set while the user drags the seek bar, so progress updates from the controller do not move
     * the thumb under the finger.
     */
    private boolean isSeeking;
    /**
     * Path of the picked video; stays empty until onActivityResult receives a selection.
     */
    private String videoPath = "";
    /**
     * Last generated output file, rewritten on every area change and again just before saving;
     * removeCallback reads it to store the result.
     */
    private String outputPath = "";
    /**
     * One command object reused for the whole screen: the layout listener gives it the video size,
     * and each area change and each save rebuild its command from removeOptions.
     */
    private final DelogoScaleCommand remover = new DelogoScaleCommand();
    /**
     * Becomes true on the first layout pass that sees a nonzero video size; because it is a field,
     * only the first size listener to see a size applies it, even when setupVideoListeners runs
     * more than once, and any other one removes itself on its next pass.
     */
    private boolean sizeApplied = false;
    /**
     * The first %s takes the current time in milliseconds, the second the extension of the picked
     * file.
     */
    private static final String FILE_NAME_FORMAT = "video_remove_water_%s.%s";
    /**
     * Shared parameters: input path and area come from the area listener, and the save button
     * overwrites only the output path.
     */
    private final DelogoParams removeOptions = new DelogoParams();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_remove_watermark;
    }

    /**
     * Shows the play button and seek bar and registers two listeners: one waits for the player to
     * report the video size, the other turns each change of the selected area into command
     * parameters.
     */
    private void setupVideoListeners() {
        videoPlayBtn.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.VISIBLE);
        final ViewTreeObserver viewTreeObserver
            = videoView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] videoSize = videoView.getVideoSize();
                int videoWidth = videoSize[0];
                int videoHeight = videoSize[1];
                // While no size is reported (width or height 0) the pass falls through and the
                // listener stays registered to try again on the next layout.
                if (videoWidth > 0 && videoHeight > 0 && !sizeApplied) {
                    sizeApplied = true;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                    // Square and landscape video get a full-width 16:9 box below a 60dp margin,
                    // portrait a 9:16 box at 55% of the width; e.g. 1920x1080 takes the first
                    // branch and 720x1280 the second.
                    if (videoWidth >= videoHeight) {
                        layoutParams.topMargin = Utils.dip2px(VideoRemoveWMActivity.this, 60);
                        layoutParams.dimensionRatio = "16:9";
                        layoutParams.matchConstraintPercentWidth = 1F;
                    } else {
                        layoutParams.topMargin = Utils.dip2px(VideoRemoveWMActivity.this, 0);
                        layoutParams.dimensionRatio = "9:16";
                        layoutParams.matchConstraintPercentWidth = 0.55F;
                    }
                    videoView.setLayoutParams(layoutParams);
                    // Both receive the video's own pixel size, not the view's size on screen.
                    choiceBorderView.setSelectedImageSize(videoWidth, videoHeight);

                    remover.setSize(videoWidth, videoHeight);
                }
                // The listener removes itself once the size has been applied; until then each layout
                // pass tries again. Removing from a dead observer throws, hence the isAlive check.
                if (sizeApplied && viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        });
        choiceBorderView.setOnImageDetailsSizeChange(new ChoiceBorderView.OnSizeChangeListener() {
            @Override
            public void onSizeChanged(boolean endTouch, float left, float top, float right, float bottom, float w, float h) {
                // Playback is paused only when the touch ends; updates during a drag leave it
                // running.
                if (endTouch) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                    }
                }

                // Every change, mid-drag or final, refreshes the output name and copies the area
                // into removeOptions, so the parameters match the last reported rectangle.
                outputPath = buildOutputPath(videoPath);
                removeOptions.setInputPath(videoPath);
                removeOptions.setOutputPath(outputPath);
                removeOptions.setX(left);
                removeOptions.setY(top);
                removeOptions.setWidth(w);
                removeOptions.setHeight(h);
                // No outline around the area. Saving happens only through the right button, which
                // builds the command again and then runs it.
                removeOptions.setShowBorder(false);
                remover.buildCommand(removeOptions);
            }
        });
    }

    /**
     * Shared by the back key and the back button: releases the player, then finishes.
     */
    private void exitActivity() {
        if (videoView != null) {
            videoView.release();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Other exits than the back key and button (a configuration change, the system) end here;
        // the player is released before the base class unbinds the views.
        videoView.release();
        super.onDestroy();
    }

    /**
     * Opens the picker for a single video; the result returns to onActivityResult under request
     * code 1000, which must match the check there.
     */
    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 1000);
    }

    /**
     * Called for each picked video before the source is set and playback starts, so the controller
     * is attached when progress starts to be reported.
     */
    private void initController() {
        videoProgress.setOnSeekBarChangeListener(seekBarListener);
        // Controller component whose progress callback drives this screen's own seek bar and play
        // icon.
        VodControlView mController = new VodControlView(this) {

            @Override
            public void onVisibilityChanged(boolean isVisible, Animation anim) {
                // Whatever visibility is requested, false is passed on to the parent.
                super.onVisibilityChanged(false, anim);
            }

            @Override
            public void setProgress(int duration, int position) {
                super.setProgress(duration, position);
                // During a drag, progress updates are ignored so the thumb stays where the finger
                // puts it.
                if (isSeeking) return;
                if (videoProgress != null && videoView.isPlaying()) {
                    if (duration > 0) {
                        videoProgress.setEnabled(true);
                        // Position is scaled to the seek bar's range: position 30000 ms, duration
                        // 120000 ms and max 1000 give 250; multiplying by 1.0 avoids integer
                        // division, which would give 0.
                        int pos = (int) (position * 1.0 / duration
                            * videoProgress.getMax());
                        videoProgress.setProgress(pos);
                    } else {
                        // A duration of zero or less disables the bar.
                        videoProgress.setEnabled(false);
                    }
                    int percent = mControlWrapper.getBufferedPercentage();
                    if (percent >= 95) { // 缓冲接近完成时直接显示满进度
                        videoProgress.setSecondaryProgress(videoProgress.getMax());
                    } else {
                        // The buffered percentage is multiplied by 10, so 50 percent becomes 500.
                        videoProgress.setSecondaryProgress(percent * 10);
                    }
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                super.onPlayStateChanged(playState);
                // At the end of playback the button shows the play icon again, and the click
                // handler then calls replay instead of resume.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                }
            }
        };
        mController.showBottomProgress(false);
        StandardVideoController controller = new StandardVideoController(this);
        controller.setGestureEnabled(false);
        controller.setDoubleTapTogglePlayEnabled(false);
        controller.addControlComponent(mController);
        videoView.setVideoController(controller);
    }

    /**
     * Takes the text after the last dot as the extension, e.g. /sdcard/a.mp4 gives mp4; with no
     * dot, lastIndexOf returns -1 and the whole path becomes the extension. The file sits in
     * CommonConfig.getAIEffectsFile(), and the millisecond timestamp gives a different name for
     * calls in different milliseconds.
     */
    private String buildOutputPath(String filePath) {
        String extName = filePath.substring(filePath.lastIndexOf(".") + 1);
        String fileName = String.format(FILE_NAME_FORMAT, System.currentTimeMillis(), extName);
        File output = new File(CommonConfig.getAIEffectsFile(), fileName);
        return output.getAbsolutePath();
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long duration = videoView.getDuration();
            // Multiplies before dividing, in long arithmetic, so small progress values are not
            // truncated; e.g. duration 120000 ms, progress 250 and max 1000 seek to 30000 ms.
            long newPosition = (duration * seekBar.getProgress()) / videoProgress.getMax();
            videoView.seekTo((int) newPosition);
            isSeeking = false;
        }
    };

    @Override
    protected void initView() {
        ImmersionBar.with(this)
            .titleBar(toolsLayout).statusBarDarkFont(false)
            .navigationBarEnable(false).fitsSystemWindows(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .init();
        // Without the storage permission: if the user has not refused before, an explanation is
        // shown and the permission is then requested under the refuse_sdcard key; after an earlier
        // refusal only a dialog pointing to the app settings appears and no picker opens.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            boolean isRefuse = (boolean) SPUtils.get("refuse_sdcard", false);
            if (!isRefuse) {
                Utils.showRequestPermission(this, new PermissionCallback() {
                    @Override
                    public void callBack() {
                        PermissionUtils.requestPermission(VideoRemoveWMActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                            @Override
                            public void callBack() {
                                Utils.initSDCard();
                                // On this path the listeners are registered later, by
                                // onActivityResult.
                                openPicker();
                            }
                        });
                    }
                });
            } else {
                PermissionUtils.showToAppSettingDialog(VideoRemoveWMActivity.this, "读取手机存储权限");
            }
        } else {
            // The permission is held, so any earlier refusal flag is cleared.
            SPUtils.put("refuse_sdcard", false);
            openPicker();
            // Runs before a video exists; the size listener keeps retrying on each layout pass
            // until a nonzero size is reported.
            setupVideoListeners();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // A cancelled picker can return null data; a null or empty list ends the screen.
            ArrayList<Media> selectList = data != null ? data.getParcelableArrayListExtra("select_result") : null;
            if (selectList != null && selectList.size() > 0) {
                videoPath = selectList.get(0).path;
                // Controller first, then source and start, then listeners.
                initController();
                videoView.setUrl(videoPath);
                videoView.start();
                setupVideoListeners();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @OnClick({R.id.ic_video_play, R.id.tools_back, R.id.tools_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tools_back:
                exitActivity();
                break;
            case R.id.ic_video_play: {
                // Pause shows the play icon; otherwise a finished video is replayed, any other
                // state is resumed, and the pause icon is shown.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                } else {
                    if (videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
                        videoView.replay(true);
                    } else {
                        videoView.resume();
                    }
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_pause);
                }
            }
            break;
            case R.id.tools_right_btn: {
                // Playback is paused and the loading dialog shown before the command runs;
                // removeCallback dismisses the dialog on either outcome.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                }
                showLoadingDialog("水印去除中...");
                // A fresh output name is taken at save time and the command is rebuilt with it;
                // input path and area are whatever the last area change stored in removeOptions.
                outputPath = buildOutputPath(videoPath);
                removeOptions.setOutputPath(outputPath);
                remover.buildCommand(removeOptions);
                remover.execute(removeCallback);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Runs when the command finishes; both branches close the loading dialog, and success saves
     * the file at outputPath to the gallery as a video.
     */
    private final FfmpegCommand.Callback removeCallback = new FfmpegCommand.SimpleCallback() {
        @Override
        public void onSuccess(FFmpegSession session) {
            super.onSuccess(session);
            dismissLoadingDialog();
            showToast("图片去水印成功！");
            saveMediaToGallery(outputPath, VIDEO_TYPE);
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            dismissLoadingDialog();
            showToast("图片去水印失败！");
        }
    };
}
