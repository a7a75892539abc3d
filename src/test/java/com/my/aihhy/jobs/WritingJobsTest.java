/*
 * Robolectric tests for the writing screens reached from the main screen's draw tab (articles,
 * continuing, summaries, keywords, simplified and traditional text, poetry), the template tabs,
 * photo cropping, the H5 page's JavaScript bridge, the streaming chat adapter and the AI drawing
 * page. Most tests follow one pattern: tap with empty input for the toast, sign in through login,
 * enter a flagged word for the sensitive-word dialog, then send valid text and check the result
 * and the copy button. The type and click helpers idle the main looper after each step, so posted
 * work has run before the next line checks anything. Three tests point the aihhy.backend system
 * property at an address with nothing listening, so requests fail, and restore it afterwards.
 * Native graphics mode gives real bitmaps, which picture needs to write a PNG.
 */
package com.my.aihhy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.my.aihhy.R;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.CreaterActivity;
import com.my.aihhy.aiui.activity.CropActivity;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.ResultShowActivity;
import com.my.aihhy.aiui.activity.main.ChangeTextActivity;
import com.my.aihhy.aiui.activity.main.ContinueActivity;
import com.my.aihhy.aiui.activity.main.CreateActivity;
import com.my.aihhy.aiui.activity.main.ExtractWordActivity;
import com.my.aihhy.aiui.activity.main.PoetryActivity;
import com.my.aihhy.aiui.activity.main.SummaryActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.activity.produce.ProduceActivity;
import com.my.aihhy.aiui.adapter.draw.ChatStreamAdapter;
import com.my.aihhy.aiui.adapter.draw.PrivateSortAdapter;
import com.my.aihhy.aiui.fragment.AiDrawFragment;
import com.my.aihhy.aiui.fragment.CreaterFragment;
import com.my.aihhy.network.bean.StreamInfo;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/** J34-J41 and the poetry and AI drawing pages, run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WritingJobsTest {

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
    }

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Test
    public void j34_templateFromTheCreaterTabsToTheResult() {
        MainActivity host = TestSupport.main();
        CreaterFragment creater = creater(host);
        // The 全部 page's grid lists nine templates.
        assertEquals(9, allTemplates(creater).getAdapter().getCount());
        type(creater.requireView(), R.id.search_et, "作文");
        AdapterView<?> found = creater.requireView().findViewById(R.id.search_sort_gv);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        // Takes every intent the main screen had already started, so the next one read is the one
        // from the search result tap.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the main screen opened by itself is not this job's
        }
        // Clicks the only search result at position 0; no row view is passed.
        found.performItemClick(null, 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CreaterActivity.class.getName(), next.getComponent().getClassName());

        CreaterActivity form = open(CreaterActivity.class, next);
        click(form, R.id.m_create_tv);
        // Empty input is rejected with a toast before any sign-in.
        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());
        login(form);
        type(form, R.id.m_input_et, "赌博");
        click(form, R.id.m_create_tv);
        // waitUntil polls dialogText until the flagged-content dialog shows.
        TestSupport.waitUntil(() -> dialogText().contains("创作内容违规"));
        type(form, R.id.m_input_et, "春天的校园");
        click(form, R.id.m_create_tv);
        // peekNextStartedActivity waits without taking the intent, so getNextStartedActivity below
        // still gets it.
        TestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent show = shadowOf(form).getNextStartedActivity();
        assertTrue(show.getStringExtra("result").contains("春天的校园"));
        // The 1009 request log, as a string, contains promptId "4" for the template picked.
        assertTrue(backend().received("1009").toString().contains("\"promptId\":\"4\""));

        ResultShowActivity result = open(ResultShowActivity.class, show);
        assertCopied(result, R.id.m_copy, show.getStringExtra("result"));
    }

    @Test
    public void j35_articleFromARequirement() {
        CreateActivity activity = fromDrawTab(R.id.m_article_tv, CreateActivity.class);
        click(activity, R.id.m_create_tv);
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        login(activity);
        // assertFlagged types a flagged phrase, waits for the dialog and dismisses it; the input
        // is overwritten on the next line.
        assertFlagged(activity, R.id.m_input_et, R.id.m_create_tv);
        type(activity, R.id.m_input_et, "写一篇关于春天的文章");
        click(activity, R.id.m_create_tv);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.m_create_ll).getVisibility() == View.VISIBLE);
        String text = text(activity, R.id.m_result_tv);
        assertTrue(text.contains("写一篇关于春天的文章"));
        assertCopied(activity, R.id.m_copy_tv, text);
    }

    @Test
    public void j36_continueAText() {
        ContinueActivity activity = fromDrawTab(R.id.m_continue_tv, ContinueActivity.class);
        click(activity, R.id.m_create_tv);
        assertEquals("请输入您的文本内容!", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.m_input_et, "小明走进了森林");
        type(activity, R.id.m_size_et, "700");
        click(activity, R.id.m_create_tv);
        // 700 is over the 600-character limit the toast names, so nothing is sent.
        assertEquals("续写字数最多600字!", ShadowToast.getTextOfLatestToast());
        login(activity);
        // The accepted size, 100, is the length the result must have below.
        type(activity, R.id.m_size_et, "100");
        assertFlagged(activity, R.id.m_input_et, R.id.m_create_tv);
        type(activity, R.id.m_input_et, "小明走进了森林");
        click(activity, R.id.m_create_tv);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.m_create_ll).getVisibility() == View.VISIBLE);
        String text = text(activity, R.id.m_result_tv);
        // The returned text has exactly the requested 100 characters.
        assertEquals(100, text.length());
        assertCopied(activity, R.id.m_copy_tv, text);
    }

    @Test
    public void j37_summariseAText() {
        SummaryActivity activity = fromDrawTab(R.id.m_summary_tv, SummaryActivity.class);
        // On this screen m_summary_tv is the submit button, the same id as the entry that opened
        // it on the draw tab.
        click(activity, R.id.m_summary_tv);
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        login(activity);
        assertFlagged(activity, R.id.m_input_et, R.id.m_summary_tv);
        type(activity, R.id.m_input_et, "今天天气很好，我们去公园散步。公园里的花都开了。");
        click(activity, R.id.m_summary_tv);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.m_summary_ll).getVisibility() == View.VISIBLE);
        String summary = text(activity, R.id.m_summary_txt_tv);
        assertTrue(summary.startsWith("今天天气很好"));
        assertCopied(activity, R.id.m_copy_summary_tv, summary);
    }

    @Test
    public void j38_extractKeywords() {
        ExtractWordActivity activity = fromDrawTab(R.id.m_extract_tv, ExtractWordActivity.class);
        // Copying before any extraction gives a toast instead of copying.
        click(activity, R.id.m_copy_tv);
        assertEquals("请先提取关键词!", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.m_extract_tv);
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        login(activity);
        assertFlagged(activity, R.id.m_input_et, R.id.m_extract_tv);
        type(activity, R.id.m_input_et, "人工智能 改变 生活，人工智能 改变 世界");
        click(activity, R.id.m_extract_tv);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.m_compare_ll).getVisibility() == View.VISIBLE);
        ListView list = activity.findViewById(R.id.m_compare_lv);
        assertTrue(list.getAdapter().getCount() > 0);
        click(activity, R.id.m_copy_tv);
        // The clipboard holds the extracted keywords, which include 人工 from the typed text.
        assertTrue(ClipboardUtil.getInstance(activity).getText().contains("人工"));
    }

    @Test
    public void j39_simplifiedAndTraditional() {
        ChangeTextActivity activity = fromDrawTab(R.id.m_change_tv, ChangeTextActivity.class);
        click(activity, R.id.m_simple_tv);
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.m_copy_tv);
        assertEquals("转换文案为空!", ShadowToast.getTextOfLatestToast());
        login(activity);
        assertFlagged(activity, R.id.m_input_et, R.id.m_complicated_tv);
        type(activity, R.id.m_input_et, "简体中文的转换");
        // m_complicated_tv converts to traditional characters and m_simple_tv back to simplified;
        // both write into m_change_tv.
        click(activity, R.id.m_complicated_tv);
        TestSupport.waitUntil(() -> "簡體中文的轉換".equals(text(activity, R.id.m_change_tv)));
        type(activity, R.id.m_input_et, "簡體中文");
        click(activity, R.id.m_simple_tv);
        TestSupport.waitUntil(() -> "简体中文".equals(text(activity, R.id.m_change_tv)));
        assertCopied(activity, R.id.m_copy_tv, "简体中文");
    }

    @Test
    public void j40_cropAPhotoAndReadItIntoTheScreenThatAsked() throws Exception {
        ChangeTextActivity asker = fromDrawTab(R.id.m_change_tv, ChangeTextActivity.class);
        login(asker);
        boolean[] loaded = {false};
        // The VIP info is loaded and its callback awaited before the photo entry is tapped.
        AccountManager.getInstance().loadVipInfo(() -> loaded[0] = true);
        TestSupport.waitUntil(() -> loaded[0]);
        click(asker, R.id.photo_fetch_ll);
        Intent pick = shadowOf(asker).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Media> chosen = new ArrayList<>();
        // The chosen Media points at the PNG written by picture().
        chosen.add(new Media(picture(), "page.png", 0, 1, 0, 1, ""));
        // Delivers the picker's answer as a select_result list with the picker's result code; the
        // screen then starts CropActivity.
        shadowOf(asker).receiveResult(pick, PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", chosen));
        Intent crop = shadowOf(asker).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());

        Utils.createDirectory();
        CropActivity cropper = open(CropActivity.class, crop);
        // One right rotation turns the 320x240 picture into 240x320, the size the recognised text
        // reports below.
        click(cropper, R.id.m_right_rotate_ll);
        click(cropper, R.id.m_confirm_iv);
        TestSupport.waitUntil(cropper::isFinishing);
        assertTrue(text(asker, R.id.m_input_et).startsWith("识别结果：一张240x320的图片"));

        // A path with no file makes the crop fail with a toast.
        CropActivity broken = open(CropActivity.class, new Intent().putExtra("imagePath", "/nowhere.png"));
        click(broken, R.id.m_confirm_iv);
        assertEquals("裁切失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writingScreensLetTheUserGoOnWhenTheFreeUsesAreSpent() {
        ContinueActivity continuing = fromDrawTab(R.id.m_continue_tv, ContinueActivity.class);
        login(continuing);
        // Three sends with left 2, 1, 0; each waits until the remaining count equals left and the
        // result shows the text typed, for example 第2段 with 2 left.
        for (int left = 2; left >= 0; left--) {
            type(continuing, R.id.m_input_et, "第" + left + "段");
            click(continuing, R.id.m_create_tv);
            // Copied into an effectively final local for the lambda.
            int shown = left;
            TestSupport.waitUntil(() -> QuotaManager.getInstance().getRemaining() == shown && text(continuing, R.id.m_result_tv).contains("第" + shown + "段"));
        }
        MainActivity host = TestSupport.main();
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }
        allTemplates(creater(host)).performItemClick(null, 1, 1); // 工作周报
        CreaterActivity template = open(CreaterActivity.class, shadowOf(host).getNextStartedActivity());
        // Three screens, two texts each: with the free uses spent every tap shows trial_procedure,
        // starts VipCenterActivity and leaves no spinner dialog showing.
        for (Activity screen : new Activity[] {fromDrawTab(R.id.m_article_tv, CreateActivity.class), continuing, template}) {
            for (String text : new String[] {"春天", "夏天"}) {
                type(screen, R.id.m_input_et, text);
                click(screen, R.id.m_create_tv);
                assertEquals(screen.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
                assertEquals(VipCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void writingScreensCloseTheirSpinnerWhenTheCheckFails() {
        // Four screens are opened first, and one sign-in before the network goes covers all of
        // them.
        Activity[] screens = {fromDrawTab(R.id.m_article_tv, CreateActivity.class), fromDrawTab(R.id.m_continue_tv, ContinueActivity.class),
                fromDrawTab(R.id.m_summary_tv, SummaryActivity.class), fromDrawTab(R.id.m_extract_tv, ExtractWordActivity.class)};
        // The submit button of each screen, in the same order as screens.
        int[] buttons = {R.id.m_create_tv, R.id.m_create_tv, R.id.m_summary_tv, R.id.m_extract_tv};
        login(screens[0]);
        // Kept so the finally block can restore it.
        String backend = System.getProperty("aihhy.backend");
        try {
            System.setProperty("aihhy.backend", "http://127.0.0.1:1"); // the network is gone
            for (int i = 0; i < screens.length; i++) {
                type(screens[i], R.id.m_input_et, "春天的校园");
                ShadowToast.reset();
                click(screens[i], buttons[i]);
                // Each screen's check fails with this toast; the toast is reset before each tap so
                // the wait sees this screen's toast.
                TestSupport.waitToast("检测失败,请重试或者联系客服");
                assertFalse(screens[i].getClass().getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            System.setProperty("aihhy.backend", backend);
        }
    }

    @Test
    public void summaryAndKeywordsCloseTheirSpinnerWhenTheNetworkGoesAfterTheCheck() throws InterruptedException {
        Activity[] screens = {fromDrawTab(R.id.m_summary_tv, SummaryActivity.class), fromDrawTab(R.id.m_extract_tv, ExtractWordActivity.class)};
        int[] buttons = {R.id.m_summary_tv, R.id.m_extract_tv};
        login(screens[0]);
        String backend = System.getProperty("aihhy.backend");
        for (int i = 0; i < screens.length; i++) {
            type(screens[i], R.id.m_input_et, "春天的校园");
            int checks = backend().received("1212").size();
            // performClick without the helper's idle, so the main looper has not yet handled the
            // check's answer.
            screens[i].findViewById(buttons[i]).performClick();
            // Polls for up to 20 s until a new 1212 request has reached the backend.
            for (long end = System.currentTimeMillis() + 20000; backend().received("1212").size() == checks && System.currentTimeMillis() < end; ) {
                Thread.sleep(10); // the main looper waits: the check's answer is handled after the network goes
            }
            // The address is switched off after the check request was sent but before its answer
            // is handled, so the request that follows it fails.
            System.setProperty("aihhy.backend", "http://127.0.0.1:1");
            try {
                // The spinner must still close; the address is restored even if this wait fails.
                TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            } finally {
                System.setProperty("aihhy.backend", backend);
            }
        }
    }

    @Test
    public void templatesKeepTheirPagesAndSearchWhenTheirViewsAreMadeAgain() {
        CreaterFragment creater = creater(TestSupport.main());
        ViewPager pager = creater.requireView().findViewById(R.id.viewpager);
        Fragment hot = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2); // 热门
        int shown = grid(hot).getCount();
        // Rebuilding the 热门 page's view keeps the number of templates it showed.
        TestSupport.remake(hot);
        assertEquals(shown, grid(hot).getCount());
        type(creater.requireView(), R.id.search_et, "作文");
        // The search is cleared before the remake, so the remade view starts with an empty search
        // box.
        type(creater.requireView(), R.id.search_et, "");
        TestSupport.remake(creater);
        pager = creater.requireView().findViewById(R.id.viewpager);
        // The remade template pager has ten pages.
        assertEquals(10, pager.getAdapter().getCount());
        type(creater.requireView(), R.id.search_et, "作文");
        AdapterView<?> found = creater.requireView().findViewById(R.id.search_sort_gv);
        assertEquals(1, found.getAdapter().getCount());
    }

    @Test
    public void streamReplyTypesEveryChunkAndStopsOnReset() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only checks that setData(null) is accepted without an exception.
        new PrivateSortAdapter(host).setData(null);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        ChatStreamAdapter chat = new ChatStreamAdapter(host);
        // One assistant message with empty content, for the chunks to be typed into.
        chat.setData(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"role\":\"assistant\",\"content\":\"\"}", StreamInfo.class))));
        list.setAdapter(chat);
        boolean[] done = {false};
        // The callback sets done once the queued content has been typed out.
        chat.setStreamCallback(() -> done[0] = true);
        chat.addContent("好", 0);
        chat.addContent("好", 0);
        TestSupport.waitFrames(() -> done[0]);
        // Both chunks are appended in order, giving 好好.
        assertEquals("好好", chat.getItem(0).getContent());

        TextView typed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv);
        chat.reset();
        chat.addContent("春天", 0);
        // After reset, 春天 starts typing; the wait ends once 春 shows, then reset stops the rest, so
        // 天 never appears.
        TestSupport.waitFrames(() -> "好好春".equals(typed.getText().toString()));
        chat.reset();
        done[0] = false;
        chat.addContent("夏", 0);
        TestSupport.waitFrames(() -> done[0]);
        // One more second of looper time shows nothing else is typed: the text is 好好春夏.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("好好春夏", typed.getText().toString());
    }

    @Test
    public void j41_h5PageThroughTheJsBridge() {
        Intent intent = new Intent().putExtra("title", "H5创作").putExtra("url", "https://h5.example/create");
        ProduceActivity activity = open(ProduceActivity.class, intent);
        assertEquals("H5创作", text(activity, R.id.m_title_tv));
        WebView web = activity.findViewById(R.id.webView);
        // The bridge registered on the WebView under the name aixzObj.
        ProduceActivity.JavascriptBridge bridge = (ProduceActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("aixzObj");
        login(activity);
        // Signed in, checkIsVip answers the page by loading javascript:h5Vip(true).
        bridge.checkIsVip();
        idle();
        assertEquals("javascript:h5Vip(true)", shadowOf(web).getLastLoadedUrl());
        bridge.checkWords("一个赌博的故事", 1);
        TestSupport.waitUntil(() -> dialogText().contains("检测到敏感词赌博，"));
        // Clean text gets getAixzContent with the same second argument, 1.
        bridge.checkWords("春天的诗", 1);
        TestSupport.waitUntil(() -> "javascript:getAixzContent(1)".equals(shadowOf(web).getLastLoadedUrl()));
        bridge.getCreateResult("春风又绿江南岸");
        TestSupport.waitUntil(() -> "javascript:showCreateResult()".equals(shadowOf(web).getLastLoadedUrl()));
        bridge.getUserInfo();
        idle();
        // getUserInfo answers with isBanUser('0').
        assertEquals("javascript:isBanUser('0')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void poetryFromAKeyword() {
        PoetryActivity activity = fromDrawTab(R.id.m_poetry_tv, PoetryActivity.class);
        click(activity, R.id.m_create_tv);
        assertEquals("请输入关键词!", ShadowToast.getTextOfLatestToast());
        login(activity);
        // The flagged phrase goes into the keyword field here, not m_input_et.
        assertFlagged(activity, R.id.m_key_et, R.id.m_create_tv);
        type(activity, R.id.m_key_et, "月亮");
        type(activity, R.id.m_input_et, "思念家乡");
        click(activity, R.id.m_create_tv);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.m_create_ll).getVisibility() == View.VISIBLE);
        String poem = text(activity, R.id.m_result_tv);
        assertTrue(poem.contains("月亮") && poem.contains("思念家乡"));
        assertCopied(activity, R.id.m_copy_tv, poem);
    }

    @Test
    public void aiDrawPageSubmitsAPrompt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AiDrawFragment page = new AiDrawFragment();
        // commitNow attaches the fragment at once, so its view exists after the idle below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        View root = page.requireView();
        click(root, R.id.submit_gv);
        assertEquals("请输入画面描述", ShadowToast.getTextOfLatestToast());
        login(host);
        RecyclerView examples = root.findViewById(R.id.example_rv);
        // One second of looper time lets the example list load and lay out its first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the first example copies its text into the input.
        examples.getChildAt(0).performClick();
        assertEquals("一只在雪地里奔跑的小狐狸，水彩风格", ((TextView) root.findViewById(R.id.input_et)).getText().toString());
        click(root, R.id.submit_gv);
        TestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The 1080 request carries the resolution 1024:1024.
        assertTrue(backend().received("1080").toString().contains("1024:1024"));
    }

    // ---- helpers ----

    private static BackendServer backend() {
        return TestSupport.backend();
    }

    /** The writing templates below the draw tab's entries. */
    private static CreaterFragment creater(MainActivity main) {
        // Tab 1 of the main screen holds the templates' container, and its first child view
        // belongs to the CreaterFragment.
        ViewGroup below = TestSupport.tab(main, 1).findViewById(R.id.m_creater_fl);
        return FragmentManager.findFragment(below.getChildAt(0));
    }

    /** The grid of the templates' first tab, 全部. */
    private static AdapterView<?> allTemplates(CreaterFragment creater) {
        ViewPager pager = creater.requireView().findViewById(R.id.viewpager);
        Fragment all = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        return all.requireView().findViewById(R.id.m_sort_gv);
    }

    private static AdapterView<?> grid(Fragment sort) {
        return sort.requireView().findViewById(R.id.m_sort_gv);
    }

    /** The screen that the draw tab's entry opens. */
    private static <T extends Activity> T fromDrawTab(int entry, Class<T> cls) {
        MainActivity main = TestSupport.main();
        return TestSupport.openFrom(main, TestSupport.tab(main, 1), entry, cls);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        TestSupport.backend();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Signs in and waits for the free uses to be read. */
    private static void login(Activity activity) {
        TestSupport.login(activity);
        // Returns only once a positive remaining count has been read, so tests that count free
        // uses start from a known value.
        TestSupport.waitUntil(() -> QuotaManager.getInstance().getRemaining() > 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        // performClick then idle, so work the click posts has run before the caller checks a toast
        // or dialog.
        root.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A flagged word in the input gets the screen's sensitive-word message. */
    private static void assertFlagged(Activity activity, int inputId, int buttonId) {
        type(activity, inputId, "关于赌博的内容");
        click(activity, buttonId);
        TestSupport.waitUntil(() -> dialogText().contains("检测到敏感词"));
        // Dismissed so the latest-dialog checks that follow start from no showing dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void assertCopied(Activity activity, int copyId, String expected) {
        click(activity, copyId);
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(expected, ClipboardUtil.getInstance(activity).getText());
    }

    /** The texts of the latest dialog shown. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog shows, so waits on dialogText keep polling.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            // Walks the view tree depth first, so texts are joined in view order, one per line.
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** A 320x240 picture of text, as the user would photograph it. */
    private static String picture() throws Exception {
        // A white 320x240 bitmap; createTempFile gives a fresh file and the caller gets its
        // absolute path.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
