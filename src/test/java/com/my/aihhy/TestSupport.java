package com.my.aihhy;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.my.aihhy.aiui.activity.GuideActivity;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.adapter.PagerAdapter;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the job tests share: the backend stand-in, permissions, sign-in and waiting. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The backend stand-in, started once for the test run. */
    public static BackendServer backend() {
        return BackendServer.start();
    }

    /** Storage (all files access), camera and media permissions, as the user grants them. */
    public static void grantPermissions() {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** All files access as the user sets it in the system settings (an AppOpsManager mode). */
    public static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /**
     * Signs in the way the app does (a fresh device, so a fresh account with its free uses). The
     * profile singleton outlives a test, so the last test's sign-in is signed out first.
     */
    public static void login(Activity activity) {
        backend();
        UserManager.getInstance().logout();
        Utils.goLogin(activity);
        waitUntil(() -> UserManager.getInstance().isLogin());
    }

    /**
     * Closes the windows that the test left open: an answer that comes after the test then lays
     * out none of its screens while the next test is being set up, without an application. The
     * answers on their way land first, for a toast or a dialog needs the application too.
     */
    public static void closeWindows() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app from its launcher: the guide's button opens MainActivity, on its home tab. */
    public static MainActivity main() {
        backend();
        return openFrom(Robolectric.buildActivity(GuideActivity.class).setup().get(), null, R.id.m_next_tv, MainActivity.class);
    }

    /** Taps the bottom button of MainActivity's tab (0 home, 1 draw, 2 tools, 3 mine): the tab's view. */
    public static View tab(MainActivity main, int index) {
        int[] buttons = {R.id.ai_home_ll, R.id.ai_draw_ll, R.id.ai_effects_ll, R.id.ai_mine_ll};
        main.findViewById(buttons[index]).performClick();
        waitUntil(() -> true);
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((PagerAdapter) pager.getAdapter()).getItem(index).requireView();
    }

    /** Taps the view id under root (null: the screen) and opens the screen of the type that the tap starts. */
    public static <T extends Activity> T openFrom(Activity from, View root, int id, Class<T> type) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // what was started before the tap is not this tap's
        }
        waitUntil(() -> true); // ButterKnife's click guard opens on the next frame
        (root == null ? from.getWindow().getDecorView() : root).findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper and waits for background work until the condition holds (20 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the fragment's view down and makes it again, as a return from the back stack does. */
    public static void remake(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper's clock run (layout frames, delayed posts) until the condition holds. */
    public static void waitFrames(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    public static void waitToast(String text) {
        waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Display names of the pictures the app inserted into MediaStore. */
    public static List<String> galleryNames() {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        List<String> names = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            if (insert.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                names.add(String.valueOf(insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            }
        }
        return names;
    }
}
