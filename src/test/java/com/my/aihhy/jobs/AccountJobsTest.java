/*
 * Robolectric end-to-end tests of the account screens. Each test opens MainActivity on the Mine
 * tab, drives taps and text entry, and checks both the screens and the requests BackendServer
 * recorded. setUp clears the UserManager singleton and the static user id so every test starts
 * signed out, and it registers Events on RxBus to collect the refresh events the app posts. Waits
 * go through waitFor, which advances the main looper's clock in 500 ms steps so delayed posts and
 * countdowns fire.
 */
package com.my.aihhy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.my.aihhy.R;
import com.my.aihhy.TestSupport;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.main.ContinueActivity;
import com.my.aihhy.aiui.activity.mine.BindMobileActivity;
import com.my.aihhy.aiui.activity.mine.UserInfoActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.dialog.LoadingDialog;
import com.my.aihhy.aiui.dialog.UseCouponDialog;
import com.my.aihhy.aiui.fragment.MineFragment2;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Account, log-in, profile, VIP purchase and coupon (J26-J30) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The "refresh" events the app posts, by name. */
    public static class Events {
        /**
         * Names in arrival order. JUnit makes a new test instance for each test, so each test sees
         * only its own events.
         */
        final List<String> names = new ArrayList<>();

        /**
         * Receives only MediaItem events posted under the refresh tag.
         */
        @Subscribe(tags = {@Tag("refresh")})
        public void on(MediaItem event) {
            names.add(event.name);
        }
    }

    private final Events events = new Events();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.grantPermissions();
        // a fresh device: no profile is carried over from an earlier test
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        // Cleared alongside the singleton because the user id is a separate static field that
        // would otherwise keep the previous test's value.
        UserManager.userId = "";
        // Registered before any activity starts, so no login or refresh event of the test is
        // missed.
        RxBus.get().register(events);
    }

    @After
    public void tearDown() {
        // Unregistered before closeWindows, so events from late answers during the close do not
        // reach this instance.
        RxBus.get().unregister(events);
        TestSupport.closeWindows();
    }

    @Test
    public void j26_mineTabShowsTheFreeUsesFallAndRefreshesVip() {
        MainActivity main = openMain();
        View mine = mine(main);
        // A fresh account starts with three free uses, which appear once the sign-in's refresh
        // reaches the already shown tab.
        TestSupport.login(main);
        waitFor(() -> text(mine, R.id.m_free_num_tv).equals("免费试用次数：3次"));
        assertEquals("开通会员尊享高级特权", text(mine, R.id.mine_vip_time));

        // One continuation on the writing screen spends a free use, so the count drops from 3 to
        // 2.
        write(Robolectric.buildActivity(ContinueActivity.class).setup().get(), "小明走进了森林");
        waitFor(() -> text(mine, R.id.m_free_num_tv).equals("免费试用次数：2次"));

        // a VIP state the device kept from before; refreshing reads the backend's (never VIP)
        CommonSetting.instance().setVipStatus("1");
        CommonSetting.instance().setVipEndTime("2099-12-31 00:00:00");
        // Posting userinfo on the refresh tag redraws the tab from the values just stored, so the
        // 2099 end time shows as the lifetime-member text.
        RxBus.get().post("refresh", new MediaItem("userinfo"));
        waitFor(() -> text(mine, R.id.mine_vip_time).equals("终身会员"));
        // The refresh tap disables the button and labels it with the refreshed text. The backend's
        // non-VIP state then replaces the stored one, while the free-use count stays at 2.
        click(mine, R.id.mine_refresh_vip);
        assertTrue(text(mine, R.id.mine_refresh_vip).startsWith("已刷新("));
        assertFalse(mine.findViewById(R.id.mine_refresh_vip).isClickable());
        waitFor(() -> text(mine, R.id.mine_vip_time).equals("开通会员尊享高级特权"));
        assertEquals("免费试用次数：2次", text(mine, R.id.m_free_num_tv));
    }

    @Test
    public void j27_logInFromTheMineTab() {
        MainActivity main = openMain();
        View mine = mine(main);
        assertEquals("请登录", text(mine, R.id.mine_user_name));
        // Tapping the profile area while signed out starts sign-in. The 1209 body check below
        // shows that sign-in uses the device id as the account name.
        click(mine, R.id.mine_user_info_layout);
        waitFor(() -> UserManager.getInstance().isLogin() && text(mine, R.id.mine_user_id).equals("ID：" + UserManager.userId));
        waitFor(() -> text(mine, R.id.m_free_num_tv).equals("免费试用次数：3次"));
        String device = Utils.getDeviceId(main);
        assertEquals(device, text(mine, R.id.mine_user_name));
        assertTrue(last("1209").body.contains("\"authname\":\"" + device + "\""));
        assertTrue(events.names.containsAll(List.of("logining", "login", "login_complete", "userinfo")));
        // Keeps the last LoadingDialog that was shown, to check its text and that it was dismissed
        // once sign-in ended.
        Dialog loading = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            loading = d instanceof LoadingDialog ? d : loading;
        }
        assertEquals("登录中...", ((TextView) loading.findViewById(R.id.txt_info)).getText().toString());
        assertFalse(loading.isShowing());
    }

    @Test
    public void j28_editTheProfileThenLogOut() {
        MainActivity main = openMain();
        View mine = mine(main);
        TestSupport.login(main);
        click(mine, R.id.mine_user_info_layout);
        // The click only records the intent; the next screen is built from it by hand, since
        // Robolectric does not start activities itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        // a new account has no phone; the profile is saved with one, so it is bound first
        assertEquals("绑定手机号", text(info.getWindow().getDecorView(), R.id.m_phone_et));
        click(info.getWindow().getDecorView(), R.id.m_phone_et);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((TextView) bind.findViewById(R.id.m_phone_et)).setText("13800001111");
        click(bind.getWindow().getDecorView(), R.id.m_bind_tv);
        // Binding finishes the bind screen and starts a new profile screen, which must show the
        // bound number.
        waitFor(bind::isFinishing);
        UserInfoActivity bound = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
        assertEquals("13800001111", text(bound.getWindow().getDecorView(), R.id.m_phone_et));
        ((TextView) bound.findViewById(R.id.m_username_et)).setText("晨光");
        click(bound.getWindow().getDecorView(), R.id.m_save_tv);
        waitFor(bound::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(last("1207").body.contains("\"name\":\"晨光\""));
        waitFor(() -> text(mine, R.id.mine_user_name).equals("晨光"));

        // A new screen built from the first intent has to load the saved name from the account,
        // not from the earlier screen.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        assertEquals("晨光", text(again.getWindow().getDecorView(), R.id.m_username_et));
        // The right-hand title button logs out: the screen finishes at once, sign-in state clears,
        // the tab returns to the signed-out text and a 1166 request reaches the backend.
        click(again.getWindow().getDecorView(), R.id.m_right_tv);
        assertTrue(again.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        waitFor(() -> text(mine, R.id.mine_user_name).equals("请登录"));
        waitFor(() -> !backend().received("1166").isEmpty());
    }

    @Test
    public void j29_buyingVipEndsUnpaid() {
        MainActivity main = openMain();
        View mine = mine(main);
        TestSupport.login(main);
        click(mine, R.id.mine_member);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class, next).setup().get();
        AdapterView<?> plans = vip.findViewById(R.id.m_vip_gv);
        // Plans arrive asynchronously, so this waits for all three. Before any choice the pay
        // button shows 298.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
        assertEquals("确认支付￥298", text(vip.getWindow().getDecorView(), R.id.m_pay_tv));
        // Choosing position 1 switches the order to vip_year at 168, as the 1144 body check below
        // confirms.
        plans.performItemClick(null, 1, 1);
        click(vip.getWindow().getDecorView(), R.id.m_right_ll);
        click(vip.getWindow().getDecorView(), R.id.m_pay_tv);
        // Confirming places the order. No payment completes, so the app reports cancellation and
        // the account stays non-VIP.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv));
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        String order = last("1144").body;
        assertTrue(order, order.contains("\"productName\":\"vip_year\"") && order.contains("\"fee\":\"168\""));
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void j30_leaveOfferCouponIsGotAndUsed() {
        MainActivity main = openMain();
        TestSupport.login(main);
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        View root = vip.getWindow().getDecorView();
        // couponInfos is read by reflection to learn when the coupon list has loaded. At that
        // point the coupon row is still hidden.
        waitFor(() -> ReflectionHelpers.getField(vip, "couponInfos") != null);
        assertEquals(View.GONE, root.findViewById(R.id.m_get_coupon_ll).getVisibility());

        // The first back press does not leave. It offers a 5 coupon that lowers 298 to 293, and it
        // also shows the coupon on the screen itself.
        click(root, R.id.charge_back);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UseCouponDialog && offer.isShowing());
        assertEquals("5", text(offer.getWindow().getDecorView(), R.id.m_price_tv));
        assertEquals("293", text(offer.getWindow().getDecorView(), R.id.m_discount_price_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.m_get_coupon_ll).getVisibility());
        assertEquals("5", text(root, R.id.m_coupon_price_tv));
        // After the coupon the price text carries a decimal (293.0), unlike the plain 298 shown
        // before.
        assertEquals("确认支付￥293.0", text(root, R.id.m_pay_tv));

        // Buying from the offer goes through a second confirm dialog, and the order is placed as
        // vip_life at 293.
        click(offer.findViewById(R.id.m_buy_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        String order = last("1144").body;
        assertTrue(order, order.contains("\"productName\":\"vip_life\"") && order.contains("\"fee\":\"293\""));
        assertFalse(VipManager.getInstance().isVip());
        // With the offer already made, the second back press finishes the screen.
        click(root, R.id.charge_back);
        assertTrue(vip.isFinishing());
    }

    // ---- helpers ----

    private static BackendServer backend() {
        return TestSupport.backend();
    }

    /**
     * Taps the Mine tab button so that MineFragment2's view exists before mine() looks for it.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.ai_mine_ll);
        return main;
    }

    /** The Mine tab's view (MainActivity tab 3). */
    private static View mine(MainActivity main) {
        // Searches the activity's fragments rather than the pager, and fails the test if the tab's
        // fragment was never created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment2) {
                return f.requireView();
            }
        }
        throw new AssertionError("Mine tab not shown");
    }

    /** Continues a text on the writing screen and waits for the result. */
    private static void write(ContinueActivity writer, String text) {
        ((TextView) writer.findViewById(R.id.m_input_et)).setText(text);
        click(writer.getWindow().getDecorView(), R.id.m_create_tv);
        // The wait ends when the result contains the entered text, since the continuation repeats
        // the input.
        waitFor(() -> text(writer.getWindow().getDecorView(), R.id.m_result_tv).contains(text));
    }

    /** Waits for background work, letting the main looper's clock run (delayed posts, timers). */
    private static void waitFor(BooleanSupplier condition) {
        // Unlike TestSupport.waitFrames, which steps 20 ms, each poll here moves the clock 500 ms
        // so countdowns and delayed posts advance quickly. The 20 s real-time limit of waitUntil
        // still applies.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // Idling after performClick runs whatever the click posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recent request for an action, failing with the action's code in the message
     * when none arrived.
     */
    private static BackendServer.Received last(String action) {
        List<BackendServer.Received> all = backend().received(action);
        assertFalse(action + " not received", all.isEmpty());
        return all.get(all.size() - 1);
    }
}
