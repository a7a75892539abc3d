/*
 * MainActivity hosts a four-page ViewPager switched by a bottom tab bar. On startup it resets
 * daily coupon flags, reports channel retention on a new day, and, when storage permission is
 * granted, sets up directories, certificates, the backend client and membership data. Tab taps,
 * page swipes, new intents and "HOME_INDEX" bus events all route through selectTab, which keeps
 * the highlighted tab, currentIndex and the visible page in step. The activity is registered with
 * RxBus in initView and unregistered in onDestroy, and each resume re-checks app validity.
 */
package com.my.aihhy.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.fenvero.jni.curl.utils.Misc;
import com.my.aihhy.AppConstants;
import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.PagerAdapter;
import com.my.aihhy.aiui.dialog.DialogHelper;
import com.my.aihhy.aiui.dialog.MessageDialog;
import com.my.aihhy.aiui.fragment.AIEffectsFragment;
import com.my.aihhy.aiui.fragment.DrawCreateFragment;
import com.my.aihhy.aiui.fragment.HomeFragment2;
import com.my.aihhy.aiui.fragment.MineFragment2;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.user.AppValidator;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.user.CommonConfirmDialog;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.user.ChannelRetention;
import com.my.aihhy.chat.BackendClient;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.DateUtil;
import com.my.baseutils.BaseUtils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class MainActivity extends BaseActivity {
    @BindView(R.id.ai_home_iv)
    ImageView mAIHomeIv;
    @BindView(R.id.ai_home_tv)
    TextView mAIHomeTv;
    @BindView(R.id.ai_effects_iv)
    ImageView mAIEffectsIv;
    @BindView(R.id.ai_effects_tv)
    TextView mAIEffectsTv;
    @BindView(R.id.ai_draw_iv)
    ImageView mAIDrawIv;
    @BindView(R.id.ai_draw_tv)
    TextView mAIDrawTv;
    @BindView(R.id.ai_mine_iv)
    ImageView mAIMineIv;
    @BindView(R.id.ai_mine_tv)
    TextView mAIMineTv;
    @BindView(R.id.home_bottom_btn_layout)
    LinearLayout homeBottomLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    PagerAdapter pagerAdapter;

    AppValidator appValidator;

    /**
     * Page order is fixed by initView; the indices 0 to 3 used by selectTab and onViewClicked
     * depend on it.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the selected tab; starting at 0 makes the home page the first one shown.
     */
    int currentIndex = 0;

    Handler handler = new Handler();
    /**
     * Time in milliseconds of the back press that last showed the exit hint; 0 means there has
     * been none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarEnable(false).fitsSystemWindows(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        //注册
        RxBus.get().register(this);

        // Adding order defines page positions: 0 home, 1 draw, 2 effects, 3 mine.
        fragments.add(new HomeFragment2());
        fragments.add(new DrawCreateFragment());
        fragments.add(new AIEffectsFragment());
        fragments.add(new MineFragment2());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);

        mViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the list size, all four pages stay alive, so switching tabs does
        // not recreate fragments.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(currentIndex);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar highlight in step when the user swipes instead of tapping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The stored date is compared with today's "yyyy-MM-dd"; the timestamp is passed as whole
        // seconds in string form, e.g. 5500 ms becomes "5".
        String oldDate = CommonSetting.instance().getIsTodayFirst();
        String currentDate = DateUtil.formatTimestamp(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        // 判断是否同一天

        if (!currentDate.equals(oldDate)) {
            // Runs only on the first launch of a new day, because today's date is stored right
            // after the coupon flags are cleared.
            SPUtils.put("ShowCoupou", false);
            SPUtils.put("vip_coupon", "");
            CommonSetting.instance().setIsTodayFirst(currentDate);
        }

        //注册留存
        String isRetainFirst = CommonSetting.instance().getIsRetainFirst();

        if (!currentDate.equals(isRetainFirst)) {

            // A stored value of "0" only records today's date; any other value that differs from
            // today reports retention for today.
            if (!isRetainFirst.equals("0")) {

                //获取渠道
                if (StringUtil.isEmpty(AppConstants.appChannel)) {
                    // The channel is resolved on first need and cached in the shared AppConstants
                    // field for later callers.
                    AppConstants.appChannel = Utils.getAppChannel();
                }

                ChannelRetention.getInstance().retainByApp(this, currentDate);
            }else{
                //第一次，记录日期
                CommonSetting.instance().setIsRetainFirst(currentDate);
            }
        }

        initStorage();

    }

    /**
     * Called from initView and again on an "init_sdcard" event, so this may run more than once per
     * activity. The permission-gated block is skipped when MANAGE_EXTERNAL_STORAGE is not granted,
     * while the dialog init and keyboard listener always run.
     */
    private void initStorage() {

        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {

            //创建目录
            Utils.createDirectory();

            // Obtains the UserManager singleton ahead of the steps below that read its imei.
            UserManager.getInstance();
            Misc.copyCertFile(this);

            BackendClient.INSTANCE.init();

            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            cryptographicUtils.setUserId(UserManager.getInstance().imei, this);


            //拉会员信息
            AccountManager.getInstance().loadVipInfo(new AccountManager.HostCallback() {
                @Override
                public void onComplete() {
                    VipManager.getInstance().refresh("");
                }
            });
        }

        CommonConfirmDialog.getInstance(this).init("", null);

        // 键盘弹出时隐藏底部导航
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                homeBottomLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });
    }


    /**
     * Maps each tab container to its page index; the bar's view order differs from the page order,
     * e.g. effects goes to page 2 and draw to page 1.
     */
    @OnClick({R.id.ai_home_ll, R.id.ai_effects_ll, R.id.ai_mine_ll, R.id.ai_draw_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ai_home_ll:

                selectTab(0);

                break;
            case R.id.ai_effects_ll:

                selectTab(2);

                break;
            case R.id.ai_mine_ll:

                selectTab(3);

                break;

            case R.id.ai_draw_ll:

                selectTab(1);

                break;
        }
    }


    /**
     * Each of the four tabs gets the highlight color and checked icon only when its index matches,
     * otherwise gray and unchecked. An index outside 0 to 3 leaves every tab unchecked.
     */
    private void selectTab(int index) {
        currentIndex = index;
        mAIHomeTv.setTextColor(getResources().getColor(index==0?R.color.txt_purse:R.color.txt_gray2));
        mAIHomeIv.setImageResource(index==0?R.mipmap.icon_home_checked:R.mipmap.icon_home_unchecked);

        mAIDrawTv.setTextColor(getResources().getColor(index==1?R.color.txt_purse:R.color.txt_gray2));
        mAIDrawIv.setImageResource(index==1?R.mipmap.icon_draw_checked:R.mipmap.icon_draw_unchecked);

        mAIEffectsTv.setTextColor(getResources().getColor(index==2?R.color.txt_purse:R.color.txt_gray2));
        mAIEffectsIv.setImageResource(index==2?R.mipmap.icon_effects_tools_checked:R.mipmap.icon_effects_tools_unchecked);

        mAIMineTv.setTextColor(getResources().getColor(index==3?R.color.txt_purse:R.color.txt_gray2));
        mAIMineIv.setImageResource(index==3?R.mipmap.icon_mine_checked:R.mipmap.icon_mine_unchecked);

        // smoothScroll is false so a tap on a distant tab jumps straight there instead of sliding
        // through the pages between.
        mViewPager.setCurrentItem(index,false);

    }


    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // First press, or one more than 2000 ms after the last hint, shows the hint; a second
        // press within 2000 ms finishes. E.g. presses at 10000 and 11500 finish, at 10000 and
        // 12500 show the hint again.
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtils.show(this, "再按一次退出程序");
        } else {
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Drops any pending posts on handler so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The "index" extra picks the tab when the activity receives a new intent; without it the
        // home tab (0) is selected.
        selectTab(intent.getIntExtra("index", 0));
    }

    /**
     * 监听eventbus刷新首页UI
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem mediaItem) {

        // The event name selects the action; for "HOME_INDEX" the target tab index is carried in
        // kind.
        String name = mediaItem.name;
        if (name.equals("init_sdcard")) {
            initStorage();
        } else if (name.equals("login")) {
            //判断是否已经登录
            if (UserManager.getInstance().isLogin) {
                //获取渠道
                if (StringUtil.isEmpty(AppConstants.appChannel)) {
                    AppConstants.appChannel = Utils.getAppChannel();
                }
                // Channel registration happens only when logged in; a "login" event while logged
                // out does nothing.
                ChannelRetention.getInstance().register(this);
            }
        }else if(name.equals("HOME_INDEX")){
            selectTab(mediaItem.kind);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        // A new validator is built on every resume, so validity is re-checked each time the
        // activity returns to the foreground. check(1) runs whether or not isValid passed.
        appValidator = new AppValidator(this);
        if (!appValidator.isValid()) {
            DialogHelper.showMessageDialog(this, new MessageDialog.MessageDialogCallback() {
                @Override
                public void onConfirm() {
                    // Confirming ends the whole process; cancelling just closes the dialog and
                    // leaves the app running.
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            }, getString(R.string.invalid_version));
        }

        appValidator.check(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
