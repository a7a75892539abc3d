/*
 * Plays one video with a custom seek bar in place of the player's own controls. initView reads the
 * path from the launching Intent, installs the controller and starts playback. A hidden
 * VodControlView receives the player's progress ticks and mirrors them onto videoProgress, while
 * the seek bar's touch callbacks seek the player. The seeking flag is the state shared between
 * those two directions, so they do not fight during a drag.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频预览
 */
public class PreviewActivity extends BaseActivity {

    /**
     * Key under which the caller puts the video path or URL that initView passes to setUrl.
     */
    public static final String VIDEO_EXTRA_KEY = "EXTRA_PREVIEW_VIDEO";

    @BindView(R.id.tools_layout)
    ViewGroup toolsLayout;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.video_process)
    AppCompatSeekBar videoProgress;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;

    /**
     * True from touch start to touch stop on the seek bar. While it is set, progress ticks leave
     * the bar where the finger put it.
     */
    private boolean seeking;

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Maps the bar position to milliseconds using long arithmetic. With duration 120000,
            // progress 250 and max 1000, pos is 120000 * 250 / 1000 = 30000.
            long dur = videoView.getDuration();
            long pos = dur * seekBar.getProgress() / videoProgress.getMax();
            videoView.seekTo((int) pos);
            seeking = false;
        }
    };

    private void setupVideoControls() {
        videoProgress.setOnSeekBarChangeListener(seekBarListener);
        VodControlView controlView = new VodControlView(this) {
            @Override
            public void onVisibilityChanged(boolean isVisible, Animation anim) {
                // 不显示
                super.onVisibilityChanged(false, anim);
            }

            @Override
            public void setProgress(int duration, int position) {
                super.setProgress(duration, position);
                if (seeking) return;
                // The bar updates only while playing and not seeking. A duration of zero or less
                // disables the bar rather than dividing by it.
                if (videoProgress != null && videoView.isPlaying()) {
                    if (duration > 0) {
                        videoProgress.setEnabled(true);
                        // Double division keeps the fraction: position 30000 of 120000 with max
                        // 1000 gives 250.
                        int progress = (int) ((double) position / duration * videoProgress.getMax());
                        videoProgress.setProgress(progress);
                    } else {
                        videoProgress.setEnabled(false);
                    }
                    int bufferedPercent = mControlWrapper.getBufferedPercentage();
                    if (bufferedPercent >= 95) { // 缓冲达到95%及以上时按满格显示
                        videoProgress.setSecondaryProgress(videoProgress.getMax());
                    } else {
                        // Below 95 the percentage is multiplied by ten, so 40 becomes 400 on the
                        // secondary track.
                        videoProgress.setSecondaryProgress(bufferedPercent * 10);
                    }
                }
            }
        };
        controlView.showBottomProgress(false);
        StandardVideoController controller = new StandardVideoController(this);
        // Gesture handling and double-tap play/pause are switched off, leaving seeking to
        // videoProgress.
        controller.setGestureEnabled(false);
        controller.setDoubleTapTogglePlayEnabled(false);
        controller.addControlComponent(controlView);
        videoView.setVideoController(controller);
    }

    /**
     * Both the system back key and tools_back come here. Other exits (home, rotation) reach
     * onPause and onDestroy below.
     */
    private void exitPreview() {
        if (videoView != null) videoView.release();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the screen is hidden and goes on in onResume.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        // Released before the base class unbinds the views.
        videoView.release();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initView() {
        // Pads toolsLayout below the status bar and uses light status-bar icons; navigation-bar
        // handling stays off.
        ImmersionBar.with(this).titleBar(toolsLayout).statusBarDarkFont(false).navigationBarEnable(false).fitsSystemWindows(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        // The value is not checked here and reaches setUrl as received.
        String path = getIntent().getStringExtra(VIDEO_EXTRA_KEY);

        // The controls are installed before setUrl and start, so the first progress ticks already
        // reach the custom bar.
        setupVideoControls();
        videoView.setUrl(path);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        exitPreview();
    }

    @OnClick(R.id.tools_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tools_back) exitPreview();
    }
}
