/*
 * Drives the Mine tab and the settings, about, help, feedback and bills screens under Robolectric
 * as a user would. It checks toasts, started intents, files on disk and the requests the test
 * backend received. Screens are chained through open, which is fed the intent the previous screen
 * just started (next), so each test follows the app's own navigation. click performs the click and
 * then drains the main looper, so posted work and dialogs have run before any assertion. setUp
 * clears the user singleton and the static id so that one test's login is not seen by the next.
 */
package com.my.aihhy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.my.aihhy.R;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.GuideActivity;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.mine.AboutActivity;
import com.my.aihhy.aiui.activity.mine.BillsActivity;
import com.my.aihhy.aiui.activity.mine.ContactActivity;
import com.my.aihhy.aiui.activity.mine.FeedBackActivity;
import com.my.aihhy.aiui.activity.mine.HelpActivity;
import com.my.aihhy.aiui.activity.mine.SetActivity;
import com.my.aihhy.aiui.activity.mine.UnregisterActivity;
import com.my.aihhy.aiui.fragment.MineFragment2;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.user.pay.Result;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import backend.BackendServer;

/** J31-J33: settings, about, and the Mine tab's service, report and bills buttons. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Runs before every test and before any activity is built, so screens created later find the
     * backend and the granted permissions already in place.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.grantPermissions();
        // a fresh device: no profile is carried over from an earlier test
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        // The id is a static field outside the instance, so nulling the singleton alone would
        // leave the old id in place.
        UserManager.userId = "";
    }

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Test
    public void j31_settingsClearCacheUnregisterLogOutReset() throws IOException {
        MainActivity main = openMain();
        TestSupport.login(main);
        click(mine(main), R.id.m_set_iv);
        ActivityController<SetActivity> set = open(SetActivity.class, next(main));
        View rows = set.get().getWindow().getDecorView();

        // Seeds one empty file in each of four app folders. The clear must remove the conf, image
        // and music files but keep the tmp one, which only the reset at the end removes.
        File conf = file(CommonConfig.getConfPath() + "a.json"), image = file(CommonConfig.getImagePath() + "b.png");
        File music = file(CommonConfig.getMusicPath() + "c.mp3"), tmp = file(CommonConfig.getTmpPath() + "d.txt");
        click(rows, R.id.m_clear_ll);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertEquals("清除缓存成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(conf.exists() || image.exists() || music.exists());
        // The bundled diamond.mp3 must still exist with content after the music folder is cleared.
        assertTrue(tmp.exists() && new File(CommonConfig.getMusicPath(), "diamond.mp3").length() > 0);

        click(rows, R.id.m_unregister_ll);
        UnregisterActivity unregister = open(UnregisterActivity.class, next(main)).get();
        click(unregister.getWindow().getDecorView(), R.id.m_confirm_tv);
        // Unregistering finishes the screen asynchronously, so the test waits for it before
        // counting the requests the backend received.
        TestSupport.waitUntil(unregister::isFinishing);
        assertEquals(1, backend().received("1303").size());
        assertFalse(UserManager.getInstance().isLogin());
        // Pausing and resuming makes the screen read the login state again, so the log-out row's
        // visibility reflects the unregister.
        set.pause().resume();
        assertEquals(View.GONE, rows.findViewById(R.id.m_out_login_tv).getVisibility());

        TestSupport.login(main);
        set.pause().resume();
        click(rows, R.id.m_out_login_tv);
        assertTrue(set.get().isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", UserManager.getInstance().name);
        // The log-out request is still in flight after the screen finishes, so it is polled for
        // rather than asserted at once.
        TestSupport.waitUntil(() -> !backend().received("1166").isEmpty());

        // A fresh SetActivity is built from an empty intent, because the previous one finished
        // when logging out.
        SetActivity again = open(SetActivity.class, new Intent()).get();
        click(again.getWindow().getDecorView(), R.id.m_reset_ll);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertFalse(tmp.exists());
        assertEquals(GuideActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid())); // what the process held goes with it
    }

    @Test
    public void j32_aboutShowsVersionPoliciesAndContact() {
        SetActivity set = open(SetActivity.class, new Intent()).get();
        click(set.getWindow().getDecorView(), R.id.m_about_ll);
        AboutActivity about = open(AboutActivity.class, next(set)).get();
        View root = about.getWindow().getDecorView();
        assertEquals("版本号：" + Utils.getVersionName(), ((TextView) root.findViewById(R.id.m_version_num_tv)).getText().toString());
        click(root, R.id.m_version_ll);
        assertEquals("已是最新版!", ShadowToast.getTextOfLatestToast());
        // The channel toast is expected only once the logo has been tapped three times in a row.
        for (int i = 0; i < 3; i++) {
            click(root, R.id.logo);
        }
        assertEquals("official", ShadowToast.getTextOfLatestToast()); // the channel
        click(root, R.id.m_privacy_ll);
        HelpActivity privacy = open(HelpActivity.class, next(about)).get();
        // The privacy row reuses HelpActivity, and its WebView must have loaded exactly the URL
        // that Utils.getPricacyUrl returns.
        assertEquals(Utils.getPricacyUrl(), shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        click(root, R.id.m_contact_ll);
        ContactActivity contact = open(ContactActivity.class, next(about)).get();
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.m_title_tv)).getText().toString());
        // For the contact page only the scheme of the loaded URL is checked, not the full address.
        assertTrue(shadowOf((WebView) contact.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void j33_customerServiceReportAndBillsFromTheMineTab() {
        MainActivity main = openMain();
        View mine = mine(main);
        // The Mine view is fetched before login, and the test relies on it staying the same view
        // after login.
        TestSupport.login(main);
        click(mine, R.id.m_kefu_iv);
        HelpActivity service = open(HelpActivity.class, next(main)).get();
        assertEquals("联系客服", ((TextView) service.findViewById(R.id.m_title_tv)).getText().toString());

        click(mine, R.id.m_jubao_iv);
        FeedBackActivity report = open(FeedBackActivity.class, next(main)).get();
        ((TextView) report.findViewById(R.id.m_content_et)).setText("这幅作品含有不当内容");
        ((TextView) report.findViewById(R.id.m_contact_et)).setText("13800000000");
        click(report.getWindow().getDecorView(), R.id.m_submit_tv);
        TestSupport.waitUntil(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The submitted text must appear in the body of the first report request.
        assertTrue(backend().received("1302").get(0).body.contains("这幅作品含有不当内容"));

        // Places an order straight through the pay helper, with no button involved. Waiting for
        // the backend to receive it makes sure the order exists before the bills screen loads its
        // list.
        Result.getInstance(main).pay("vip_year", "1", 168, 298, 1, main);
        TestSupport.waitUntil(() -> !backend().received("1144").isEmpty());
        click(mine, R.id.m_consume_iv);
        BillsActivity bills = open(BillsActivity.class, next(main)).get();
        ListView list = bills.findViewById(R.id.m_list_lv);
        // The bills adapter is set only after the list arrives from the backend, so the test waits
        // for it before counting rows.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        String row = list.getAdapter().getItem(0).toString();
        // The row's text is passed as the failure message, so a wrong row shows what it actually
        // held.
        assertTrue(row, row.contains("vip_year") && row.contains("168") && row.contains("未支付"));
    }

    @Test
    public void emptyReportIsNotSent() {
        FeedBackActivity report = open(FeedBackActivity.class, new Intent()).get();
        click(report.getWindow().getDecorView(), R.id.m_submit_tv);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(backend().received("1302").isEmpty());
    }

    // ---- helpers ----

    private static BackendServer backend() {
        return TestSupport.backend();
    }

    private static MainActivity openMain() {
        // setup() runs the full create, start and resume, then the Mine tab is tapped so its
        // fragment view exists for mine().
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.ai_mine_ll);
        return main;
    }

    /** The Mine tab's view (MainActivity tab 3). */
    private static View mine(MainActivity main) {
        // Searches the attached fragments by type rather than by index. The test fails at once if
        // the Mine fragment is not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment2) {
                return f.requireView();
            }
        }
        throw new AssertionError("Mine tab not shown");
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setClass replaces any component in the intent with the requested type while keeping its
        // extras. Because of that, an intent taken from next() or a plain new Intent() both work.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    private static Intent next(Activity from) {
        // Takes the oldest started intent that has not yet been read, so calls in a row return
        // successive starts. It returns null if nothing was started, and open then fails on that
        // null.
        return shadowOf(from).getNextStartedActivity();
    }

    private static File file(String path) throws IOException {
        File f = new File(path);
        // Parent folders are created first. createNewFile leaves an existing file as it is, so
        // seeding the same path twice does no harm.
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, such as dialogs, toasts and
        // handler work, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
