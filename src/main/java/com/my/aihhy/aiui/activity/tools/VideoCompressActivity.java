/*
 * Lets the user pick one video, plays it with the screen's own seek bar and labels, shows its
 * resolution, frame rate, bit rate and size, and compresses it at one of three levels for a
 * preview clip or a saved export. The picker result sets videoPath, starts playback and starts an
 * ffmpeg probe whose log is parsed into VideoInfo and handed to a main-looper handler that fills
 * the frame-rate and bit-rate labels. A global-layout listener waits for the player to report a
 * nonzero video size, passes it to the CompressCommand and builds the first preview command. The
 * type list, the preview button and the export button all read compressLevel and videoPath, so
 * they act on whatever video was picked. Export first passes a request check, then writes a
 * timestamped file and saves it to the gallery when ffmpeg succeeds.
 */
package com.my.aihhy.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.fenvero.mediatools.ffmpeg.AbstractFfmpegTask;
import com.fenvero.mediatools.ffmpeg.StreamProbeTask;
import com.fenvero.mediatools.ffmpeg.CompressCommand;
import com.fenvero.mediatools.ffmpeg.FfmpegCommand;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.draw.CompressTypeAdapter;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.network.bean.CompressType;
import com.my.aihhy.network.bean.VideoInfo;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 视频压缩
 */
public class VideoCompressActivity extends BaseToolsActivity {

    /**
     * Horizontal list with one item per compression type; each item keeps its own selected flag,
     * which the click listener keeps in step with selectedTypeIndex.
     */
    @BindView(R.id.compression_mode_list) RecyclerView compressionModes;
    @BindView(R.id.tools_layout) ViewGroup toolsLayout;
    @BindView(R.id.bit_rate) TextView bitRate;
    @BindView(R.id.frame_Rate) TextView frameRate;
    @BindView(R.id.video_resolution) TextView videoResolution;
    @BindView(R.id.original_size) TextView originalSize;
    @BindView(R.id.estimated_size) TextView estimatedSize;
    @BindView(R.id.video_view) VideoView videoView;
    @BindView(R.id.video_process) AppCompatSeekBar videoProgress;
    @BindView(R.id.total_time) TextView totalTime;
    @BindView(R.id.current_time) TextView currentTime;
    @BindView(R.id.ic_video_play) ImageView videoPlayBtn;
    /**
     * Set while the user drags the seek bar; the controller's progress updates return early during
     * that time, so the bar is not pulled back under the finger.
     */
    private boolean seeking;
    /**
     * Probes the picked file; its log output arrives in infoCallback.
     */
    private final StreamProbeTask probeTask = new StreamProbeTask();

    private static final String FRAME_RATE_FORMAT = "帧率: %s/s";
    private static final String RESOLUTION_FORMAT = "分辨率: %s*%s";
    private static final String BIT_RATE_FORMAT = "码率: %s";
    private static final String ORIGINAL_SIZE_FORMAT = "原始大小: %s";
    /**
     * Filled with the converted size string and a percentage text chosen by updateEstimatedSize.
     */
    private static final String ESTIMATED_SIZE_FORMAT = "预计大小: %s(减少%s)";
    /**
     * Holds the video size and the current ffmpeg command; compressPreview or compressFile sets up
     * a command and execute then runs it with the given callback, so a set-up call comes before
     * each execute.
     */
    private final CompressCommand videoTool = new CompressCommand();
    private final CompressTypeAdapter typeAdapter = new CompressTypeAdapter();
    /**
     * Becomes true once the player reports a nonzero width and height; it makes the layout
     * listener act once and then remove itself.
     */
    private boolean resolutionReady = false;
    /**
     * Adapter position of the checked type; it starts at 0, so initView checks the first item,
     * matching compressLevel's start value of 1, which is COMPRESS_LEVELS[0].
     */
    private int selectedTypeIndex = 0;
    private String videoPath = "";
    /**
     * Byte length of the picked file; it stays zero until a video is picked, and
     * updateEstimatedSize does nothing while it is zero.
     */
    private long videoFileSize = 0;
    /** 压缩质量 */
    private int compressLevel = 1;
    /** 预览路径 */
    private String previewPath = "",outputPath = "";
    /** 压缩输出文件名格式 */
    private static final String COMPRESS_FILE_NAME_FORMAT = "compress_video_%s.%s";

    /** 压缩设置 */
    private static final int[] COMPRESS_LEVELS = new int[]{1, 2, 3, 4};
    /**
     * An item's position indexes COMPRESS_LEVELS, so position 0 maps to level 1, position 1 to
     * level 2 and position 2 to level 3.
     */
    private static final String[] COMPRESS_TYPE_NAMES = new String[]{"智能压缩", "清晰优先", "压缩优先"};
    /** 压缩类型 */
    private final OnItemClickListener typeClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The tapped item is checked and redrawn before the previous one is cleared.
            CompressType checkType = (CompressType) adapter.getItem(position);
            checkType.setSelected(true);
            adapter.notifyItemChanged(position);
            // Skipping the clear when the positions match keeps a re-tapped item checked.
            if (selectedTypeIndex != -1 && selectedTypeIndex != position){
                CompressType previousType = (CompressType) adapter.getItem(selectedTypeIndex);
                previousType.setSelected(false);
                adapter.notifyItemChanged(selectedTypeIndex);
            }
            selectedTypeIndex = position;
            // For example, tapping position 2 (压缩优先) gives level 3, which then drives the preview
            // command and the estimate.
            int level = COMPRESS_LEVELS[position];
            compressLevel = level;
            previewPath = videoTool.compressPreview(VideoCompressActivity.this,videoPath,level);
            updateEstimatedSize(level);
        }
    };

    /**
     * 根据压缩等级更新预计大小
     * @param level 等级
     */
    private void updateEstimatedSize(int level){
        // Each estimate is a fixed fraction of the original byte size: about 3% for level 3, 8%
        // for level 2 and 5% for level 1. For a 100,000,000-byte file, level 1 shows the converted
        // form of about 5,000,000 bytes with "95%". Any other level leaves the label as it was.
        if (videoFileSize > 0){
            switch (level){
                case 3://压缩优先 97%
                    estimatedSize.setText(String.format(ESTIMATED_SIZE_FORMAT, FileUtils.storageUnitConvert(0.029999971f * videoFileSize), "97%"));
                    break;
                case 2://清晰优先
                    estimatedSize.setText(String.format(ESTIMATED_SIZE_FORMAT, FileUtils.storageUnitConvert(0.07999998f * videoFileSize), "92%"));
                    break;
                case 1://智能压缩
                    estimatedSize.setText(String.format(ESTIMATED_SIZE_FORMAT, FileUtils.storageUnitConvert(0.050000012f * videoFileSize), "95%"));
                    break;
            }
        }
    }

    /**
     * Turns drags on the custom seek bar into player seeks.
     */
    private final SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is applied only when the drag ends; the product is computed in long before
            // dividing, e.g. progress 250 of max 1000 on a 60,000 ms video seeks to 15,000 ms.
            long position = (long) videoView.getDuration() * seekBar.getProgress() / videoProgress.getMax();
            videoView.seekTo((int) position);
            seeking = false;
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
    };

    /**
     * On success, opens PreviewActivity with previewPath, the clip whose command compressPreview
     * set up; on failure, only the loading dialog is closed.
     */
    FfmpegCommand.Callback previewCallback = new FfmpegCommand.SimpleCallback(){
        @Override
        public void onSuccess(FFmpegSession session) {
            super.onSuccess(session);
            dismissLoadingDialog();
            Intent intent = new Intent(VideoCompressActivity.this, PreviewActivity.class);
            intent.putExtra(PreviewActivity.VIDEO_EXTRA_KEY,previewPath);
            startActivity(intent);
        }
        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            dismissLoadingDialog();
        }
    };

    /**
     * On success, refreshes the quota with true and saves outputPath to the gallery; on failure,
     * only the dialog closes and the quota is not refreshed.
     */
    FfmpegCommand.Callback exportCallback = new FfmpegCommand.SimpleCallback(){
        @Override
        public void onSuccess(FFmpegSession session) {
            super.onSuccess(session);
            dismissLoadingDialog();
            QuotaManager.getInstance().refreshQuota(true);
            saveMediaToGallery(outputPath, VIDEO_TYPE);
        }
        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            dismissLoadingDialog();
        }
    };

    /**
     * Each probe log message is parsed as VideoInfo JSON and posted as MSG_VIDEO_INFO, so the
     * label updates run on the main looper.
     */
    AbstractFfmpegTask.EmptyListener infoCallback = new AbstractFfmpegTask.EmptyListener(){
        @Override
        public void onLog(String message) {
            super.onLog(message);
            VideoInfo videoInfo = GsonUtils.jsonToBean(message,VideoInfo.class);
            Message msg = Message.obtain();
            msg.what = MSG_VIDEO_INFO;
            msg.obj = videoInfo;
            messageHandler.sendMessage(msg);
        }
    };

    /**
     * Handles only MSG_VIDEO_INFO; other what-codes pass through with no effect.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // A probe that ends after the screen is closed finds its views unbound, and is dropped.
            if (what == MSG_VIDEO_INFO && !isDestroyed()){
                VideoInfo videoInfo = (VideoInfo) msg.obj;
                frameRate.setText(String.format(FRAME_RATE_FORMAT,videoInfo.formatAvgFrameRate()));
                bitRate.setText(String.format(BIT_RATE_FORMAT,videoInfo.formatBitRate()));
            }
        }
    };

    /**
     * What-code shared by infoCallback when posting and by messageHandler when dispatching.
     */
    private static final int MSG_VIDEO_INFO = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compress;
    }

    @Override
    protected void initView() {
        // Pads the title bar for the status bar, uses light status icons and resizes the window
        // when the keyboard opens.
        ImmersionBar.with(this).titleBar(toolsLayout)
                .statusBarDarkFont(false).navigationBarEnable(false)
                .fitsSystemWindows(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        compressionModes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        compressionModes.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first included, gets a 5 dp gap on its left.
                outRect.set(Utils.dip2px(VideoCompressActivity.this, 5), 0, 0, 0);
            }
        });
        // Builds one CompressType per name and checks only the one at selectedTypeIndex.
        List<CompressType> data = new ArrayList<>();
        for (int i = 0; i < COMPRESS_TYPE_NAMES.length; i++) {
            CompressType type = new CompressType();
            type.setSelected(i == selectedTypeIndex);
            type.setCompressTypeTips(COMPRESS_TYPE_NAMES[i]);
            data.add(type);
        }
        typeAdapter.setList(data);
        typeAdapter.setOnItemClickListener(typeClickListener);
        compressionModes.setAdapter(typeAdapter);
        //检测SD卡读取权限
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            SPUtils.put("refuse_sdcard", false);
            openPicker();
        } else {
            if ((boolean) SPUtils.get("refuse_sdcard", false)) {
                PermissionUtils.showToAppSettingDialog(this, "读取手机存储权限");
            } else {
                Utils.showRequestPermission(this, new ApiCallback.PermissionCallback() {
                    @Override
                    public void callBack() {
                        PermissionUtils.requestPermission(VideoCompressActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE,"refuse_sdcard", new ApiCallback.PermissionCallback() {
                            @Override
                            public void callBack() {
                                Utils.initSDCard();
                                openPicker();
                            }
                        });
                    }
                });
            }
        }
    }

    /** 打开选择器 */
    private void openPicker(){
        // Asks the picker for at most one item; mode 102 is passed as it stands, and 1000 is the
        // request code that onActivityResult checks.
        Intent intent = new Intent();
        intent.setClass(VideoCompressActivity.this, PickerActivity.class);
        intent.putExtra("select_mode",102);
        intent.putExtra("max_select_count",1);
        startActivityForResult(intent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000){
            // The first picked item becomes the video; an empty selection closes the screen.
            ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
            if (medias.size() > 0){
                videoPath = medias.get(0).path;
                //初始化
                setupVideoController();
                videoView.setUrl(videoPath);
                videoView.start();
                //获取视频相关信息
                probeTask.probe(videoPath, infoCallback);
                // File.length gives 0 for a path that does not exist, which makes
                // updateEstimatedSize skip the estimate.
                videoFileSize = new File(videoPath).length();
                originalSize.setText(String.format(ORIGINAL_SIZE_FORMAT, FileUtils.storageUnitConvert(videoFileSize)));
                //估算大小
                compressLevel = COMPRESS_LEVELS[0];
                updateEstimatedSize(compressLevel);
            }else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes through exitActivity so the player is released before finishing.
        exitActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //监听视图树变化. 获取视频的宽高
        ViewTreeObserver observer = videoView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getVideoSize reports zeros until the player knows the size, so early layout
                // passes do nothing. Each resume adds a fresh listener, and once resolutionReady
                // is set, each of those listeners only removes itself.
                int[] videoArray = videoView.getVideoSize();
                int videoWidth = videoArray[0], videoHeight = videoArray[1];
                if (videoWidth > 0 && videoHeight > 0 && !resolutionReady){
                    resolutionReady = true;
                    // Width comes first, e.g. "分辨率: 1920*1080".
                    videoResolution.setText(String.format(RESOLUTION_FORMAT, videoWidth, videoHeight));
                    //设置视频窗口大小
                    videoTool.setSize(videoWidth,videoHeight);
                    //预览视频压缩效果
                    previewPath = videoTool.compressPreview(VideoCompressActivity.this,videoPath,compressLevel);
                }
                // The listener is removed once the size is known; until then each layout pass tries
                // again.
                if (resolutionReady && observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @OnClick({R.id.tools_back, R.id.tools_right_btn, R.id.ic_video_play, R.id.preview_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tools_back:
                exitActivity();
                break;
            case R.id.tools_right_btn:
                if (!Utils.isHasNet(this)){
                    ToastUtils.show("请检查网络");
                    return;
                }
                //压缩保存
                if (videoView.isPlaying()){
                    videoView.pause();
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                }
                showLoadingDialog("导出中...");
                // writeRequestHelp decides whether the export may run. On success, the output name
                // is built from the current time and the source's extension: for /a/clip.mp4 at
                // 12345 ms this gives compress_video_12345.mp4 in the AI effects folder. A path
                // with no dot yields the whole path as the suffix, since lastIndexOf returns -1.
                Utils.writeRequestHelp(1, new ApiCallback.RequestHelpCallback() {
                    @Override
                    public void onSuccess(int type) {
                        String suffix = videoPath.substring(videoPath.lastIndexOf(".") + 1);
                        String fileName = String.format(COMPRESS_FILE_NAME_FORMAT, System.currentTimeMillis(), suffix);
                        File mFile = new File(CommonConfig.getAIEffectsFile(), fileName);
                        outputPath = mFile.getAbsolutePath();
                        videoTool.compressFile(videoPath,outputPath,compressLevel);
                        videoTool.execute(exportCallback);
                    }
                    @Override
                    public void onFailure(int type) {
                        dismissLoadingDialog();
                        // Failure types 3 and 5 show their own messages, and 5 also opens the VIP
                        // center; any other type only closes the dialog.
                        switch (type){
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(VideoCompressActivity.this, VipCenterActivity.class));
                                break;
                        }
                    }
                });
                break;
            case R.id.preview_video:
                //预览压缩视频
                if (videoView.isPlaying()){
                    videoView.pause();
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                }
                showLoadingDialog("压缩中...");
                // Rebuilds the preview command on each tap, which also removes the previous temp
                // clip, so ffmpeg never finds its output already there.
                previewPath = videoTool.compressPreview(VideoCompressActivity.this,videoPath,compressLevel);
                videoTool.execute(previewCallback);
                break;
            case R.id.ic_video_play:
                // When resuming, the call depends on the state: idle starts, completed replays,
                // and anything else resumes. Afterwards, the icon switches to pause.
                if (videoView.isPlaying()){
                    videoView.pause();
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                }else {
                    if (videoView.getCurrentPlayState() == BaseVideoView.STATE_IDLE){
                        videoView.start();
                    }else if (videoView.getCurrentPlayState() == BaseVideoView.STATE_PLAYBACK_COMPLETED){
                        videoView.replay(true);
                    }else {
                        videoView.resume();
                    }
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_pause);
                }
                break;
        }
    }

    private void setupVideoController() {

        videoProgress.setOnSeekBarChangeListener(progressListener);

        VodControlView controlView = new VodControlView(this){
            @Override
            public void setProgress(int duration, int position) {
                super.setProgress(duration, position);
                // While the user drags, the whole update is skipped, including the time labels
                // below.
                if (seeking) return;
                if (videoProgress != null) {
                    if (videoView.isPlaying()) {
                        if (duration > 0) {
                            videoProgress.setEnabled(true);
                            // Position is scaled to the bar's max in double math, e.g. 30,000 of
                            // 120,000 ms on a max of 1000 gives 250.
                            int pos = (int) (1.0 * position / duration * videoProgress.getMax());
                            videoProgress.setProgress(pos);
                        } else {
                            videoProgress.setEnabled(false);
                        }
                        int percent = mControlWrapper.getBufferedPercentage();//缓冲的百分比
                        // The buffered percentage is scaled by ten for the secondary progress, and
                        // from 95 up the bar is filled to its max.
                        if (percent >= 95) { //缓冲接近完成时直接填满
                            videoProgress.setSecondaryProgress(videoProgress.getMax());
                        } else {
                            videoProgress.setSecondaryProgress(percent * 10);
                        }
                    }
                }
                if (totalTime != null) totalTime.setText(PlayerUtils.stringForTime(duration));
                if (currentTime != null) currentTime.setText(PlayerUtils.stringForTime(position));
            }

            @Override
            public void onPlayStateChanged(int playState) {
                super.onPlayStateChanged(playState);
                // Only completion is handled here: the screen's play button goes back to the play
                // icon.
                if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED){
                    videoPlayBtn.setImageResource(R.mipmap.ic_video_remove_wm_play);
                }
            }
            @Override
            public void onVisibilityChanged(boolean isVisible, Animation anim) {
                // Always forwards false to the base, whatever visibility the controller passes in.
                super.onVisibilityChanged(false, anim);
            }
        };
        // The component's own bottom progress is hidden, leaving the screen's seek bar and labels
        // to show progress.
        controlView.showBottomProgress(false);

        StandardVideoController controller = new StandardVideoController(this);
        // Gestures and double-tap toggling are off, so play and pause go through the screen's
        // button.
        controller.setGestureEnabled(false);
        controller.setDoubleTapTogglePlayEnabled(false);
        controller.addControlComponent(controlView);
        videoView.setVideoController(controller);
    }

    /**
     * The exit path of both the back press and the back button; onDestroy releases the player on
     * the others. videoView is checked for null before the call.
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
}
