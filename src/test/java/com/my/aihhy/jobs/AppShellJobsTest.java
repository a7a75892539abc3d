/*
 * Drives the app shell under Robolectric against the BackendServer that TestSupport.backend()
 * provides. The first test goes from GuideActivity into MainActivity, checks its four tabs, and
 * checks that the draw tab's entries and the tool grid open their screens. The second asks for
 * all-files storage access and completes it through PermissionActivity and the settings result.
 * Both tests reach MainActivity through startMain, which leaves storage access ungranted and
 * dismisses the invalid-version dialog before returning. closeWindows runs after each test, so
 * what one test leaves open is not scanned by the next.
 */
package com.my.aihhy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.my.aihhy.TestSupport.allFilesAccess;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.my.aihhy.R;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.GuideActivity;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.PermissionActivity;
import com.my.aihhy.aiui.activity.draw.AIAlbumActivity;
import com.my.aihhy.aiui.activity.draw.AIArtActivity;
import com.my.aihhy.aiui.activity.draw.AIComicActivity;
import com.my.aihhy.aiui.activity.tools.PicRemoveWMActivity;
import com.my.aihhy.aiui.activity.tools.PictureToHighActivity;
import com.my.aihhy.aiui.activity.tools.ProductImageActivity;
import com.my.aihhy.aiui.activity.tools.PuzzleActivity;
import com.my.aihhy.aiui.activity.tools.VideoCompressActivity;
import com.my.aihhy.aiui.activity.tools.VideoRemoveWMActivity;
import com.my.aihhy.aiui.activity.tools.VideoSpeedChangeActivity;
import com.my.aihhy.aiui.adapter.PagerAdapter;
import com.my.aihhy.aiui.fragment.AIEffectsFragment;
import com.my.aihhy.aiui.fragment.DrawCreateFragment;
import com.my.aihhy.aiui.fragment.HomeFragment2;
import com.my.aihhy.aiui.fragment.MineFragment2;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** J1 (guide, main tabs) and J2 (the permission screen), run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppShellJobsTest {

    @After
    public void closeWindows() {
        // Runs after every test, so a dialog one test leaves showing cannot be matched by
        // startMain's scan in the next test.
        TestSupport.closeWindows();
    }

    @Test
    public void j1_guideOpensTheMainScreenAndItsFourTabs() {
        TestSupport.backend();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide is tapped only once its banner view exists.
        TestSupport.waitUntil(() -> guide.findViewById(R.id.m_banner_iv) != null);
        guide.findViewById(R.id.m_next_tv).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so this is the intent
        // later handed to startMain.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        MainActivity main = startMain(next);
        ViewPager pager = main.findViewById(R.id.viewpager);
        PagerAdapter tabs = (PagerAdapter) pager.getAdapter();
        Class<?>[] expected = {HomeFragment2.class, DrawCreateFragment.class, AIEffectsFragment.class, MineFragment2.class};
        int[] buttons = {R.id.ai_home_ll, R.id.ai_draw_ll, R.id.ai_effects_ll, R.id.ai_mine_ll};
        assertEquals(4, tabs.getCount());
        // Going from the last tab down to the first makes each asserted index differ from the one
        // before, so a click that left the pager unchanged would fail.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            TestSupport.waitUntil(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(expected[i], tabs.getItem(i).getClass());
        }
        // Tab 2, the AIEffectsFragment, holds the tool grid; its adapter has eight items, though
        // only the first seven are tapped below.
        RecyclerView tools = tabs.getItem(2).requireView().findViewById(R.id.ai_effects_tools);
        assertEquals(8, tools.getAdapter().getItemCount());

        // the draw tab's entries and, once signed in, each tool of the grid open their screens
        int[] entries = {R.id.m_art_tv, R.id.m_album_tv, R.id.m_comic_tv};
        Class<?>[] drawScreens = {AIArtActivity.class, AIAlbumActivity.class, AIComicActivity.class};
        for (int i = 0; i < entries.length; i++) {
            TestSupport.waitUntil(() -> true); // ButterKnife's click guard opens on the next frame
            tabs.getItem(1).requireView().findViewById(entries[i]).performClick();
            assertEquals(drawScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        TestSupport.login(main);
        Class<?>[] toolScreens = {PicRemoveWMActivity.class, VideoRemoveWMActivity.class, PuzzleActivity.class,
                VideoCompressActivity.class, PictureToHighActivity.class, VideoSpeedChangeActivity.class, ProductImageActivity.class};
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // grid is measured 1080 px wide with up to 4000 px of height, then laid out by hand to
        // bind rows 0 to 6.
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        tools.layout(0, 0, 1080, tools.getMeasuredHeight());
        for (int i = 0; i < toolScreens.length; i++) {
            // Positions 0 to 6 map in order to the seven screens in toolScreens.
            tools.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(toolScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void j2_storageIsGrantedThroughThePermissionScreen() {
        MainActivity main = startMain(new Intent());
        // Baseline count of "1213" requests; the last wait passes only on a request sent after the
        // grant.
        int vipInfoLoads = TestSupport.backend().received("1213").size();
        // The key "refuse_sdcard" is the one read back from SPUtils at the end; Utils::initSDCard
        // is passed as the callback.
        PermissionUtils.requestPermission(main, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", Utils::initSDCard);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, ask.getStringArrayListExtra("permissions").get(0));

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // One requested permission gives one row in the screen's list.
        assertEquals(1, ((ListView) screen.findViewById(R.id.m_permission_lv)).getAdapter().getCount());
        // PermissionActivity sends the user to the all-files-access settings page for a result;
        // the test answers that request itself.
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        allFilesAccess(AppOpsManager.MODE_ALLOWED); // the user turns it on
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        TestSupport.waitUntil(screen::isFinishing);
        // The default passed here is true, so a missing key would fail; only a stored false
        // passes.
        assertFalse((boolean) SPUtils.get("refuse_sdcard", true));
        // The granted storage lets MainActivity set up: it loads the VIP info.
        TestSupport.waitUntil(() -> TestSupport.backend().received("1213").size() > vipInfoLoads);
    }

    /** Opens MainActivity and cancels its invalid-version dialog, as a user goes on. */
    private static MainActivity startMain(Intent intent) {
        TestSupport.backend();
        ShadowEnvironment.addExternalDir("sdcard"); // the phone's shared storage, not yet granted
        // All-files access starts in the default, ungranted mode.
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String invalid = main.getString(R.string.invalid_version);
        // A one-element array lets the lambda store the dialog it finds, since captured locals
        // must be effectively final.
        Dialog[] shown = new Dialog[1];
        TestSupport.waitUntil(() -> {
            // Every shown dialog is scanned and matched by its message text, so other dialogs are
            // ignored; a later match replaces an earlier one.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(R.id.message);
                if (d.isShowing() && message != null && invalid.contentEquals(message.getText())) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        // The negative button is the cancel; the next lines check that the dialog closes and that
        // MainActivity stays open.
        shown[0].findViewById(R.id.negative).performClick();
        TestSupport.waitUntil(() -> !shown[0].isShowing());
        assertFalse(main.isFinishing());
        return main;
    }
}
