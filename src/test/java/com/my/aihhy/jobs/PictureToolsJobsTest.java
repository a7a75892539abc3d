/*
 * Runs the AI picture tools, the camera, the collage, the watermark screen and two widgets end to
 * end under Robolectric with native graphics, so bitmaps are really drawn, encoded and decoded. A
 * typical test builds a tool screen, logs in and waits for quota, and feeds in a generated
 * one-colour picture as the picker's result intent. It then taps create, follows the started
 * intent into CreatePictureActivity and saves. Results are checked in three places: the request
 * body the test backend last received for an action, the last row of the MediaStore images table,
 * and files in the effects folder. Helpers click and then drain the main looper, while waitUntil
 * polls for work that finishes off the main thread.
 */
package com.my.aihhy.jobs;

import static com.my.aihhy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.my.aihhy.R;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.draw.AIAlbumActivity;
import com.my.aihhy.aiui.activity.draw.AIArtActivity;
import com.my.aihhy.aiui.activity.draw.AIComicActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.activity.tools.AddWMActivity;
import com.my.aihhy.aiui.activity.tools.CameraActivity;
import com.my.aihhy.aiui.activity.tools.CreatePictureActivity;
import com.my.aihhy.aiui.activity.tools.PictureToHighActivity;
import com.my.aihhy.aiui.activity.tools.ProductImageActivity;
import com.my.aihhy.aiui.activity.tools.PuzzleActivity;
import com.my.aihhy.aiui.adapter.draw.ToolsAdapter;
import com.my.aihhy.aiui.dialog.SelectWMDialog;
import com.my.aihhy.network.bean.ToolsBean;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.BaseDragLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

/** J8-J11, J14, J18-J20: the AI picture tools, the camera, the collage and the watermark stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureToolsJobsTest {

    @Before
    public void setUp() {
        // Each test needs the backend and permissions before a screen is built. The folders are
        // created here because tests build tool screens directly, without going through
        // MainActivity.
        TestSupport.backend();
        TestSupport.grantPermissions();
        // ButterKnife's click guard is let go by a runnable that a test ending early leaves queued
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Utils.createDirectory(); // the app's folders, made at start (MainActivity.initStorage)
    }

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Test
    public void artTextIsDrawnAndSaved() throws IOException {
        AIArtActivity a = Robolectric.buildActivity(AIArtActivity.class).setup().get();
        login(a);
        // The style grid fills from the backend asynchronously, so the test waits until it has
        // items before creating.
        waitUntil(() -> ((GridView) a.findViewById(R.id.m_style_gv)).getCount() > 0);
        click(a, R.id.m_create_tv);
        // With the text field empty, create is refused with a toast before any request is sent.
        assertEquals("请输入文本内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.m_input_et)).setText("福");
        click(a, R.id.m_create_tv);
        CreatePictureActivity c = createAndSave(a);
        // Each body call returns the latest request for that action, so both checks read the same
        // request body.
        assertTrue(body("1086").contains("\"text\":\"福\"") && body("1086").contains("\"resolution\":\"1:1\""));
        // The width is read from the picture stored in the gallery, not from the one shown on
        // screen.
        assertEquals(768, galleryPicture(c).getWidth());
    }

    @Test
    public void photoSetIsMadeFromAPickedFaceAndMarked() throws IOException {
        AIAlbumActivity a = Robolectric.buildActivity(AIAlbumActivity.class).setup().get();
        login(a);
        click(a, R.id.m_create_tv);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        pickThroughUpload(a, makePicture("face.png", Color.BLUE));
        waitUntil(() -> ((GridView) a.findViewById(R.id.m_model_gv)).getCount() > 0);
        // Picks the second model, at position 1, from the grid once it has loaded.
        itemClick(a.findViewById(R.id.m_model_gv), 1);
        click(a, R.id.m_create_tv);
        CreatePictureActivity c = shown(a);
        // A counter of 1/3 means the result screen holds three pictures and is showing the first.
        assertEquals("1/3", ((TextView) c.findViewById(R.id.show_picture_num)).getText().toString());
        save(c);
        assertTrue(marked(galleryPicture(c)));
    }

    @Test
    public void comicFaceIsMadeFromAPickedFaceAndMarked() throws IOException {
        AIComicActivity a = Robolectric.buildActivity(AIComicActivity.class).setup().get();
        login(a);
        click(a, R.id.m_create_tv);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        pickThroughUpload(a, makePicture("face.png", Color.GREEN));
        waitUntil(() -> ((GridView) a.findViewById(R.id.m_model_gv)).getCount() > 0);
        itemClick(a.findViewById(R.id.m_model_gv), 0);
        click(a, R.id.m_create_tv);
        CreatePictureActivity c = createAndSave(a);
        // Position 0 of the comic model grid must send this algoType in the request.
        assertTrue(body("1093").contains("\"algoType\":\"an1\""));
        assertTrue(marked(galleryPicture(c)));
    }

    @Test
    public void cameraShotIsHandedBackUntilTheFreeUsesAreSpent() {
        AccountManager.getInstance().loadVipInfo(() -> { }); // as MainActivity does at start
        // The free count arrives asynchronously from loadVipInfo, and the camera checks it when a
        // shot is confirmed, so it must be loaded first.
        waitUntil(() -> AccountManager.getAccount().getFreeCount() > 0);
        AIComicActivity a = Robolectric.buildActivity(AIComicActivity.class).setup().get();
        click(a, R.id.m_upload_ll);
        // The first dialog is the consent tip. Its positive button opens the upload chooser, whose
        // take-photo item starts CameraActivity.
        clickDialog(R.id.positive);
        clickDialog(R.id.m_take_photo_tv);
        Intent toCamera = shadowOf(a).getNextStartedActivity();
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L); // the 1 s double-tap guard is app-wide
        click(cam, R.id.take_photo_button);
        // The JPEG callback that the screen registered when the shutter was pressed is read from
        // the camera's private field, so the test can deliver the picture itself.
        Camera camera = ReflectionHelpers.getField(cam, "camera");
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
        jpeg.onPictureTaken(jpeg(300, 200), camera); // the camera delivers its shot
        click(cam, R.id.m_sure_iv);
        String path = shadowOf(cam).getResultIntent().getStringExtra("path");
        // The shot is returned with this result code and a path under a fixed name in the image
        // folder. The decoded width of 300 shows the JPEG was written unscaled.
        assertEquals(1000, shadowOf(cam).getResultCode());
        assertEquals(CommonConfig.getImagePath() + "Camera.jpg", path);
        assertEquals(300, BitmapFactory.decodeFile(path).getWidth());
        // Hands the camera's result back to the comic screen, which must then show the picture
        // view.
        shadowOf(a).receiveResult(toCamera, 1000, shadowOf(cam).getResultIntent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.m_pic_iv).getVisibility());

        // Makes the stored camera count equal the account's free count, so the next confirm finds
        // the free uses spent.
        CommonSetting.instance().setCameraFreeNums(AccountManager.getAccount().getFreeCount());
        // Removing the earlier shot lets the final check show that the spent camera did not write
        // a new file.
        new File(path).delete();
        CameraActivity spent = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        click(spent, R.id.m_sure_iv);
        // The dialog's confirm button must lead to the VIP centre instead of returning a picture.
        clickDialog(R.id.m_sure_tv);
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(spent).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(path).exists());
    }

    @Test
    public void cameraIsLetGoWhileTheScreenIsAway() {
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class).setup();
        Camera first = ReflectionHelpers.getField(screen.get(), "camera");
        // Stopping the screen must release the camera. Resuming must then hold a new camera that
        // has not been released.
        screen.pause().stop(); // the home screen or the album over it
        assertTrue(shadowOf(first).isReleased());
        screen.restart().start().resume();
        Camera again = ReflectionHelpers.getField(screen.get(), "camera");
        assertFalse(shadowOf(again).isReleased());
        assertEquals(2, ((ViewGroup) screen.get().findViewById(R.id.camera_preview_layout)).getChildCount());
    }

    @Test
    public void collageOfTwoPicturesIsSaved() throws IOException {
        PuzzleActivity a = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        login(a);
        // The collage screen opens the picker by itself on start, so the first started intent is
        // the pick request.
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, PickerConfig.RESULT_CODE,
                picked(makePicture("one.png", Color.RED), makePicture("two.png", Color.BLUE)));
        // The pictures load off the main thread. The test waits for both the layout list's adapter
        // and the puzzle view's two pieces before saving.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.show_puzzle_list)).getAdapter() != null
                && ((java.util.List<?>) ReflectionHelpers.getField(a.findViewById(R.id.show_puzzle_view), "pieces")).size() == 2);
        click(a, R.id.tools_right_btn);
        // Only files named img_puzzle_ are counted, so other effects kept in the same folder do
        // not affect the check for exactly one.
        File[] saved = CommonConfig.getAIEffectsFile().listFiles((d, n) -> n.startsWith("img_puzzle_"));
        assertEquals(1, saved.length);
        Bitmap collage = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved collage is as wide as the puzzle view on screen, and it must contain pixels of
        // both source colours.
        assertEquals(a.findViewById(R.id.show_puzzle_view).getWidth(), collage.getWidth());
        assertTrue(count(collage, Color.RED) > 0 && count(collage, Color.BLUE) > 0);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(collage.getWidth(), galleryPicture(a, "img_puzzle_").getWidth()); // the gallery has it too
    }

    @Test
    public void collageLayoutsTappedInARowKeepOneSetOfPictures() throws IOException {
        PuzzleActivity a = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), PickerConfig.RESULT_CODE,
                picked(makePicture("one.png", Color.RED), makePicture("two.png", Color.BLUE)));
        RecyclerView layouts = a.findViewById(R.id.show_puzzle_list);
        // waitFrames is used because the layout list's view holders exist only after a layout
        // pass.
        TestSupport.waitFrames(() -> layouts.findViewHolderForAdapterPosition(1) != null);
        // Taps layouts 1, 0 and 1 in quick succession, so several picture loads can overlap, and
        // the list must still end up with exactly the two picked pictures.
        for (int position : new int[]{1, 0, 1}) {
            layouts.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        java.util.List<?> pictures = ReflectionHelpers.getField(a, "puzzleBitmaps");
        // Polls until more than two pictures appear, which fails the assertion at once, or until
        // three seconds pass. If three seconds pass, the count of two is taken as settled.
        long end = System.currentTimeMillis() + 3000; // the four loads end within it
        waitUntil(() -> pictures.size() > 2 || System.currentTimeMillis() > end);
        assertEquals(2, pictures.size());
    }

    @Test
    public void pictureIsMadeHd() throws IOException {
        PictureToHighActivity a = Robolectric.buildActivity(PictureToHighActivity.class).setup().get();
        login(a);
        click(a, R.id.m_create_tv);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), PickerConfig.RESULT_CODE,
                picked(makePicture("small.png", Color.RED)));
        // Chooses the super-high mode before creating, which the request must report as
        // enhancement.
        click(a, R.id.m_super_high_tv);
        click(a, R.id.m_create_tv);
        CreatePictureActivity c = createAndSave(a);
        assertTrue(body("1089").contains("\"mode\":\"enhancement\""));
        assertEquals(960, galleryPicture(c).getWidth()); // twice the uploaded 480 x 640
        // a larger picture keeps its ratio where twice its size would pass 2048
        click(a, R.id.m_upload_ll);
        clickDialog(R.id.m_album_tv);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), PickerConfig.RESULT_CODE,
                picked(makePicture("large.png", Color.BLUE, 1200, 800)));
        click(a, R.id.m_create_tv);
        Bitmap large = galleryPicture(createAndSave(a));
        // Worked example: 1200 x 800 doubled is 2400 x 1600, which is over 2048. The width is
        // capped at 2048 and the height is scaled by the same factor: 800 × 2048 / 1200 = 1365.33,
        // which truncates to 1365.
        assertEquals(2048, large.getWidth());
        assertEquals(1365, large.getHeight());
    }

    @Test
    public void failedDownloadClosesTheLoadingDialog() throws IOException {
        PictureToHighActivity a = Robolectric.buildActivity(PictureToHighActivity.class).setup().get();
        login(a);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), PickerConfig.RESULT_CODE,
                picked(makePicture("small.png", Color.RED)));
        click(a, R.id.m_create_tv);
        CreatePictureActivity c = shown(a);
        // the result is gone from the server by the time the user saves it
        ReflectionHelpers.setField(c, "resultUrl", TestSupport.backend().baseUrl() + "/files/gone.png");
        // On the result screen the same button id is the save button, which downloads resultUrl.
        click(c, R.id.m_create_tv);
        waitUntil(() -> c.getString(R.string.download_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the failure toast, the loading dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void productImageIsMadeOnATemplate() throws IOException {
        ProductImageActivity a = Robolectric.buildActivity(ProductImageActivity.class).setup().get();
        login(a);
        click(a, R.id.m_create_tv);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), PickerConfig.RESULT_CODE,
                picked(makePicture("cup.png", Color.YELLOW)));
        waitUntil(() -> ((GridView) a.findViewById(R.id.m_model_gv)).getCount() > 0);
        itemClick(a.findViewById(R.id.m_model_gv), 0);
        click(a, R.id.m_create_tv);
        CreatePictureActivity c = createAndSave(a);
        // The chosen template is sent as a reference image URL starting with http.
        assertTrue(body("1088").contains("\"refImgUrl\":\"http"));
        // The saved result is 480 wide, the same width as the uploaded 480 x 640 picture.
        assertEquals(480, galleryPicture(c).getWidth());
    }

    @Test
    public void backingOutOfTheCameraKeepsTheProductScreen() {
        ProductImageActivity a = Robolectric.buildActivity(ProductImageActivity.class).setup().get();
        click(a, R.id.m_upload_ll);
        clickDialog(R.id.m_take_photo_tv);
        Intent toCamera = shadowOf(a).getNextStartedActivity();
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // Backing out sets whatever result the camera has. Feeding that to the product screen must
        // leave no picture chosen, so create still asks for one.
        cam.onBackPressed();
        shadowOf(a).receiveResult(toCamera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        click(a, R.id.m_create_tv);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watermarkStickerIsDrawnOnTheSavedPicture() throws IOException {
        String source = makePicture("photo.png", Color.BLUE);
        MainActivity main = TestSupport.main();
        login(main);
        RecyclerView tools = TestSupport.tab(main, 2).findViewById(R.id.ai_effects_tools);
        // Measures and lays out the tool list by hand at 1080 wide, so that the view holder at
        // position 7 is bound and can be clicked.
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        tools.layout(0, 0, 1080, tools.getMeasuredHeight());
        tools.findViewHolderForAdapterPosition(7).itemView.performClick(); // 添加水印: pick the picture first
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The watermark tool must open the picker before its own screen, which is started only
        // after the pick result arrives.
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, PickerConfig.RESULT_CODE, picked(source));
        AddWMActivity a = Robolectric.buildActivity(AddWMActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(a, R.id.upload_watermark);
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.select_water_mark);
        // The styles in the dialog's list are bound asynchronously, so the test waits for the
        // first holder before tapping it.
        waitUntil(() -> styles.findViewHolderForAdapterPosition(0) != null);
        styles.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(a, R.id.tools_right_btn);
        File[] saved = CommonConfig.getAIEffectsFile().listFiles((d, n) -> n.startsWith("img_add_water_"));
        assertEquals(1, saved.length);
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(480, out.getWidth());
        // 480 × 640 is every pixel of the blue source, so any lower count means something was
        // drawn over part of it.
        assertTrue(count(out, Color.BLUE) < 480 * 640); // part of it is covered by the sticker
    }

    @Test
    public void watermarkStylesShownAgainAreListedOnce() throws IOException {
        AddWMActivity a = Robolectric.buildActivity(AddWMActivity.class,
                new Intent().putExtra("select_result", makePicture("photo.png", Color.BLUE))).setup().get();
        SelectWMDialog dialog = new SelectWMDialog();
        // Shows and dismisses the same dialog instance twice. The list must hold 8 styles both
        // times, so showing it again does not add the styles a second time.
        for (int shown = 0; shown < 2; shown++) {
            dialog.showDialog(a.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView styles = dialog.requireDialog().findViewById(R.id.select_water_mark);
            assertEquals(8, styles.getAdapter().getItemCount());
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void toolSearchLooksOnlyAtTheToolsSetLast() {
        ToolsAdapter adapter = new ToolsAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(tools("图片变高清", "一键拼图"));
        // The second setData replaces the first list, so an empty filter leaves one tool rather
        // than three.
        adapter.setData(tools("一键拼图"));
        adapter.filter("");
        assertEquals(1, adapter.getFilteredItems().size());
        // After setData(null), filtering must return an empty list instead of the tools set
        // earlier.
        adapter.setData(null);
        adapter.filter("拼图");
        assertTrue(adapter.getFilteredItems().isEmpty());
    }

    @Test
    public void dragViewBitmapWaitsForTheViewsLayout() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDragLayout layout = new BaseDragLayout(a) {
        };
        a.setContentView(layout);
        TestSupport.waitFrames(layout::isLaidOut);
        TextView mark = new TextView(a);
        layout.addDragView(mark, false, 200, 80);
        // Before the added view has been laid out, getBitmapFromView throws IllegalStateException.
        // Afterwards the bitmap is the 200 wide that was requested.
        assertThrows(IllegalStateException.class, layout::getBitmapFromView);
        TestSupport.waitFrames(mark::isLaidOut);
        assertEquals(200, layout.getBitmapFromView().getWidth());
    }

    // ---- acting as the user ----

    private static void login(Activity a) {
        TestSupport.login(a);
        // Quota arrives asynchronously after login, and the tools read it when create is tapped,
        // so the test waits until some remains.
        waitUntil(() -> QuotaManager.getInstance().getRemaining() > 0);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void itemClick(GridView grid, int position) {
        // The item view is built from the adapter rather than looked up, because the grid may not
        // have laid out its children. The position is also passed as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The upload button, the consent tip, then the album in the upload chooser. */
    private static void pickThroughUpload(Activity a, String path) {
        click(a, R.id.m_upload_ll);
        clickDialog(R.id.positive);
        clickDialog(R.id.m_album_tv);
        // Skips the picker itself and delivers its result intent straight to the screen.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), PickerConfig.RESULT_CODE, picked(path));
    }

    /** The screen the tool opened, once it shows the pictures made (its page counter, "1/n"). */
    private static CreatePictureActivity shown(Activity tool) {
        CreatePictureActivity c = Robolectric.buildActivity(CreatePictureActivity.class,
                shadowOf(tool).getNextStartedActivity()).setup().get();
        waitUntil(() -> {
            // Each poll advances the clock by 20 ms, so delayed posts and frame callbacks run; a
            // plain idle would run only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame
            return ((TextView) c.findViewById(R.id.show_picture_num)).length() > 0;
        });
        return c;
    }

    private static CreatePictureActivity createAndSave(Activity tool) {
        CreatePictureActivity c = shown(tool);
        save(c);
        return c;
    }

    /** "Save" puts the picture shown in the gallery. */
    private static void save(CreatePictureActivity c) {
        click(c, R.id.m_create_tv);
        // Saving finishes off the main thread, so the test polls for the confirmation toast rather
        // than checking it right after the click.
        waitUntil(() -> "文件已添加到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The picture last added to the gallery, named as CreatePictureActivity names it. */
    private static Bitmap galleryPicture(Activity a) throws IOException {
        return galleryPicture(a, "ai_draw_");
    }

    private static Bitmap galleryPicture(Activity a, String prefix) throws IOException {
        ContentResolver r = a.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The query has no sort order, and the last row is taken as the newest insert. The name
        // prefix check fails the test if that row came from elsewhere.
        try (Cursor c = r.query(images, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(c.moveToLast());
            assertTrue(c.getString(1).startsWith(prefix));
            try (InputStream in = r.openInputStream(ContentUris.withAppendedId(images, c.getLong(0)))) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    // ---- pictures ----

    /** A 480 x 640 picture of one colour, in the shared storage. */
    private static String makePicture(String name, int color) throws IOException {
        return makePicture(name, color, 480, 640);
    }

    private static String makePicture(String name, int color, int width, int height) throws IOException {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        // Pictures are written under a test folder in the app's root path, which the picked Media
        // entries then point to.
        File file = new File(CommonConfig.getRootPath() + "test", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the picture is stored with exactly one colour; the quality value
            // has no effect for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static byte[] jpeg(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Returns encoded JPEG bytes, in the form a camera callback delivers them.
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The picker's answer: the chosen files as Media under "select_result". */
    private static Intent picked(String... paths) {
        ArrayList<Media> list = new ArrayList<>();
        for (String p : paths) {
            // Each Media entry takes the file's real path, name, size and parent folder. The sixth
            // argument counts 1, 2, 3 and so on in the order of the paths.
            list.add(new Media(p, new File(p).getName(), 0, 1, new File(p).length(), list.size() + 1, new File(p).getParent()));
        }
        return new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, list);
    }

    /** The "图片由AI生成" mark: pixels unlike the picture's border in its bottom-left corner. */
    private static boolean marked(Bitmap b) {
        // The bottom-left pixel is taken as the border colour, and the bottom quarter of rows
        // across the left quarter of columns is scanned for any pixel that differs. For a 480 x
        // 640 picture that covers y from 480 to 639 and x from 0 to 119.
        int border = b.getPixel(0, b.getHeight() - 1);
        for (int y = b.getHeight() * 3 / 4; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth() / 4; x++) {
                if (b.getPixel(x, y) != border) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many pixels are of about this colour (JPEG shifts them a little). */
    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // A pixel matches when the summed absolute channel differences are under 48. For
                // example, pure blue read back as (3, 5, 250) differs by 3 + 5 + 5 = 13 and
                // counts.
                n += Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 48 ? 1 : 0;
            }
        }
        return n;
    }

    private static java.util.List<ToolsBean> tools(String... names) {
        java.util.List<ToolsBean> list = new ArrayList<>();
        for (String name : names) {
            ToolsBean tool = new ToolsBean();
            // Only the name is set, since that is the only field these filter checks rely on.
            tool.setName(name);
            list.add(tool);
        }
        return list;
    }

    private static String body(String action) {
        java.util.List<backend.BackendServer.Received> all = TestSupport.backend().received(action);
        // Returns the body of the most recent request for the action, and fails with an index
        // error if none has arrived.
        return all.get(all.size() - 1).body;
    }
}
