/*
 * Shows the about screen: a themed title bar, the app version, and rows that open contact,
 * evaluation and publicity screens or web pages in HelpActivity. AboutActivity_ViewBinding fills
 * the view fields and sends each listed click to onViewClicked, which switches on the view id. The
 * version row stays hidden until the current time passes a fixed timestamp. Three logo taps within
 * one second show the channel name, tracked in the shared clickTimes array. Static helpers check
 * installed packages and open a store listing, and openAnyAppMarket tries a fixed list of stores
 * in order.
 */
package com.my.aihhy.aiui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.DateUtil;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;

    /* 版本号*/
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;

    //快速点击时间，与次数
    final int rapidClickCount = 3;
    /**
     * Uptimes of the latest logo taps, oldest at index 0; the initial zeros only pass the
     * one-second test during the first second after boot.
     */
    long[] clickTimes = new long[rapidClickCount];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * 打开任意市场
     *
     * @param packageId 要在应用市场中打开的应用包名
     * @param comPackageId 应用市场的包名
     */
    public static void openAppMarket(Context context, String packageId, String comPackageId) {
        // Builds a market details URI for packageId; any failure, such as no app handling the URI,
        // is printed and swallowed, so callers get no signal.
        try {
            Uri uri = Uri.parse("market://details?id=" + packageId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a null or empty store package the system picks any handler for the URI.
            if (!TextUtils.isEmpty(comPackageId)) { //指定应用市场
                intent.setPackage(comPackageId);
            }
            // Needed because the Context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Fits the root layout under a transparent status bar with light icons, leaves the
        // navigation bar unmanaged and resizes the window for the soft keyboard.
        ImmersionBar.with(AboutActivity.this)
                .titleBar(mRootLl)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        mTitleTv.setText("关于");
        mBackIv.setImageResource(R.mipmap.icon_back_tool);
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());

        // 指定日期之前隐藏版本入口
        String timestamp = DateUtil.dateToTimestamp("2023-05-06", "yyyy-MM-dd");
        // The timestamp string is parsed as a long and compared with the current time in seconds;
        // a non-numeric string would throw NumberFormatException. The row is GONE before that
        // moment and VISIBLE from then on, decided once per initView.
        long date = System.currentTimeMillis();
        if (date / 1000 < Long.parseLong(timestamp)) {
            mVersionLl.setVisibility(View.GONE);
        } else {
            mVersionLl.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Each id must also get a listener in AboutActivity_ViewBinding; an id without a case below
     * does nothing.
     */
    @OnClick({R.id.m_back_iv, R.id.m_version_ll, R.id.logo, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.m_contact_ll, R.id.m_eva_ll, R.id.icp_tv, R.id.m_publicity_ll, R.id.m_share_sdk_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_version_ll:
                // A fixed message only; no update check runs.
                ToastUtils.show(this, "已是最新版!");
                break;
            case R.id.logo://连续点击3次

                // Three taps within 1000 ms of uptime trigger the channel toast.
                checkRapidClicks(3, 1000);
                break;
            case R.id.m_contact_ll:
                Intent contact = new Intent(this, ContactActivity.class);
                startActivity(contact);
                break;
            case R.id.m_eva_ll:
                Intent eva = new Intent(this, EvaActivity.class);
                startActivity(eva);
                break;
            case R.id.icp_tv:
                HelpActivity.start(this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.m_privacy_ll:
                HelpActivity.start(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.start(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.m_publicity_ll:
                Intent publicity = new Intent(this, PublicityActivity.class);
                startActivity(publicity);
                break;
            case R.id.m_share_sdk_ll:
                HelpActivity.start(this, "第三方SDK共享清单", "https://www.vendor.example/app/default/privacy/aixz2_shareinfo.html");
                break;

        }
    }



    /**
     * 快速点击
     *
     * @param r 次数
     * @param t 限制时间
     */
    private void checkRapidClicks(int r, long t) {

        // Sliding window: drop the oldest time and append now. Taps at uptime 5000, 5300 and 5700
        // give [5000, 5300, 5700], and 5000 >= 4700 shows the toast; taps at 5000, 5300 and 6100
        // fail, since 5000 < 5100.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - t)) {
            // Zeroing means the next toast needs a full set of fresh taps; the new length comes
            // from r, so r sets the window size for later calls.
            clickTimes = new long[r];
            //连续快速点击时显示渠道名
            Toast.makeText(this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 依次查找已安装的应用市场，在找到的第一个市场中打开本应用的详情页
     *
     */
    private void openAnyAppMarket() {

        // The first installed store in this order gets the listing, and each probe scans all
        // installed packages; if none of the twelve is present nothing happens.
        if (isPackageInstalled(this, "com.tencent.android.qqdownloader")) {
            openAppMarket(this, "com.my.aihhy", "com.tencent.android.qqdownloader");
            return;
        }

        if (isPackageInstalled(this, "com.huawei.appmarket")) {
            openAppMarket(this, "com.my.aihhy", "com.huawei.appmarket");
            return;
        }

        if (isPackageInstalled(this, "com.bbk.appstore")) {
            openAppMarket(this, "com.my.aihhy", "com.bbk.appstore");
            return;
        }

        if (isPackageInstalled(this, "com.oppo.market")) {
            openAppMarket(this, "com.my.aihhy", "com.oppo.market");
            return;
        }

        if (isPackageInstalled(this, "com.sec.android.app.samsungapps")) {
            openAppMarket(this, "com.my.aihhy", "com.sec.android.app.samsungapps");
            return;
        }

        if (isPackageInstalled(this, "com.xiaomi.market")) {
            openAppMarket(this, "com.my.aihhy", "com.xiaomi.market");
            return;
        }

        if (isPackageInstalled(this, "com.qihoo.appstore")) {
            openAppMarket(this, "com.my.aihhy", "com.qihoo.appstore");
            return;
        }

        if (isPackageInstalled(this, "com.wandoujia.phoenix2")) {
            openAppMarket(this, "com.my.aihhy", "com.wandoujia.phoenix2");
            return;
        }

        if (isPackageInstalled(this, "com.taobao.appcenter")) {
            openAppMarket(this, "com.my.aihhy", "com.taobao.appcenter");
            return;
        }
        if (isPackageInstalled(this, "com.hiapk.marketpho")) {
            openAppMarket(this, "com.my.aihhy", "com.hiapk.marketpho");
            return;
        }
        if (isPackageInstalled(this, "cn.goapk.market")) {
            openAppMarket(this, "com.my.aihhy", "cn.goapk.market");
            return;
        }
        if (isPackageInstalled(this, "com.baidu.appsearch")) {
            openAppMarket(this, "com.my.aihhy", "com.baidu.appsearch");
            return;
        }
    }


    /**
     * Lists installed packages with no extra flags, copies their names and checks membership, so
     * the cost grows with the number of apps; a null list yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }

        return pName.contains(packageName);

    }

}
