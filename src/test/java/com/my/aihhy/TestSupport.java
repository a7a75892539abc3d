package com.my.aihhy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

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

    /**
     * Signs in the way the app does (a fresh device, so a fresh account with its free uses). The
     * profile singleton outlives a test, so the last test's sign-in is signed out first.
     */
    public static void login(Activity activity) {
        backend();
        UserManager.getInstance().initSdks();
        Utils.goLogin(activity);
        waitUntil(() -> UserManager.getInstance().isLogin());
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
}
