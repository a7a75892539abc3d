/*
 * Runs the home square and AI drawing screens under Robolectric with native graphics against the
 * BackendServer from TestSupport. Each test checks what the screens show and also the JSON bodies
 * the backend records per action code, read through received and last. Every test starts from
 * setUp's backend and permissions, taps through TestSupport.click, and waits with waitUntil or
 * waitFrames instead of fixed idling. Drawing screens come from openDraw, which lays the window
 * out before resume and signs in until free uses arrive. Results are read back from started
 * intents, from the works the backend stores and from the gallery.
 */
package com.my.aihhy.jobs;

import static com.my.aihhy.TestSupport.click;
import static com.my.aihhy.TestSupport.galleryNames;
import static com.my.aihhy.TestSupport.textOf;
import static com.my.aihhy.TestSupport.waitFrames;
import static com.my.aihhy.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.my.aihhy.R;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.AIDrawActivity;
import com.my.aihhy.aiui.activity.AIDrawCursesActivity;
import com.my.aihhy.aiui.activity.AIDrawResultActivity;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.draw.AIArtActivity;
import com.my.aihhy.aiui.activity.main.SquareActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.dialog.MoreDrawStyleDialog;
import com.my.aihhy.aiui.dialog.MoreDrawStyleDialog2;
import com.my.aihhy.aiui.fragment.AIDrawListFragment;
import com.my.aihhy.aiui.fragment.HomeFragment2;
import com.my.aihhy.aiui.fragment.TextToImageFragment;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.network.bean.AIDrawData;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.CommonSetting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** The home square and AI drawing jobs (J3-J7, J42-J44) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawJobsTest {

    /**
     * Set afresh in setUp; tests compare its per-action request counts before and after a tap.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() throws InterruptedException {
        // a drawing's free-use refresh may answer after the test has seen its result
        Thread.sleep(500);
        TestSupport.closeWindows();
    }

    @Test
    public void homeSquareListsWorksByDrawTypeAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment2 home = find(main.getSupportFragmentManager(), HomeFragment2.class);
        RecyclerView list = listOf(home, 0);
        // Page 0 of the home pager must show three works and have its first row bound before the
        // tap at the end.
        waitFrames(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);

        ViewPager pager = home.requireView().findViewById(R.id.home_view_pager);
        // Switching to page 1 makes that page ask for its own list; the next check reads type_id
        // in the newest "1183" body.
        pager.setCurrentItem(1, false);
        RecyclerView second = listOf(home, 1);
        waitFrames(() -> second.getAdapter().getItemCount() == 2);
        assertTrue(last("1183").body.contains("\"type_id\":\"2\""));

        // Drains the shadow's queue of started intents, so the next getNextStartedActivity returns
        // only what the tap opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself is not this job's
        }
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareActivity.class.getName(), next.getComponent().getClassName());
        // The tapped work reaches SquareActivity as a serializable AIDrawData extra.
        assertEquals("雪山脚下的湖泊，清晨的薄雾", ((AIDrawData) next.getSerializableExtra("EXTRA_DRAW_STYLE_PIC")).getPrompt());
    }

    @Test
    public void homeSquareRefreshedAgainShowsEachTypeOnce() {
        MainActivity main = TestSupport.main();
        HomeFragment2 home = find(main.getSupportFragmentManager(), HomeFragment2.class);
        waitFrames(() -> listOf(home, 0).getAdapter().getItemCount() == 3);
        // The refresh counts as sent once the "1182" count rises past this baseline.
        int sent = backend.received("1182").size();
        // the first page's answer turns the pull off, so the refresh is fired as the pull fires it
        OnRefreshListener refresh = ReflectionHelpers.getField(home, "refreshListener");
        refresh.onRefresh(home.requireView().findViewById(R.id.home_tab_layout_refresh));
        TestSupport.waitUntil(() -> backend.received("1182").size() > sent);
        ViewPager pager = home.requireView().findViewById(R.id.home_view_pager);
        // After the refresh the pager must still hold three pages, and the titles must match the
        // list below exactly and in order, so a type shown twice would fail.
        waitFrames(() -> pager.getAdapter().getCount() == 3 && listOf(home, 0).getAdapter().getItemCount() == 3);
        assertEquals(List.of("风景", "人物", "动漫"), tabTitles(home.requireView().findViewById(R.id.home_tab_layout)));
        int asked = backend.received("1183").size();
        pager.setCurrentItem(1, false);
        // the new first page may still be asking for its own type, so any later request counts
        TestSupport.waitUntil(() -> backend.received("1183").stream().skip(asked)
                .anyMatch(r -> r.body.contains("\"type_id\":\"2\"")));
    }

    @Test
    public void squareLoadMoreAfterAFailureAsksForTheSamePage() {
        MainActivity main = TestSupport.main();
        RecyclerView list = listOf(find(main.getSupportFragmentManager(), HomeFragment2.class), 0);
        waitFrames(() -> list.getAdapter().getItemCount() == 3);
        SmartRefreshLayout more = (SmartRefreshLayout) list.getParent();
        // The active network is set to null for the first load, then the saved NetworkInfo is put
        // back.
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        more.autoLoadMore(); // pulled up at the end of the list, offline
        // Idling the main looper lets the offline load finish failing before the network returns.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(net).setActiveNetworkInfo(online);
        int sent = backend.received("1183").size();
        more.autoLoadMore();
        TestSupport.waitUntil(() -> backend.received("1183").size() > sent);
        // The list showed page 1, so page 2 here means the failed attempt did not advance the page
        // counter.
        assertTrue(last("1183").body.contains("\"page\":\"2\""));
    }

    @Test
    public void squareMakeTheSameFillsThePromptForVip() {
        // VIP status "1" hides the lock overlay, as the next assertion checks.
        CommonSetting.instance().setVipStatus("1");
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class, squareIntent()).setup().get();
        assertEquals(View.GONE, square.findViewById(R.id.m_lock_ll).getVisibility());
        click(square.findViewById(R.id.m_create_tv));

        Intent next = shadowOf(square).getNextStartedActivity();
        // startDraw gives the opened AIDrawActivity the same layout-before-resume start that
        // openDraw uses.
        AIDrawActivity draw = startDraw(next);
        // Advances the main looper by one second before the square screen is expected to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitUntil(square::isFinishing);
        assertEquals("夜空下的海边灯塔", textOf(draw, R.id.text_image_describe_edit_view));
    }

    @Test
    public void squareCollectDownloadAndShare() {
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class, squareIntent()).setup().get();
        signIn(square);
        // Signed in but not VIP, the lock overlay is shown.
        assertEquals(View.VISIBLE, square.findViewById(R.id.m_lock_ll).getVisibility());

        click(square.findViewById(R.id.m_collect_ll));
        waitToast("收藏成功!");
        assertTrue(last("1090").body.contains("\"collectType\":\"1\""));
        // A second screen for the same work must show the collected icon, so the collected state
        // comes from the backend and not from the first screen.
        SquareActivity again = Robolectric.buildActivity(SquareActivity.class, squareIntent()).setup().get();
        TestSupport.waitUntil(() -> shadowOf(((ImageView) again.findViewById(R.id.m_collect_iv)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_collect);
        ReflectionHelpers.setStaticField(com.my.aihhy.utils.Utils.class, "lastClickTime", 0L); // the tap guard is app-wide
        click(again.findViewById(R.id.m_collect_ll));
        // The same collect button now undoes the collection.
        waitToast("已取消收藏!");

        click(square.findViewById(R.id.m_download_ll));
        waitToast("文件已添加到相册");
        // The saved file's name begins with "ai_draw_".
        assertTrue(galleryNames().stream().anyMatch(n -> n.startsWith("ai_draw_")));
        // The "1090" body with isDown may arrive after the toast, hence waitUntil.
        TestSupport.waitUntil(() -> last("1090").body.contains("\"isDown\":true"));

        click(square.findViewById(R.id.m_share_tv));
        TestSupport.waitUntil(() -> last("1090").body.contains("\"isShare\":true"));
    }

    @Test
    public void textToImageMakesAWorkAndGoesToMine() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AIDrawActivity draw = openDraw(0);
        RecyclerView styles = draw.findViewById(R.id.text_image_style_list);
        clickItem(styles, 1);
        clickItem(draw.findViewById(R.id.text_image_ratio_list), 1);
        ((EditText) draw.findViewById(R.id.text_image_describe_edit_view)).setText("一只在月光下奔跑的狐狸");
        // The counter shows the 11 characters typed against a limit of 100.
        assertEquals("11/100", textOf(draw, R.id.text_image_input_word_count));
        click(draw.findViewById(R.id.text_image_generating_works));

        Intent next = waitNextActivity(draw);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Index 3 selects the pager's fourth page.
        assertEquals(3, next.getIntExtra("index", 0));
        // MainActivity is singleTask: the one open gets the Intent and shows Mine with the new work
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, draw.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        // Because of singleTask, the intent is delivered to the MainActivity built at the start
        // instead of a new one.
        main.newIntent(next);
        assertEquals(3, ((ViewPager) main.get().findViewById(R.id.viewpager)).getCurrentItem());
        // The works list exists only once that page has its view, hence the null check; one item
        // means the new work alone.
        waitFrames(() -> {
            RecyclerView works = main.get().findViewById(R.id.recycler_ai_draw_work);
            return works != null && ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() == 1;
        });
        JsonObject sent = body(last("1080"));
        assertEquals("一只在月光下奔跑的狐狸", sent.get("prompt").getAsString());
        assertEquals("动漫", sent.get("styleName").getAsString());
        // Position 1 of the style list and of the ratio list send "动漫" and "768:1024".
        assertEquals("768:1024", sent.get("resolution").getAsString());
        // The picture URL of the work the backend stored must serve a PNG.
        assertServedPng(latestWork(draw).get("picURL").getAsString());
    }

    @Test
    public void freeUsesRunOutAfterThreeDrawingsAndTheBackendRefusesMore() {
        MainActivity main = TestSupport.main();
        // Tab 3's free-count text is read after each drawing.
        TextView free = TestSupport.tab(main, 3).findViewById(R.id.m_free_num_tv);
        AIDrawActivity draw = openDraw(0);
        // Three drawings count the shown free uses down 2, 1, 0; each one waits for the next
        // screen to start before checking the text.
        for (int left = 2; left >= 0; left--) {
            ((EditText) draw.findViewById(R.id.text_image_describe_edit_view)).setText("第" + left + "张画");
            click(draw.findViewById(R.id.text_image_generating_works));
            waitNextActivity(draw);
            String shown = "免费试用次数：" + left + "次";
            waitFrames(() -> shown.equals(free.getText().toString()));
        }
        // From here the request count must not rise: with no free uses left the app refuses
        // locally, opens VipCenterActivity and shows trial_procedure.
        int sent = backend.received("1080").size();
        click(draw.findViewById(R.id.text_image_generating_works));
        assertEquals(VipCenterActivity.class.getName(), waitNextActivity(draw).getComponent().getClassName());
        assertEquals(draw.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.received("1080").size());

        // With the local count reset the app sends a request, the backend refuses it, and the
        // "1080" count rises by exactly one.
        CommonSetting.instance().setSeniorNum("0"); // a count the device has not yet brought up to date
        click(draw.findViewById(R.id.text_image_generating_works));
        waitToast("免费试用次数已用完");
        assertEquals(sent + 1, backend.received("1080").size());

        // a VIP (set here alone) goes on drawing
        Object account = ((java.util.Map<?, ?>) ReflectionHelpers.getField(backend, "devices")).get(deviceOf(draw));
        ReflectionHelpers.setField(account, "vip", true);
        CommonSetting.instance().setVipStatus("1");
        click(draw.findViewById(R.id.text_image_generating_works));
        assertEquals(MainActivity.class.getName(), waitNextActivity(draw).getComponent().getClassName());
    }

    @Test
    public void moreStylesDialogPicksTheStyleOfTheNextPicture() {
        AIDrawActivity draw = openDraw(0);
        RecyclerView styles = draw.findViewById(R.id.text_image_style_list);
        // Position 7 of the inline style list opens MoreDrawStyleDialog2 instead of picking a
        // style; openDraw waited for that row to be bound.
        clickItem(styles, 7);
        Fragment drawFragment = draw.getSupportFragmentManager().findFragmentByTag("DrawFragment");
        // The dialog is shown on TextToImageFragment's child manager, inside the fragment tagged
        // "DrawFragment".
        FragmentManager text = find(drawFragment.getChildFragmentManager(), TextToImageFragment.class).getChildFragmentManager();
        TestSupport.waitUntil(() -> text.findFragmentByTag("MoreDrawStyleDialog2") != null);
        MoreDrawStyleDialog2 dialog = (MoreDrawStyleDialog2) text.findFragmentByTag("MoreDrawStyleDialog2");
        RecyclerView all = dialog.requireView().findViewById(R.id.more_draw_style_list);
        assertEquals(9, all.getAdapter().getItemCount());
        // Picking position 7 in the dialog closes it and makes "像素" the style sent in the next
        // "1080" body.
        clickItem(all, 7);
        TestSupport.waitUntil(() -> !dialog.isAdded());

        ((EditText) draw.findViewById(R.id.text_image_describe_edit_view)).setText("像素风的城堡");
        click(draw.findViewById(R.id.text_image_generating_works));
        waitNextActivity(draw);
        assertEquals("像素", body(last("1080")).get("styleName").getAsString());
    }

    @Test
    public void moreStylesDialogShownAgainHasOnePagePerGroup() {
        AIDrawCursesActivity host = Robolectric.buildActivity(AIDrawCursesActivity.class).setup().get();
        // Three groups are given, the first with no drawStyles and the other two with empty lists,
        // and two pages are expected.
        List<AIDrawStyle> groups = new Gson().fromJson("[{\"type\":\"全部\"},{\"type\":\"人像\",\"drawStyles\":[]},{\"type\":\"风景\",\"drawStyles\":[]}]",
                new TypeToken<List<AIDrawStyle>>() { }.getType());
        MoreDrawStyleDialog dialog = new MoreDrawStyleDialog();
        dialog.addDrawStyles(groups);
        // The same dialog instance is shown and dismissed twice, so pages added again on the
        // second show would fail the count.
        for (int shown = 0; shown < 2; shown++) {
            dialog.showDialog(host.getSupportFragmentManager());
            waitFrames(() -> dialog.getView() != null);
            assertEquals(2, ((ViewPager) dialog.requireView().findViewById(R.id.more_draw_view_pager)).getAdapter().getCount());
            dialog.dismiss();
            TestSupport.waitUntil(() -> !dialog.isAdded());
        }
    }

    @Test
    public void imageToImageUploadsTheReferenceAndGoesToMine() throws Exception {
        AIDrawActivity draw = openDraw(1);
        // pickReference hands a freshly written PNG from the cache directory to the picker result.
        pickReference(draw, picture(draw));

        ((EditText) draw.findViewById(R.id.image_image_describe_edit_view)).setText("改成油画风格");
        click(draw.findViewById(R.id.image_image_generating_works));

        Intent next = waitNextActivity(draw);
        assertEquals(3, next.getIntExtra("index", 0));
        JsonObject sent = body(last("1096"));
        // The reference is uploaded first, and its URL under the backend's /files/ path goes into
        // the "1096" body.
        assertTrue(sent.get("inputUrl").getAsString().startsWith(backend.baseUrl() + "/files/"));
        assertEquals("1024:1024", sent.get("resolution").getAsString()); // the ratio shown selected
        JsonObject work = latestWork(draw);
        assertEquals("改成油画风格", work.get("prompt").getAsString());
        assertServedPng(work.get("picURL").getAsString());
    }

    @Test
    public void artTextStyleModeAfterCustomModeSendsTheStyle() {
        MainActivity main = TestSupport.main();
        // Opened from tab 0's art button; signIn then waits until free uses arrive.
        AIArtActivity art = TestSupport.openFrom(main, TestSupport.tab(main, 0), R.id.m_art_iv, AIArtActivity.class);
        signIn(art);
        // Styles must be loaded before the modes are switched, so that style mode has a style to
        // send.
        TestSupport.waitUntil(() -> ((GridView) art.findViewById(R.id.m_style_gv)).getCount() > 0);
        ((EditText) art.findViewById(R.id.m_input_et)).setText("福");
        click(art.findViewById(R.id.m_custom_tv));
        ((EditText) art.findViewById(R.id.m_idea_et)).setText("花开富贵");
        click(art.findViewById(R.id.m_create_tv));
        // Custom mode leaves the second field empty and puts the idea third; the last field is the
        // 1:1 ratio.
        assertEquals("福||花开富贵|1:1", waitNextActivity(art).getStringExtra("mode"));
        click(art.findViewById(R.id.m_style_tv));
        click(art.findViewById(R.id.m_create_tv));
        // Style mode sends the style's id and name in fields two and three instead of the idea.
        assertEquals("福|art1|国潮山水|1:1", waitNextActivity(art).getStringExtra("mode"));
    }

    @Test
    public void tutorialsListTheGroupsAndTheirTutorials() {
        MainActivity main = TestSupport.main();
        AIDrawCursesActivity curses = TestSupport.openFrom(main, TestSupport.tab(main, 1), R.id.m_curses_tv, AIDrawCursesActivity.class);
        RecyclerView groups = curses.findViewById(R.id.left_rv);
        assertTrue(groups.getAdapter().getItemCount() > 1);
        clickItem(groups, 1);
        // The selection line moves to row 1, and row 0's line must then be hidden.
        waitFrames(() -> groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.line_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line_iv).getVisibility());
        RecyclerView tutorials = curses.findViewById(R.id.right_rv);
        // The group at row 1 lists six tutorials, the second titled "如何写好描述词".
        assertEquals(6, tutorials.getAdapter().getItemCount());
        waitFrames(() -> tutorials.findViewHolderForAdapterPosition(1) != null);
        assertEquals("如何写好描述词", ((TextView) tutorials.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void drawResultIsSavedToTheGallery() {
        // TITLE carries a picture URL on the backend, and TEXT the prompt shown under it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIDrawResultActivity.class)
                .putExtra("TITLE", backend.baseUrl() + "/files/pic-64x64-3366ff-1.png").putExtra("TEXT", "海边的日落");
        AIDrawResultActivity result = Robolectric.buildActivity(AIDrawResultActivity.class, intent).setup().get();
        assertEquals("海边的日落", textOf(result, R.id.call_word_tv));
        click(result.findViewById(R.id.submit_gv));
        waitToast("文件已添加到相册");
        assertFalse(galleryNames().isEmpty());
    }

    @Test
    public void emptyPromptIsRefused() {
        AIDrawActivity draw = openDraw(0);
        click(draw.findViewById(R.id.text_image_generating_works));
        waitToast(draw.getString(R.string.painting_description_fillIn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No "1080" request from this device may reach the backend.
        assertTrue(backend.received("1080").stream().noneMatch(r -> r.device.equals(deviceOf(draw))));
    }

    @Test
    public void noReferencePictureIsRefused() throws Exception {
        AIDrawActivity draw = openDraw(1);
        ((EditText) draw.findViewById(R.id.image_image_describe_edit_view)).setText("改成水彩");
        click(draw.findViewById(R.id.image_image_generating_works));
        waitToast(draw.getString(R.string.reference_image_fillIn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No "upload" request from this device may have been sent.
        assertTrue(backend.received("upload").stream().noneMatch(r -> r.device.equals(deviceOf(draw))));

        File picked = picture(draw);
        pickReference(draw, picked);
        // Deleting the file after it was picked checks that the picture is tested for existence at
        // tap time.
        assertTrue(picked.delete()); // the picture is gone before the tap
        click(draw.findViewById(R.id.image_image_generating_works));
        waitToast("图片不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeIndexEventSwitchesTheDrawTab() throws Exception {
        AIDrawActivity draw = openDraw(0);
        // postHomeRefresh is private and is called by reflection on a new, unattached
        // HomeFragment2; the open draw screen's pager must move to page 1 in response.
        Method post = HomeFragment2.class.getDeclaredMethod("postHomeRefresh");
        post.setAccessible(true);
        post.invoke(new HomeFragment2());
        TestSupport.waitUntil(() -> ((ViewPager) draw.findViewById(R.id.draw_view_pager)).getCurrentItem() == 1);
    }

    // ---- helpers ----

    /** AIDrawActivity as the home buttons open it, signed in, with its styles and ratios loaded. */
    private AIDrawActivity openDraw(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIDrawActivity.class);
        // Index 0 gets no extra, so the intent matches the one sent for text-to-image.
        if (index != 0) {
            intent.putExtra("index", index);
        }
        AIDrawActivity draw = startDraw(intent);
        signIn(draw);
        // Index 0 shows the text-to-image style list; any other index shows the image-to-image
        // one.
        int styles = index == 0 ? R.id.text_image_style_list : R.id.image_image_style_list;
        waitFrames(() -> {
            RecyclerView list = draw.findViewById(styles);
            // Row 7 must be bound because tests tap that position.
            return list.getAdapter() != null && list.findViewHolderForAdapterPosition(7) != null;
        });
        return draw;
    }

    /**
     * Starts AIDrawActivity with its first layout pass right after onStart, as a device lays the
     * screen out before the styles request (sent at onStart) is answered.
     */
    private static AIDrawActivity startDraw(Intent intent) {
        // The activity is created, made visible and started, but not yet resumed.
        ActivityController<AIDrawActivity> controller = Robolectric.buildActivity(AIDrawActivity.class, intent).create().visible().start();
        View decor = controller.get().getWindow().getDecorView();
        DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
        // Measuring and laying out the decor view at full screen size gives the views their size
        // before postCreate and resume run.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        return controller.postCreate(null).resume().get();
    }

    /** Signs in as TestSupport does and waits for this account's free uses to reach the app. */
    private static void signIn(Activity activity) {
        TestSupport.login(activity);
        // Waits until more than zero free uses remain, so a test that draws at once does not meet
        // the no-free-uses path.
        TestSupport.waitUntil(() -> QuotaManager.getInstance().getRemaining() > 0);
    }

    private Intent squareIntent() {
        AIDrawData data = new AIDrawData();
        data.setId("s103");
        data.setPrompt("夜空下的海边灯塔");
        // The picture is a file the backend serves under /files/.
        data.setPic_url(backend.baseUrl() + "/files/pic-64x64-224488-1.png");
        return new Intent(RuntimeEnvironment.getApplication(), SquareActivity.class).putExtra("EXTRA_DRAW_STYLE_PIC", data);
    }

    /**
     * Returns the first fragment of the given type that the manager holds; if there is none, the
     * test fails with an AssertionError.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView listOf(HomeFragment2 home, int page) {
        List<Fragment> pages = new ArrayList<>();
        // The list is rebuilt on each poll and counts only list pages that have a view, so page
        // indexes those in manager order.
        TestSupport.waitUntil(() -> { // the child fragments hold Glide's too
            pages.clear();
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof AIDrawListFragment && f.getView() != null) {
                    pages.add(f);
                }
            }
            return pages.size() > page;
        });
        return pages.get(page).requireView().findViewById(R.id.ai_draw_list);
    }

    /** Picks the file in the image picker that the reference button opens. */
    private static void pickReference(AIDrawActivity draw, File file) {
        click(draw.findViewById(R.id.image_image_choice));
        Intent picker = shadowOf(draw).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<>();
        // Builds a Media entry for the file's path and name; the picker result goes back with
        // PickerConfig.RESULT_CODE and the list under "select_result".
        picked.add(new Media(file.getPath(), file.getName(), 0, 1, 0, 1, ""));
        shadowOf(draw).receiveResult(picker, PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", picked));
        // The chosen-image view turning visible shows that the result was taken.
        assertEquals(View.VISIBLE, draw.findViewById(R.id.show_choice_image).getVisibility());
    }

    /** The tab titles shown under the view. */
    private static List<String> tabTitles(View view) {
        List<String> titles = new ArrayList<>();
        // Depth-first: a view with id tab_title_tv adds its text, and other groups recurse into
        // their children in order, so titles come back in child order.
        if (view.getId() == R.id.tab_title_tv) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles.addAll(tabTitles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return titles;
    }

    private static void clickItem(RecyclerView list, int position) {
        // Waits for the row to be bound, since findViewHolderForAdapterPosition returns null for
        // rows not laid out.
        waitFrames(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent waitNextActivity(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes what it returns, so the first non-null intent is kept and
        // not polled over.
        TestSupport.waitUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    private BackendServer.Received last(String action) {
        List<BackendServer.Received> all = backend.received(action);
        // An empty list fails with the action in the message; otherwise the most recent request is
        // returned.
        assertFalse(action + " not received", all.isEmpty());
        return all.get(all.size() - 1);
    }

    private static JsonObject body(BackendServer.Received received) {
        return JsonParser.parseString(received.body).getAsJsonObject();
    }

    private static String deviceOf(Activity activity) {
        // This device id is what Received.device holds and what keys the backend's accounts.
        return com.my.aihhy.utils.Utils.getDeviceId(activity.getApplicationContext());
    }

    /** The newest of the signed-in user's works, as the backend lists them (1023). */
    private static JsonObject latestWork(Activity activity) {
        AtomicReference<String> data = new AtomicReference<>();
        // Sends action "1023" with an empty JSON body and waits for the success result; the answer
        // is parsed as a JSON array and its first element is returned.
        ChatSender.sendText(activity, "1023", "{}", new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                data.set(result);
            }
        });
        TestSupport.waitUntil(() -> data.get() != null);
        JsonArray works = JsonParser.parseString(data.get()).getAsJsonArray();
        return works.get(0).getAsJsonObject();
    }

    private static void assertServedPng(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // A PNG file starts with one signature byte followed by the letters PNG, so bytes 1 to
            // 3 are compared.
            byte[] head = in.readNBytes(4);
            assertEquals("PNG", new String(head, 1, 3, "ISO-8859-1"));
        }
    }

    private static File picture(Activity activity) throws Exception {
        // Each call uses the same name in the cache directory, so a new call overwrites the file.
        File file = new File(activity.getCacheDir(), "ref.png");
        // 64 by 48 pixels filled with one opaque colour; PNG is lossless, so the quality value of
        // 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366FF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
