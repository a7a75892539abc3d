/*
 * Robolectric tests that make works through the app's own screens and then check the works pager
 * under the Mine tab: its drawing and generated lists, the detail screen they open, deleting, the
 * collection grid, paging and a remade view. Most tests start with makeWorks, which collects a
 * square work, waits for the art-text request, opens MainActivity on the Mine tab and sends a
 * text-to-image task whose success posts a refresh on RxBus, so the drawing list fills. Each
 * activity built by open is kept in opened and torn down after the test. main is the MainActivity
 * that myWork, page, openedFrom and clickTab search. Requests are checked through the backend's
 * received log, keyed by action code, often by comparing a count taken before a step with the
 * count after it.
 */
package com.my.aihhy.jobs;

import static com.my.aihhy.TestSupport.click;
import static com.my.aihhy.TestSupport.find;
import static com.my.aihhy.TestSupport.galleryNames;
import static com.my.aihhy.TestSupport.textOf;
import static com.my.aihhy.TestSupport.waitFrames;
import static com.my.aihhy.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.main.SquareActivity;
import com.my.aihhy.aiui.activity.mine.WorkDetailsActivity;
import com.my.aihhy.aiui.activity.tools.CreatePictureActivity;
import com.my.aihhy.aiui.fragment.MineFragment2;
import com.my.aihhy.aiui.fragment.MyWorkFragment;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.AIDrawData;
import com.my.aihhy.network.bean.AIDrawParameters;
import com.my.aihhy.network.bean.DrawHistory;
import com.my.aihhy.network.bean.GenerateHistory;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * J21-J25: my works and collections. Each test first collects a square work (SquareActivity),
 * makes an art-text picture (CreatePictureActivity, 1086), opens the Mine tab and then draws a
 * picture from text (1080, through TaskApi as the text-to-image screen sends it).
 */
// a tall screen, so the works pager has room under the Mine tab's rows
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class WorksJobsTest {

    /**
     * The prompt of the drawing makeWorks sends; j21 expects it back in the detail intent and j23
     * on the detail screen.
     */
    private static final String PROMPT = "湖边的红色小屋";

    private BackendServer backend;
    /**
     * Every controller built by open, in the order built, so tearDown can pause, stop and destroy
     * each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by makeWorks or by a test that opens MainActivity itself; myWork, page, openedFrom and
     * the shadow intent checks read it, so they only work after one of those ran.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        // destroyed, so the lists of this test leave the event bus
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        TestSupport.closeWindows();
    }

    @Test
    public void j21_drawingHistoryShowsTheNewDrawingAndOpensIt() {
        makeWorks();
        RecyclerView draws = list(0, R.id.recycler_ai_draw_work);
        // Waits for exactly one drawing and for row 0 to be bound:
        // findViewHolderForAdapterPosition returns null until a layout pass has bound the row, and
        // the click below would then fail on null.
        waitFrames(() -> works(draws) == 1 && draws.findViewHolderForAdapterPosition(0) != null);
        click(draws.findViewHolderForAdapterPosition(0).itemView);

        // getNextStartedActivity takes the next intent main started, which here is the one from
        // the row tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PROMPT, ((DrawHistory) next.getSerializableExtra("WORK_DRAW_HISTORY")).getPrompt());
    }

    @Test
    public void j22_generatedWorksAreListedUnderTheirTypeTab() {
        makeWorks();
        clickTab("AI艺术字");
        // Tapping the AI艺术字 title moves the pager to index 1, the same index list(1, ...) reads.
        assertEquals(1, ((ViewPager) myWork().requireView().findViewById(R.id.my_work_view_pager)).getCurrentItem());
        RecyclerView art = list(1, R.id.recycler_ai_generate_work);
        waitFrames(() -> works(art) == 1 && art.findViewHolderForAdapterPosition(0) != null);
        clickTab("AI写真");
        RecyclerView portraits = list(2, R.id.recycler_ai_generate_work);
        // The AI写真 page at index 2 stays empty because makeWorks makes no work of that kind.
        assertEquals(0, works(portraits));
        // Passes if any 1025 body recorded so far carries aiType "5"; the order of requests does
        // not matter.
        assertTrue(backend.received("1025").stream().anyMatch(r -> r.body.contains("\"aiType\":\"5\"")));

        click(art.findViewHolderForAdapterPosition(0).itemView);
        GenerateHistory work = (GenerateHistory) shadowOf(main).getNextStartedActivity().getSerializableExtra("GENERATE_DRAW_HISTORY");
        assertEquals("4", work.getAiGenerateType());
        // The generated picture is served from the backend's /files/ path, so its URL starts with
        // the base URL plus "/files/".
        assertTrue(work.getUrl().startsWith(backend.baseUrl() + "/files/"));
    }

    @Test
    public void j23_detailShowsTheWorkAndDownloadsItToTheGallery() {
        makeWorks();
        // openedFrom taps the first drawing and returns the intent it started; open builds the
        // detail screen from that same intent.
        WorkDetailsActivity draw = open(WorkDetailsActivity.class, openedFrom(0, R.id.recycler_ai_draw_work));
        assertEquals(PROMPT, textOf(draw, R.id.show_draw_key_words));
        assertEquals("1/1", textOf(draw, R.id.show_work_pic_num));
        // The size text is two integers joined by x, as in "768x1024"; a colon would not match.
        assertTrue(textOf(draw, R.id.show_draw_size).matches("\\d+x\\d+"));
        click(draw.findViewById(R.id.work_details_download));
        waitToast("文件已添加到相册");

        clickTab("AI艺术字");
        WorkDetailsActivity art = open(WorkDetailsActivity.class, openedFrom(1, R.id.recycler_ai_generate_work));
        // The art-text detail hides its size row, unlike the drawing detail.
        assertEquals(View.GONE, art.findViewById(R.id.draw_size_layout).getVisibility());
        // Clears the toasts shown so far, so the wait below sees the second download's toast and
        // not the first one.
        ShadowToast.reset();
        click(art.findViewById(R.id.work_details_download));
        waitToast("文件已添加到相册");
        // Both downloads went to the gallery under names starting "ai_draw_", so exactly two such
        // names are expected.
        assertEquals(2, galleryNames().stream().filter(n -> n.startsWith("ai_draw_")).count());
    }

    @Test
    public void j24_deleteRemovesOneWorkOfEachKindFromTheLists() {
        makeWorks();
        // Deletes the only drawing through its detail screen; the list must then reach zero works.
        delete(openedFrom(0, R.id.recycler_ai_draw_work));
        RecyclerView draws = list(0, R.id.recycler_ai_draw_work);
        waitFrames(() -> works(draws) == 0);

        clickTab("AI艺术字");
        delete(openedFrom(1, R.id.recycler_ai_generate_work));
        RecyclerView art = list(1, R.id.recycler_ai_generate_work);
        waitFrames(() -> works(art) == 0);
        // The last 1027 body names the deleted art work by an imgid of "g" followed by digits.
        assertTrue(lastBody("1027").matches(".*\"imgid\":\"g\\d+\".*"));
    }

    @Test
    public void j24_deletingAWorkThatIsGoneFails() {
        makeWorks();
        Intent intent = openedFrom(0, R.id.recycler_ai_draw_work);
        // This detail screen is opened before the work is deleted through a second screen, so its
        // own delete below targets a work that no longer exists.
        WorkDetailsActivity stale = open(WorkDetailsActivity.class, intent);
        delete(intent);
        click(stale.findViewById(R.id.title_bar_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_delete));
        waitToast("删除失败");
    }

    @Test
    public void j25_collectedWorksListTheCollectionAndOpenTheSquare() {
        makeWorks();
        // signIn is false: makeWorks already signed in, so this second collection reuses that
        // session.
        collect("s101", "雪山脚下的湖泊，清晨的薄雾", false);
        clickTab("收藏");
        GridView grid = page(5).findViewById(R.id.m_work_gv);
        // Two works: s103 from makeWorks and s101 just collected; the assertion below shows s103
        // at position 0.
        waitFrames(() -> grid.getAdapter().getCount() == 2);
        // The latest collection request asks for the first page.
        assertTrue(lastBody("1094").contains("\"pageNo\":1"));

        // Builds row 0's view from the adapter and clicks it as position 0 with id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCollect", false));
        assertEquals("s103", ((AIDrawData) next.getSerializableExtra("EXTRA_DRAW_STYLE_PIC")).getId());
    }

    @Test
    public void moreWorksAreAskedPageByPageAndAFailedPageIsAskedAgain() {
        makeWorks();
        SmartRefreshLayout draws = page(0).findViewById(R.id.refresh_ai_draw_work);
        SmartRefreshLayout art = page(1).findViewById(R.id.refresh_ai_generate_work);
        // the backend forgets this device's sign-in, as a sign-out elsewhere does: the next pages fail
        sendJson("1166", "{}");
        // Each loadMore returns the body of the new request; page 2 is asked while the sign-in is
        // gone, so that page fails.
        assertTrue(loadMore(draws, "1095").contains("\"pageNo\":2"));
        assertTrue(loadMore(art, "1025").contains("\"page\":2"));
        // signed in again without the login event (which would reload the lists from page 1)
        sendJson("1209", "{\"authtype\":\"device\",\"authname\":\"" + Utils.getDeviceId(main) + "\"}");
        // Page 2 is asked again, not page 3, so a failed page does not move the page number on.
        assertTrue(loadMore(draws, "1095").contains("\"pageNo\":2"));
        assertTrue(loadMore(art, "1025").contains("\"page\":2"));
    }

    @Test
    public void myWorksKeepsItsSixPagesWhenItsViewIsMadeAgain() {
        main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.ai_mine_ll));
        MyWorkFragment works = myWork();
        TestSupport.remake(works);
        // After the fragment's view is remade, its pager adapter still reports all six pages.
        assertEquals(6, ((ViewPager) works.requireView().findViewById(R.id.my_work_view_pager)).getAdapter().getCount());
    }

    // ---- the works, made as a user makes them ----

    private void makeWorks() {
        // The first collection signs in, so the later steps run signed in.
        collect("s103", "夜空下的海边灯塔", true);

        // Counts the 1086 requests before the screen opens, so the wait below ends on a new
        // request and not on one from an earlier step.
        int made = backend.received("1086").size();
        // An empty path and TYPE_ART_TEXT make the screen build an art-text picture; the mode
        // string is passed just as the screen takes it.
        open(CreatePictureActivity.class, new Intent().putExtra("path", "").putExtra("type", CreatePictureActivity.TYPE_ART_TEXT)
                .putExtra("mode", "春天|1|金色|1024:1024"));
        TestSupport.waitUntil(() -> backend.received("1086").size() > made);

        // MainActivity is opened after the art-text request has reached the backend, and the Mine
        // tab is tapped so its works pager exists for list() below.
        main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.ai_mine_ll));

        // a drawing from text, sent as the text-to-image screen sends it, which then posts refresh_works
        AIDrawParameters params = new AIDrawParameters();
        params.setAiType("1");
        params.setPrompt(PROMPT);
        params.setResolution("768:1024");
        params.setStyleName("动漫");
        params.setStyles("2");
        // The task goes out through TaskApi.textToImage with the parameters as JSON, and its
        // onSuccess posts "refresh_works" under the "refresh" tag, which reloads the drawing list.
        new TaskApi().textToImage(main, GsonUtils.beanToJson(params), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                RxBus.get().post("refresh", new MediaItem("refresh_works"));
            }
        });
        RecyclerView draws = list(0, R.id.recycler_ai_draw_work);
        // Returns once at least one drawing is listed, so callers can rely on row 0 existing.
        TestSupport.waitUntil(() -> works(draws) > 0);
    }

    /** Collects a square work from its SquareActivity, signing in first with signIn. */
    private void collect(String id, String prompt, boolean signIn) {
        AIDrawData data = new AIDrawData();
        data.setId(id);
        data.setPrompt(prompt);
        data.setPic_url(backend.baseUrl() + "/files/pic-64x64-224488-1.png");
        // Counted before opening, so the wait below sees this screen's own 1165 request.
        int asked = backend.received("1165").size();
        SquareActivity square = open(SquareActivity.class, new Intent().putExtra("EXTRA_DRAW_STYLE_PIC", data));
        // the collect state that the screen asks for lands before the tap, as it does for a user
        TestSupport.waitUntil(() -> backend.received("1165").size() > asked);
        // A further 300 ms of wall-clock time after the request arrives gives the answer time to
        // be handled before the tap.
        long answered = System.currentTimeMillis() + 300;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > answered);
        if (signIn) {
            TestSupport.login(square);
        }
        ShadowToast.reset();
        // Setting the static lastClickTime to 0 keeps Utils' tap timing from dropping this tap
        // after an earlier one.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L); // the last tap was long ago
        click(square.findViewById(R.id.m_collect_ll));
        waitToast("收藏成功!");
    }

    private void delete(Intent detail) {
        WorkDetailsActivity details = open(WorkDetailsActivity.class, detail);
        ShadowToast.reset();
        click(details.findViewById(R.id.title_bar_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_delete));
        waitToast("删除成功");
        // A successful delete closes the detail screen.
        assertTrue(details.isFinishing());
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the caller's intent at the activity class; setup() drives the activity
        // through create, start and resume before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        return c.get();
    }

    private MyWorkFragment myWork() {
        // Finds MineFragment2 among main's fragments, then MyWorkFragment among its child
        // fragments, and returns the first match.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment2) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof MyWorkFragment) {
                        return (MyWorkFragment) child;
                    }
                }
            }
        }
        // Reached when the Mine tab has not been opened, so no MyWorkFragment is attached.
        throw new AssertionError("my works not shown");
    }

    /** The list of the works tab at the page index. */
    private RecyclerView list(int page, int id) {
        return page(page).findViewById(id);
    }

    /** The view of the works tab at the page index. */
    private View page(int page) {
        ViewPager pager = myWork().requireView().findViewById(R.id.my_work_view_pager);
        // Takes the fragment the pager adapter gives for the index and waits until it has a view,
        // since a page's view is made only after the pager lays it out.
        Fragment tab = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        TestSupport.waitUntil(() -> tab.getView() != null);
        return tab.requireView();
    }

    /** Taps the first work of a tab's list and returns the Intent it starts. */
    private Intent openedFrom(int page, int id) {
        RecyclerView list = list(page, id);
        // Waits for a bound first row for the same reason as in j21, then taps it.
        waitFrames(() -> works(list) > 0 && list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The works a list shows (not counting its empty view). */
    private static int works(RecyclerView list) {
        // Reads the adapter's data list; the cast fails if the list uses another adapter type.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private void clickTab(String title) {
        // find returns the view showing the title; walking up its parents reaches the
        // CommonPagerTitleView, which handles the tap.
        View view = find(myWork().requireView().findViewById(R.id.my_work_indicator), title);
        while (!(view instanceof CommonPagerTitleView)) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Pulls up a works list once its last pull has ended; the body of the page request it sends. */
    private String loadMore(SmartRefreshLayout list, String action) {
        int asked = backend.received(action).size();
        // waitUntil retries autoLoadMore until it returns true, that is, until the layout accepts
        // a new pull.
        TestSupport.waitUntil(list::autoLoadMore);
        // Then waits for a request newer than the count taken above, so the body returned belongs
        // to this pull.
        TestSupport.waitUntil(() -> backend.received(action).size() > asked);
        return lastBody(action);
    }

    private void sendJson(String action, String body) {
        // A one-element array lets the callback set the flag from inside the anonymous class.
        boolean[] done = {false};
        ChatSender.sendJson(main, action, body, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }
        });
        TestSupport.waitUntil(() -> done[0]);
    }

    private String lastBody(String action) {
        List<BackendServer.Received> all = backend.received(action);
        // The body of the latest request for the action; get throws if none was received.
        return all.get(all.size() - 1).body;
    }
}
