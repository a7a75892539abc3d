/*
 * Runs the picture and video tools end to end under Robolectric. Each test makes real media with
 * the ffmpeg command line, opens a tool screen, delivers the file as a picker result, moves the
 * selection box or speed bar with synthetic touches, presses the action button, and checks the
 * saved file with ffprobe or raw RGB bytes. setUp installs a media info provider, so each data
 * source the app sets makes ffprobe report the clip's length, and one millisecond into playback
 * its frame size, which the screens wait for. result asserts that exactly one matching file
 * exists, so each test expects a single output per prefix. Tests that switch the default Locale
 * restore it in a finally block.
 */
package com.my.aihhy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.my.aihhy.TestSupport.allFilesAccess;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.fenvero.mediatools.ffmpeg.CompressCommand;
import com.fenvero.mediatools.ffmpeg.DelogoCommand;
import com.fenvero.mediatools.ffmpeg.DelogoScaleCommand;
import com.fenvero.mediatools.ffmpeg.SpeedCommand;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.fenvero.mediatools.model.DelogoParams;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.PermissionActivity;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.tools.PicRemoveWMActivity;
import com.my.aihhy.aiui.activity.tools.PreviewActivity;
import com.my.aihhy.aiui.activity.tools.VideoCompressActivity;
import com.my.aihhy.aiui.activity.tools.VideoRemoveWMActivity;
import com.my.aihhy.aiui.activity.tools.VideoSpeedChangeActivity;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.widget.ScaleSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The media tools (J12, J13, J15, J16, J17) on pictures and videos made here with ffmpeg. Robolectric's
 * MediaPlayer decodes nothing, so it is told each file's length and size as ffprobe reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaToolsJobsTest {

    /**
     * Cache folder where the generated inputs and the outputs of directly run commands are
     * written; it is set in setUp before any helper uses it.
     */
    private File dir;

    @Before
    public void setUp() {
        // Permissions are granted up front; the two storage-dialog tests withdraw all-files access
        // and MANAGE_EXTERNAL_STORAGE again themselves.
        TestSupport.grantPermissions();
        // Environment.isExternalStorageManager() reads the first external volume
        ShadowEnvironment.addExternalDir("emulated");
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The provider gets the player's data source, reads its path from the "dataSource" field
        // by reflection and hands it to playerInfo, so every setDataSource call runs ffprobe on
        // the real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> playerInfo(ReflectionHelpers.getField(source, "dataSource")));
    }

    @After
    public void closeWindows() {
        // Runs after every test, failing ones included, so windows a test left open do not reach
        // the next one.
        TestSupport.closeWindows();
    }

    @Test
    public void pictureWatermarkIsRemoved() throws Exception {
        // One 640x480 frame of ffmpeg's testsrc pattern, saved as PNG.
        File pic = ffmpeg("pic.png", "-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1");
        PicRemoveWMActivity activity = openAndPick(PicRemoveWMActivity.class, pic);
        // Moves the box 20 px up and left of where it starts.
        drag(activity.findViewById(R.id.choice_border_view), -20, -20);
        activity.findViewById(R.id.tools_right_btn).performClick();
        // The test waits only for this toast; the second toast must already have been shown by
        // then.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
        assertTrue(ShadowToast.showedToast("图片去水印成功！"));
        // Fails unless exactly one non-empty file with this prefix and suffix is in the tools'
        // folder.
        File out = result("img_remove_water_", ".png");
        // Both pictures are decoded to rgb24, so equal lengths mean equal sizes: 640 × 480 × 3 =
        // 921600 bytes.
        byte[] before = rgb(pic), after = rgb(out);
        assertEquals(before.length, after.length);
        int changed = 0;
        for (int i = 0; i < before.length; i++) {
            // A byte counts as changed only when it moves by more than 40 of 255, so small colour
            // differences are not counted.
            if (Math.abs((before[i] & 0xff) - (after[i] & 0xff)) > 40) changed++;
        }
        // the box is covered, the rest of the picture is kept
        assertTrue(changed > 1000 && changed < before.length / 4);
    }

    @Test
    public void damagedPictureReachesTheFailureToast() throws Exception {
        // Four bytes that no decoder accepts as a PNG.
        File pic = new File(dir, "broken.png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        PicRemoveWMActivity activity = openAndPick(PicRemoveWMActivity.class, pic);
        activity.findViewById(R.id.tools_right_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("图片去水印失败！"));
        // count skips empty files, so only a non-empty output would make this fail.
        assertEquals(0, count("img_remove_water_"));
    }

    @Test
    public void boxMovedAboveThePictureHoldsNoRows() throws Exception {
        // A wide, short picture, so the view leaves empty bands above and below it.
        File pic = ffmpeg("wide.png", "-f", "lavfi", "-i", "testsrc=size=1280x160", "-frames:v", "1");
        PicRemoveWMActivity activity = openAndPick(PicRemoveWMActivity.class, pic);
        View box = activity.findViewById(R.id.choice_border_view);
        // A 100 dp side, using the density truncated to an int; at density 1 this is 100 px.
        float side = 100 * (int) box.getResources().getDisplayMetrics().density;
        // The offset is 2 minus half of what the view's height exceeds one side by; with a 1000 px
        // tall view and a 100 px side it is 2 − 450 = −448 px.
        drag(box, 0, 2 - (box.getHeight() - side) / 2); // into the empty band above the picture
        DelogoParams area = ReflectionHelpers.getField(activity, "markParams");
        // The picture area is read back from the private field the screen fills while the box is
        // dragged.
        assertEquals(1, area.getY(), 0);
        assertEquals(0, area.getHeight(), 0); // its height
    }

    @Test
    public void boxOnATallPictureIsMeasuredInItsPixels() throws Exception {
        // A tall picture, so its height, not its width, limits how it fits in the view.
        File pic = ffmpeg("tall.png", "-f", "lavfi", "-i", "testsrc=size=800x2400", "-frames:v", "1");
        PicRemoveWMActivity activity = openAndPick(PicRemoveWMActivity.class, pic);
        View box = activity.findViewById(R.id.choice_border_view);
        // A one-pixel move makes a full touch sequence, so markParams is filled in without taking
        // the box off the picture.
        drag(box, 0, 1);
        DelogoParams area = ReflectionHelpers.getField(activity, "markParams");
        // the picture fills the view's height: the box's side in its pixels
        float side = 100 * (int) box.getResources().getDisplayMetrics().density * 2400f / box.getHeight();
        // A tolerance of 1 allows for rounding to whole pixels.
        assertEquals(side, area.getWidth(), 1);
        assertEquals(side, area.getHeight(), 1);
    }

    @Test
    public void pictureWatermarkIsRemovedWhenStorageIsGrantedOnTheWay() throws Exception {
        File pic = ffmpeg("pic.png", "-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1");
        allFilesAccess(AppOpsManager.MODE_DEFAULT); // a first launch: not granted yet
        // The runtime permission is denied as well, so neither way of checking finds storage
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // setup() runs the full lifecycle with nothing picked, and the storage dialog is showing
        // afterwards.
        PicRemoveWMActivity activity = Robolectric.buildActivity(PicRemoveWMActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick(); // 去授权
        // The permission screen is built from the intent the tool started when its dialog button
        // was pressed.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        allFilesAccess(AppOpsManager.MODE_ALLOWED); // the user turns it on
        // Delivers RESULT_OK for the intent the permission screen started for a result, after
        // access was switched on.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(pic.getPath(), pic.getName(), 0, 0, pic.length(), 1, pic.getParent()));
        // The tool has now opened the picker; its result is delivered by hand, as pick() does, but
        // without checking the picker's class.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), PickerConfig.RESULT_CODE,
                new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, picked));
        drag(activity.findViewById(R.id.choice_border_view), -20, -20);
        activity.findViewById(R.id.tools_right_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
    }

    @Test
    public void videoWatermarkIsRemoved() throws Exception {
        // A two-second 320x240 clip.
        File video = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=2", "-pix_fmt", "yuv420p");
        VideoRemoveWMActivity activity = openAndPick(VideoRemoveWMActivity.class, video);
        drag(activity.findViewById(R.id.choice_border_view), 10, 10);
        activity.findViewById(R.id.tools_right_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
        int[] info = probe(result("video_remove_water_", ".mp4"));
        // The saved video is 960 wide, three times the 320 of the input.
        assertEquals(960, info[1]);
        // The length must be within 100 ms of the input's 2000 ms.
        assertEquals(2000, info[0], 100);
    }

    @Test
    public void videoWatermarkIsRemovedWhenStorageIsGrantedOnTheScreen() throws Exception {
        // storage is asked for on the screen, so it is laid out before the video is picked
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
        // Both ways of granting storage start out refused, so the screen asks for it as it is laid
        // out.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File video = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=1", "-pix_fmt", "yuv420p");
        // The screen is set up before anything is picked, so its storage dialog is up first.
        VideoRemoveWMActivity activity = Robolectric.buildActivity(VideoRemoveWMActivity.class).setup().get();
        // Access is switched on before the dialog's button is pressed, so the check that follows
        // the click finds it granted.
        allFilesAccess(AppOpsManager.MODE_ALLOWED); // the user grants it
        // The button is found by its label inside the dialog's decor view.
        TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权").performClick();
        pick(activity, video);
        // Waits until the video plays, so its size has been reported before the box is dragged.
        TestSupport.waitFrames(() -> ((VideoView) activity.findViewById(R.id.video_view)).isPlaying());
        drag(activity.findViewById(R.id.choice_border_view), 10, 10);
        activity.findViewById(R.id.tools_right_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
        assertEquals(960, probe(result("video_remove_water_", ".mp4"))[1]);
    }

    @Test
    public void watermarksAreRemovedWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so any number the commands print through
        // the locale would change form.
        Locale.setDefault(Locale.GERMANY);
        try {
            File video = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=1", "-pix_fmt", "yuv420p");
            VideoRemoveWMActivity activity = openAndPick(VideoRemoveWMActivity.class, video);
            drag(activity.findViewById(R.id.choice_border_view), 10, 10);
            activity.findViewById(R.id.tools_right_btn).performClick();
            TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
            assertEquals(960, probe(result("video_remove_water_", ".mp4"))[1]);
            // the picture tool's command prints its box the same way
            File pic = ffmpeg("pic.png", "-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1");
            File out = new File(dir, "pic_out.png");
            // Fractional box values, so a locale-formatted decimal would show up in the command; a
            // picture with the input's pixel count must still come out.
            new DelogoCommand(pic.getPath(), out.getPath(), 10.5f, 20.5f, 100.5f, 50.5f).getOutput();
            assertEquals(rgb(pic).length, rgb(out).length);
        } finally {
            // Restores the locale even if an assertion fails, so later tests keep their formats.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void videoIsCompressed() throws Exception {
        // 1366x768 at crf 10 makes a large, high-quality input with room to shrink.
        File video = ffmpeg("big.mp4", "-f", "lavfi", "-i", "testsrc=size=1366x768:duration=1", "-pix_fmt", "yuv420p", "-crf", "10");
        VideoCompressActivity activity = openAndPick(VideoCompressActivity.class, video);
        // The free-use count is taken before the job, so the one use it spends can be checked.
        int free = signIn(activity);
        activity.findViewById(R.id.tools_right_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
        File out = result("compress_video_", ".mp4");
        assertTrue(out.length() < video.length());
        // The compressed video is 720 pixels high.
        assertEquals(720, probe(out)[2]);
        // The quota drops by exactly one once the job has finished.
        TestSupport.waitUntil(() -> QuotaManager.getInstance().getRemaining() == free - 1);
    }

    @Test
    public void previewIsTenCompressedSeconds() throws Exception {
        // Twelve seconds long, so a ten-second preview is shorter than the clip.
        File video = ffmpeg("long.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=12", "-pix_fmt", "yuv420p");
        VideoCompressActivity activity = openAndPick(VideoCompressActivity.class, video);
        activity.findViewById(R.id.preview_video).performClick();
        // The preview is produced in the background, so the test waits until a started activity is
        // queued.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the wait after the second
        // click succeeds only if a new one is started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        File clip = new File(intent.getStringExtra(PreviewActivity.VIDEO_EXTRA_KEY));
        // The preview is written to a fixed path under the app's files folder.
        assertEquals(new File(activity.getFilesDir(), "compress/temp_compress_video.mp4"), clip);
        // 10000 ms within 100 ms, although the input lasts 12 s.
        assertEquals(10000, probe(clip)[0], 100);
        activity.findViewById(R.id.preview_video).performClick(); // a second look opens it again
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A preview screen is built from the first intent, and the test waits until it plays the
        // clip.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> ((VideoView) preview.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void videoCommandsRunBeforeTheSizeIsKnown() throws Exception {
        // A video and a sine audio track, both two seconds long.
        File video = ffmpeg("unsized.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=2", "-f", "lavfi", "-i",
                "sine=duration=2", "-pix_fmt", "yuv420p");
        File cleaned = new File(dir, "cleaned.mp4"), faster = new File(dir, "faster.mp4");
        // The commands run directly, with no screen, so no video size has been measured for them.
        DelogoScaleCommand remover = new DelogoScaleCommand();
        remover.buildDefaultCommand(video.getPath(), cleaned.getPath(), 10, 10, 50, 50);
        remover.getOutput();
        SpeedCommand speed = new SpeedCommand();
        // The output's length below shows these arguments halve the duration of the clip.
        speed.buildCommand(video.getPath(), faster.getPath(), 2f, 0.5f);
        speed.getOutput();
        // Width 320, as in the input, unlike the 960 the removal screen produces.
        assertEquals(320, probe(cleaned)[1]); // kept at its own size
        // Two seconds of input become about 1000 ms.
        assertEquals(1000, probe(faster)[0], 100);
    }

    @Test
    public void previewStopsWithItsScreen() throws Exception {
        File video = ffmpeg("seen.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=12", "-pix_fmt", "yuv420p");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(PreviewActivity.VIDEO_EXTRA_KEY, video.getPath());
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        // The player is kept so its state can be read after the screen stops and is destroyed.
        VideoView player = controller.get().findViewById(R.id.video_view);
        TestSupport.waitUntil(player::isPlaying);
        controller.pause().stop(); // the home key
        // Stopping the screen pauses playback.
        assertFalse(player.isPlaying());
        controller.start().resume();
        TestSupport.waitUntil(player::isPlaying);
        controller.pause().stop().destroy(); // e.g. a turn of the phone
        // After destroy the player is back in its idle state, so it has been released.
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }

    @Test
    public void videoToolsReleaseThePlayerWithTheScreen() throws Exception {
        File video = ffmpeg("held.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=12", "-pix_fmt", "yuv420p");
        // The same check runs on each of the three video screens.
        for (Class<? extends Activity> type : Arrays.asList(VideoRemoveWMActivity.class, VideoCompressActivity.class,
                VideoSpeedChangeActivity.class)) {
            Activity activity = openAndPick(type, video);
            VideoView player = activity.findViewById(R.id.video_view);
            TestSupport.waitUntil(player::isPlaying);
            // recreate destroys the screen and builds a new one.
            activity.recreate(); // e.g. the phone switches to dark mode
            // Runs the posted lifecycle work, so the old screen's destroy has happened before its
            // player is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // The message names the screen that failed.
            assertEquals(type.getSimpleName(), VideoView.STATE_IDLE, player.getCurrentPlayState());
        }
    }

    @Test
    public void compressScreenClosedBeforeItsProbeEnds() throws Exception {
        File video = ffmpeg("quick.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=1", "-pix_fmt", "yuv420p");
        // Only create() runs, so the picker intent exists but the screen is never shown.
        ActivityController<VideoCompressActivity> controller = Robolectric.buildActivity(VideoCompressActivity.class).create();
        pick(controller.get(), video);
        // Back is pressed right after the pick, while the background read of the video is still
        // running.
        controller.get().onBackPressed(); // at once, while the video is still read
        controller.destroy();
        // Waits three seconds of wall time, so the background probe finishes after the screen is
        // destroyed; the test passes if nothing throws and the screen is finishing.
        long end = System.currentTimeMillis() + 3000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end); // the probe ends meanwhile
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void compressionLevelsKeepTheirOrder() throws Exception {
        // A high-quality input, so every level has something to remove.
        File video = ffmpeg("levels.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=1", "-pix_fmt", "yuv420p", "-crf", "10");
        int[] modes = {CompressCommand.QUALITY_HIGH, CompressCommand.QUALITY_MEDIUM, CompressCommand.QUALITY_LOW,
                CompressCommand.QUALITY_LOWEST};
        long[] sizes = new long[modes.length];
        Locale locale = Locale.getDefault();
        // Egyptian Arabic formats numbers with its own digits.
        Locale.setDefault(new Locale("ar", "EG")); // a locale with digits of its own
        try {
            for (int i = 0; i < modes.length; i++) {
                File out = new File(dir, "level" + i + ".mp4");
                // Each level gets a new command, so no arguments are left over from the previous
                // one.
                CompressCommand command = new CompressCommand();
                command.compressFile(video.getPath(), out.getPath(), modes[i]);
                command.getOutput();
                // Sizes are stored in the order of modes, from highest to lowest quality.
                sizes[i] = out.length();
            }
        } finally {
            // Restored before the assertions, so a failure cannot leave the locale changed.
            Locale.setDefault(locale);
        }
        // higher quality, bigger file
        assertTrue(Arrays.toString(sizes), sizes[3] > 0 && sizes[0] > sizes[1] && sizes[1] > sizes[2] && sizes[2] > sizes[3]);
    }

    @Test
    public void replayGoesBackToNormalSpeed() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // the export also prints its rates with a decimal comma
        try {
            File video = ffmpeg("loop.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=4", "-f", "lavfi", "-i",
                    "sine=duration=4", "-pix_fmt", "yuv420p");
            // A four-second clip with audio.
            VideoSpeedChangeActivity activity = openAndPick(VideoSpeedChangeActivity.class, video);
            signIn(activity);
            // Two thirds along the bar selects x2.0, as videoSpeedIsChanged shows.
            slide(activity.findViewById(R.id.video_scale_seek_bar), 2f / 3);
            VideoView player = activity.findViewById(R.id.video_view);
            // Five seconds of main-looper time let the clip at double speed reach its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the video plays to its end
            assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, player.getCurrentPlayState());
            // Playing again resets the shown speed to x1.0.
            activity.findViewById(R.id.ic_video_play).performClick(); // play again
            assertEquals("x1.0", TestSupport.textOf(activity, R.id.show_playback_speed));
            TestSupport.waitFrames(player::isPlaying);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The total time shows the full four seconds at normal speed.
            assertEquals("00:04", TestSupport.textOf(activity, R.id.total_time));
            activity.findViewById(R.id.tools_right_btn).performClick();
            TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
            // The export keeps 4000 ms, so it uses the speed shown after the replay, not the x2.0
            // chosen earlier.
            assertEquals(4000, probe(result("speed_change_video_", ".mp4"))[0], 100);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void speedBarFitsAndReportsWhatItShows() {
        // a bar whose thumb cannot be made and whose scale starts at 1
        ScaleSeekBar bar = new ScaleSeekBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ssb_thumbWidth, "0dp").addAttribute(R.attr.ssb_minScaleValue, "1")
                .addAttribute(R.attr.ssb_maxScaleValue, "3").addAttribute(R.attr.ssb_unitWeight, "0.1").build());
        // Exactly 1000 px wide, with an unspecified height, so the bar picks its own height.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The bar takes the exact width it is given.
        assertEquals(1000, bar.getMeasuredWidth());
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        // A one-element array, so the anonymous listener can store the value it is given.
        float[] reported = new float[1];
        bar.setOnSeekChangeListener(new ScaleSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeek(float progress) {
            }

            @Override
            public void onSeekEnd(float progress) {
                // Only the value reported at the end of the slide is kept.
                reported[0] = progress;
            }
        });
        // Slides to the middle of the track.
        slide(bar, 0.5f);
        // The tolerance of 0.05 is half of the 0.1 unit weight.
        assertEquals(2.5f, reported[0], 0.05f); // the label under the middle of a 1 to 4 scale
    }

    @Test
    public void videoSpeedIsChanged() throws Exception {
        File video = ffmpeg("walk.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=4", "-f", "lavfi", "-i",
                "sine=duration=4", "-pix_fmt", "yuv420p");
        VideoSpeedChangeActivity activity = openAndPick(VideoSpeedChangeActivity.class, video);
        // The free-use count before the export.
        int free = signIn(activity);
        View bar = activity.findViewById(R.id.video_scale_seek_bar);
        slide(bar, 2f / 3);
        // Two thirds along the bar shows x2.0.
        assertEquals("x2.0", ((TextView) activity.findViewById(R.id.show_playback_speed)).getText().toString());
        activity.findViewById(R.id.tools_right_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存到相册"));
        assertTrue(ShadowToast.showedToast("视频变速成功！"));
        // The four-second clip at x2.0 comes out at about 2000 ms.
        assertEquals(2000, probe(result("speed_change_video_", ".mp4"))[0], 100);
        TestSupport.waitUntil(() -> QuotaManager.getInstance().getRemaining() == free - 1);
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the tool as the app does; the picker is up first, so the screen is shown after the pick. */
    private <T extends Activity> T openAndPick(Class<T> type, File media) {
        // Only create() runs here; the screen opens the picker at this point.
        ActivityController<T> controller = Robolectric.buildActivity(type).create();
        T activity = controller.get();
        pick(activity, media);
        // a moment of playing: the player reports the video's size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The rest of the lifecycle, so the screen is laid out with the video's size already
        // known.
        controller.start().postCreate(null).resume().visible();
        TestSupport.waitUntil(() -> true);
        return activity;
    }

    /** The user picks media in the picker the screen has opened. */
    private static void pick(Activity activity, File media) {
        // Takes the intent off the queue, so later calls see only activities started afterwards.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The next started activity must be the picker.
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(media.getPath(), media.getName(), 0, 0, media.length(), 1, media.getParent()));
        // The result uses the picker's own code, PickerConfig.RESULT_CODE, not RESULT_OK.
        shadowOf(activity).receiveResult(picker, PickerConfig.RESULT_CODE,
                new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, picked));
    }

    /** Signs in; returns the free uses the fresh account has. */
    private static int signIn(Activity activity) {
        TestSupport.login(activity);
        // Waits until the account's quota is loaded, so the count returned is not an early zero.
        TestSupport.waitUntil(() -> QuotaManager.getInstance().getRemaining() > 0);
        return QuotaManager.getInstance().getRemaining();
    }

    /** The user slides the speed bar to a share of its length. */
    private static void slide(View bar, float share) {
        // Robolectric draws no frames; the bar lays out its track when drawn
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Padding of 10 dp in pixels.
        float padding = 10 * bar.getResources().getDisplayMetrics().density;
        // Worked example: width 1000 at density 1 gives padding 10, and share 2/3 gives x = 20 +
        // 960 × 2/3 = 660.
        float x = 2 * padding + (bar.getWidth() - 4 * padding) * share, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the start of the track, then a move and an up 10 ms apart at the target.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2 * padding, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The user moves the selection box by dx, dy. */
    private static void drag(View view, float dx, float dy) {
        // The press starts at the view's centre; all three events share one down time, as one
        // gesture.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, move and up use the same offset, so the box ends at the spot where the finger
        // lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The one file in the tools' folder named prefix*suffix. */
    private static File result(String prefix, String suffix) {
        // listFiles returns null when the folder is missing, which the assertion reports.
        File[] files = CommonConfig.getAIEffectsFile().listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(suffix));
        assertNotNull(files);
        // The message lists every match, so extra files can be seen when this fails.
        assertEquals(Arrays.toString(files), 1, files.length);
        // Only a non-empty file passes.
        assertTrue(files[0].length() > 0);
        return files[0];
    }

    private static int count(String prefix) {
        // Counts only non-empty files; null, for a missing folder, counts as 0.
        File[] files = CommonConfig.getAIEffectsFile().listFiles((d, n) -> n.startsWith(prefix) && new File(d, n).length() > 0);
        return files == null ? 0 : files.length;
    }

    /** What the device's decoder would report: the length, and the picture size once playing. */
    private static ShadowMediaPlayer.MediaInfo playerInfo(String path) {
        // Runs ffprobe on the real file: {ms, width, height}.
        int[] info = probe(new File(path));
        // The length comes from ffprobe; the preparation delay is zero.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(info[0], 0);
        // One millisecond into playback, the shadow's size fields are set and the app's size
        // listener is called through reflection, as a device decoder would report it.
        media.scheduleEventAtOffset(1, (player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", info[1]);
            ReflectionHelpers.setField(shadow, "videoHeight", info[2]);
            MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
            listener.onVideoSizeChanged(player, info[1], info[2]);
        });
        return media;
    }

    private File ffmpeg(String name, String... args) throws Exception {
        File out = new File(dir, name);
        // -v error shows only errors; -y overwrites, since several tests reuse names such as
        // clip.mp4.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        // The output path goes last, after the caller's arguments.
        cmd.add(out.getPath());
        // inheritIO shows ffmpeg's errors in the test log; any non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    /** {duration ms, width, height} of the first video stream. */
    private static int[] probe(File file) {
        // csv=p=0 prints the stream line "w,h" and then the duration line, so the first token is
        // the size and the last is the length.
        String[] v = new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", file.getPath())).trim().split("\\s+");
        // Worked example: the output "320,240" then "2.000000" gives {2000, 320, 240}; the cast
        // truncates fractions of a millisecond.
        return new int[]{(int) (Double.parseDouble(v[v.length - 1]) * 1000), Integer.parseInt(v[0].split(",")[0]),
                Integer.parseInt(v[0].split(",")[1])};
    }

    /** The picture's pixels as RGB bytes. */
    private static byte[] rgb(File file) {
        // Decodes to raw rgb24 on stdout, three bytes per pixel.
        return run("ffmpeg", "-v", "error", "-i", file.getPath(), "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    private static byte[] run(String... cmd) {
        try {
            // stderr goes to the test log; only stdout is captured.
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                // stdout is read to its end before waitFor, so the child cannot block on a full
                // pipe.
                in.transferTo(out);
            }
            assertEquals(0, p.waitFor());
            return out.toByteArray();
        } catch (Exception e) {
            // Every failure becomes an AssertionError, so callers, including the media info
            // provider's lambda, need no throws clause.
            throw new AssertionError(e);
        }
    }
}
