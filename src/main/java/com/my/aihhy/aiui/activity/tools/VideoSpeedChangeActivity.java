/*
 * Lets the user pick one video, preview it at a chosen playback speed and export a copy at that
 * speed with an FFmpeg speed command. initView checks the storage permission and opens the picker,
 * and onActivityResult then wires the player controller and the speed bar to the picked file. The
 * speed bar's released value is kept in playbackSpeed, which both the shown times and the export
 * rates read. onResume waits for the video's size, passes it to the command builder and shows the
 * duration. Export first passes a usage check in Utils.writeRequestHelp, then builds the output
 * path and runs the command, and transcodeCallback closes the loading dialog.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.fenvero.mediatools.ffmpeg.FfmpegCommand;
import com.fenvero.mediatools.ffmpeg.SpeedCommand;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.user.Block;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.ScaleSeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class VideoSpeedChangeActivity extends BaseToolsActivity {
    @BindView(R.id.tools_layout)
    ViewGroup toolsLayout;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.ic_video_play)
    ImageView videoPlayBtn;
    @BindView(R.id.video_process)
    AppCompatSeekBar videoProgress;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.video_duration)
    TextView videoDuration;
    @BindView(R.id.video_scale_seek_bar)
    ScaleSeekBar videoScaleSeekBar;
    @BindView(R.id.show_playback_speed)
    TextView showPlaybackSpeed;

    /**
     * True while the user drags the progress bar, so setProgress leaves the thumb where the finger
     * is; onStopTrackingTouch clears it after seeking.
     */
    private boolean isSeeking = false;

    /**
     * Set once the player reports a positive width and height, so the size and duration are
     * handled a single time and the layout listener can remove itself.
     */
    private boolean hasVideoSize = false;
    /**
     * Speed at which the speed bar was last released, x1.0 until then; it scales the shown times
     * and sets the export rates.
     */
    private float playbackSpeed = 1.0f;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_change;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(toolsLayout)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        // Without the permission the picker opens only from the permission callback, and the
        // return skips the direct call below; a stored refusal sends the user to the app settings
        // instead of asking again.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // The same key is passed to requestPermission below and reset to false once the
            // permission is held.
            boolean refuse = (boolean) SPUtils.get("refuse_sdcard", false);
            if (!refuse) {
                Utils.showRequestPermission(this, new ApiCallback.PermissionCallback() {
                    @Override
                    public void callBack() {
                        PermissionUtils.requestPermission(VideoSpeedChangeActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new ApiCallback.PermissionCallback() {
                            @Override
                            public void callBack() {
                                Utils.initSDCard();
                                pickVideo();
                            }
                        });
                    }
                });
            } else {
                PermissionUtils.showToAppSettingDialog(this, "读取手机存储权限");
            }
            return;
        }
        SPUtils.put("refuse_sdcard", false);
        pickVideo();
    }

    private void initScaleSeekBar() {
        // onSeek only updates the label while dragging; the player speed and playbackSpeed change
        // only on onSeekEnd, so a drag in progress is not yet applied.
        videoScaleSeekBar.setOnSeekChangeListener(new ScaleSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekEnd(float seekValue) {
                videoView.setSpeed(seekValue);
                playbackSpeed = seekValue;
            }

            @Override
            public void onSeek(float seekValue) {
                showPlaybackSpeed.setText(String.format(SPEED_FORMAT, seekValue));
            }
        });
    }

    /**
     * Request code 1000 is the one onActivityResult handles, and at most one video can be picked.
     */
    private void pickVideo() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 1000);
    }

    private void initVideoController() {
        videoProgress.setOnSeekBarChangeListener(seekBarListener);
        // Visibility changes are forwarded with needFadeIn forced to false.
        VodControlView controlView = new VodControlView(this) {
            @Override
            public void onVisibilityChanged(boolean needFadeIn, Animation animation) {
                super.onVisibilityChanged(false, animation);
            }

            @Override
            public void setProgress(int duration, int position) {
                super.setProgress(duration, position);
                // While the user drags, the bar and the time labels are both left untouched.
                if (isSeeking) {
                    return;
                }
                if (videoProgress != null && videoView.isPlaying()) {
                    if (duration > 0) {
                        videoProgress.setEnabled(true);
                        // Maps the play position onto the bar's range: position 30000 of duration
                        // 120000 on a bar with maximum 1000 gives 250.
                        int pos = (int) (1.0 * position / duration * videoProgress.getMax());
                        videoProgress.setProgress(pos);
                    } else {
                        videoProgress.setEnabled(false);
                    }
                    int percent = mControlWrapper.getBufferedPercentage();
                    // The buffered percentage becomes secondary progress at ten units a percent,
                    // so 60% gives 600; at 95% or more the bar is filled to its maximum.
                    if (percent >= 95) {
                        videoProgress.setSecondaryProgress(videoProgress.getMax());
                    } else {
                        videoProgress.setSecondaryProgress(percent * 10);
                    }
                }
                // Show times as they will be after the speed change
                if (playbackSpeed > 0) {
                    // Times are divided by the speed to match the exported video: a 120000 ms
                    // video at x2.0 shows 60000 ms as its total and position 30000 shows as 15000;
                    // a speed of zero or less leaves them unscaled.
                    duration = Math.round(duration / playbackSpeed);
                    position = Math.round(position / playbackSpeed);
                }
                if (totalTime != null) {
                    totalTime.setText(PlayerUtils.stringForTime(duration));
                }
                if (currentTime != null) {
                    currentTime.setText(PlayerUtils.stringForTime(position));
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                super.onPlayStateChanged(playState);
                switch (playState) {
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        //播放完成
                        videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                        break;
                }
            }
        };
        // Hides the control view's own bottom progress line; this screen shows progress on
        // videoProgress instead.
        controlView.showBottomProgress(false);

        StandardVideoController controller = new StandardVideoController(this);
        // Gestures and double-tap play toggling are turned off; play and pause go through
        // ic_video_play in onViewClicked.
        controller.setGestureEnabled(false);
        controller.setDoubleTapTogglePlayEnabled(false);
        controller.addControlComponent(controlView);
        videoView.setVideoController(controller);
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Converts the bar position back to milliseconds: progress 500 of maximum 1000 on a
            // 120000 ms video seeks to 60000; the product is taken as a long because the duration
            // is a long.
            long position = seekBar.getProgress() * videoView.getDuration() / videoProgress.getMax();
            videoView.seekTo((int) position);
            isSeeking = false;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * Back key and back button both end here, releasing the player before finishing.
     */
    private void releaseAndFinish() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // data may be null when the picker returns without a result; a missing or empty
                // selection closes this screen.
                ArrayList<Media> select = data != null ? data.getParcelableArrayListExtra("select_result") : null;
                if (select != null && select.size() > 0) {
                    sourcePath = select.get(0).path;
                    // The controller is set before setUrl and start so its progress and state
                    // hooks are attached from the first callback.
                    initVideoController();
                    videoView.setUrl(sourcePath);
                    videoView.start();

                    initScaleSeekBar();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        releaseAndFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new global layout listener is added on every resume; it runs on layout passes until
        // the player knows the video size.
        ViewTreeObserver viewTreeObserver = videoView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] videoSize = videoView.getVideoSize();
                int width = videoSize[0];
                int height = videoSize[1];
                if (width > 0 && height > 0 && !hasVideoSize) {
                    hasVideoSize = true;
                    // The size is given to the speed command before any export uses it.
                    videoProcessor.setSize(width, height);
                    // The formatter runs in GMT+0 so the millisecond duration reads as elapsed
                    // time rather than local clock time: 75000 ms gives 0时1分15秒.
                    SimpleDateFormat formatter = new SimpleDateFormat("H时m分s秒");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                    String time = String.format(DURATION_FORMAT, formatter.format(videoView.getDuration()));
                    videoDuration.setText(time);
                }
                // The listener removes itself once the size is known; until then each layout pass
                // tries again. Each onResume registers a new one.
                if (hasVideoSize && viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @OnClick({R.id.ic_video_play, R.id.tools_right_btn, R.id.tools_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_video_play:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                } else {
                    // An idle player is started, a finished one replayed, and any other
                    // non-playing state resumed.
                    if (videoView.getCurrentPlayState() == VideoView.STATE_IDLE) {
                        videoView.start();
                    } else if (videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
                        videoView.replay(true);

                        // Replaying after completion (state 5) restarts the player at x1.0, so the
                        // speed bar, its label and the stored speed go back to x1.0.
                        videoScaleSeekBar.setFirstScaleValue(1.0f);
                        playbackSpeed = 1.0f;
                        showPlaybackSpeed.setText(String.format(SPEED_FORMAT, 1.0f));
                    } else {
                        videoView.resume();
                    }
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_pause);
                }
                break;
            case R.id.tools_back:
                releaseAndFinish();
                break;
            case R.id.tools_right_btn:
                // Export is refused without a network connection, before the preview is paused or
                // the loading dialog shown.
                if (!Utils.isHasNet(this)) {
                    ToastUtils.show("请检查网络");
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                }

                showLoadingDialog("导出中...");
                // The usage check runs first; only onSuccess builds and starts the command, and
                // onError closes the loading dialog for every code.
                Utils.writeRequestHelp(1, new ApiCallback.RequestHelpCallback() {
                    @Override
                    public void onSuccess(int costType) {
                        // Extension is everything after the last dot, e.g. "mp4" for a file named
                        // clip.mp4; a path without a dot gives the whole path, since lastIndexOf
                        // returns -1.
                        String extension = sourcePath.substring(sourcePath.lastIndexOf(".") + 1);
                        // The output name carries the current time in milliseconds and the source
                        // extension, e.g. speed_change_video_1700000000000.mp4.
                        String outputName = String.format(OUTPUT_NAME_FORMAT, System.currentTimeMillis(), extension);
                        outputPath = new File(CommonConfig.getAIEffectsFile(), outputName).getAbsolutePath();

                        // Speeds below x0.5 are raised to x0.5 for export, and the raised value is
                        // written back to playbackSpeed, so the shown times use it too.
                        if (playbackSpeed < 0.5) {
                            playbackSpeed = 0.5f;
                        }

                        // The video rate is the reciprocal of the speed and the audio rate the
                        // speed itself: x2.0 gives a video rate of 0.5 and an audio rate of 2.0.
                        float videoRate = playbackSpeed > 0 ? 1.0f / playbackSpeed : 1.0f;
                        float audioRate = playbackSpeed;
                        videoProcessor.buildCommand(sourcePath, outputPath, audioRate, videoRate);
                        videoProcessor.execute(transcodeCallback);
                    }

                    @Override
                    public void onError(int errCode) {
                        dismissLoadingDialog();
                        switch (errCode) {
                            // Code 3 shows the daily trial message; code 5 shows the trial message
                            // and opens VipCenterActivity; any other code only closes the dialog.
                            case 3:
                                showMessage(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showMessage(R.string.trial_procedure);
                                startActivity(new Intent(VideoSpeedChangeActivity.this, VipCenterActivity.class));
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Set from the picker result and read when the export builds its output name and command.
     */
    private String sourcePath = "";
    /**
     * Set just before each export and read again by transcodeCallback when saving the result to
     * the gallery.
     */
    private String outputPath = "";
    private static final String OUTPUT_NAME_FORMAT = "speed_change_video_%s.%s";
    private static final String SPEED_FORMAT = "x%s";
    private static final String DURATION_FORMAT = "时长%s";
    /**
     * Receives the video size from onResume and the paths and rates from the export before execute
     * is called.
     */
    private final SpeedCommand videoProcessor = new SpeedCommand();

    /**
     * Both outcomes close the loading dialog; only success marks Block as finished and saves
     * outputPath to the gallery as a video.
     */
    private final FfmpegCommand.Callback transcodeCallback = new FfmpegCommand.SimpleCallback() {
        @Override
        public void onSuccess(FFmpegSession session) {
            super.onSuccess(session);
            dismissLoadingDialog();
            Block.getInstance().setFinished(true);
            showToast("视频变速成功！");
            saveMediaToGallery(outputPath, VIDEO_TYPE);
        }

        @Override
        public void onFailure(int returnCode, String failureMessage) {
            super.onFailure(returnCode, failureMessage);
            dismissLoadingDialog();
            showToast("视频变速失败！");
        }
    };
}
