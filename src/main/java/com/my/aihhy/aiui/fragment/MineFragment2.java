/*
 * Renders the signed-in user's profile panel and routes taps on its entries to other screens. The
 * panel shows name, ID, ban notice, avatar, and either the membership expiry or the remaining
 * free-trial count; it hosts a works list as a child fragment. RxBus "refresh" events never touch
 * views directly: they post delayed messages to the Handler, which shows or hides a loading dialog
 * and re-runs updateUserInfo. The dialog and loginDialogShowing are shared only between the
 * Handler's cases. Views must be bound in onCreateView before the first render, and onDestroy
 * drops bus registration and pending messages.
 */
package com.my.aihhy.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.my.aihhy.AppConstants;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.BillsActivity;
import com.my.aihhy.aiui.activity.mine.FeedBackActivity;
import com.my.aihhy.aiui.activity.mine.SetActivity;
import com.my.aihhy.aiui.activity.mine.UserInfoActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.dialog.LoadingDialog;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.BanStatusRequest;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.manager.bean.BanInfo;
import com.my.aihhy.network.bean.BanBean;
import com.my.aihhy.user.BanNotifier;
import com.my.aihhy.user.CommonConfirmDialog;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.CountdownTimerWrapper;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.DateUtil;
import com.my.baseutils.widget.CircleImageView;

import applog.core.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment2 extends Fragment {
    /**
     * Re-read from CommonSetting on every logged-in render; empty means no membership data, "1"
     * means member, and any other value is treated as a free user.
     */
    String vipStatus;
    /**
     * Created lazily on the first refresh tap and reused afterwards, so repeated taps restart the
     * same 60-second cooldown object.
     */
    CountdownTimerWrapper refreshTimer;

    // 登录弹窗
    LoadingDialog loginDialog;

    // 消息类型
    private static final int MSG_REFRESH_USER = 2;
    private static final int MSG_SHOW_LOGIN_DIALOG = 4;
    private static final int MSG_HIDE_LOGIN_DIALOG = 5;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_USER:
                    // 刷新用户信息
                    Utils.createDirectory();
                    updateUserInfo();
                    break;
                    
                case MSG_SHOW_LOGIN_DIALOG:
                    // 显示登录弹窗
                    loginDialogShowing = true;
                    // The dialog is built once and reused while the field is non-null; outside
                    // touches cannot close it, so only a hide message dismisses it.
                    if (loginDialog == null) {
                        loginDialog = new LoadingDialog(getActivity(), "登录中...");
                        loginDialog.setCanceledOnTouchOutside(false);
                    }
                    loginDialog.showDialog();
                    break;
                    
                case MSG_HIDE_LOGIN_DIALOG:
                    // 隐藏登录弹窗并刷新用户信息
                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.dismiss();
                        loginDialogShowing = false;
                        loginDialog = null;
                    }
                    // 确保隐藏弹窗后刷新用户信息
                    updateUserInfo();
                    break;
            }
        }
    };
    @BindView(R.id.mine_user_id)
    TextView userID;
    @BindView(R.id.mine_user_name)
    TextView userName;
    @BindView(R.id.mine_vip_time)
    TextView vipTime;
    @BindView(R.id.mine_ban_tips)
    TextView banTips;
    @BindView(R.id.mine_refresh_vip)
    TextView refreshVip;
    @BindView(R.id.mine_head_portrait)
    CircleImageView headPortrait;
    @BindView(R.id.m_free_num_tv)
    TextView mFreeNumTv;

    // 跟踪登录弹窗状态
    private boolean loginDialogShowing = false;

    /**
     * Fills the panel from UserManager, BanNotifier, CommonSetting and QuotaManager, or resets it
     * to the logged-out state. A member with an empty end time makes the method return early,
     * leaving the expiry text and trial counter as they were.
     */
    @SuppressLint("SetTextI18n")
    private void updateUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            refreshVip.setVisibility(View.VISIBLE);
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            // Each render builds a new CryptographicUtils. The stored aesKey is its device id when
            // non-empty; otherwise the platform device id from Utils is used.
            if (StringUtil.isEmpty(UserManager.getInstance().aesKey)) {
                cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));
            } else {
                cryptographicUtils.setDeviceId(UserManager.getInstance().aesKey);
            }
            // 优先展示 nickName，为空或者"null"时展示 realName，再为空时展示 accountName
            if (StringUtil.isNotEmpty(UserManager.getInstance().nickName) && !UserManager.getInstance().nickName.equals("null")) {
                userName.setText(UserManager.getInstance().nickName);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().realName)) {
                userName.setText(UserManager.getInstance().realName);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().accountName)) {
                userName.setText(UserManager.getInstance().accountName);
            }
            userID.setVisibility(View.VISIBLE);
            userID.setText(String.format("ID：%s", UserManager.getInstance().userId));
            // Ban state is updated only once BanNotifier reports a notification; before that,
            // AppConstants.isBanned and banTips keep their previous values. A BanInfo with state
            // "1" marks the user banned, and any other state or a missing record clears the flag.
            if (BanNotifier.getInstance().isBanNotified()) {
                BanInfo banInfo = BanNotifier.getInstance().getBanInfo(UserManager.getInstance().userId);
                if (banInfo != null) {
                    if (banInfo.state.equals("1")) {
                        AppConstants.isBanned = true;
                        banTips.setVisibility(View.VISIBLE);
                    } else {
                        AppConstants.isBanned = false;
                        banTips.setVisibility(View.GONE);
                    }
                } else {
                    AppConstants.isBanned = false;
                    banTips.setVisibility(View.GONE);
                }
            }
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            cryptographicUtils.setUserId(UserManager.getInstance().userId, requireActivity());
            vipTime.setVisibility(View.VISIBLE);
            String avatarUrl = UserManager.getInstance().avatarUrl;
            // When there is no usable URL (null, empty or the literal "null"), no load is made and
            // the previous image stays, such as the gray icon set by the logged-out branch.
            if (avatarUrl != null && !avatarUrl.isEmpty() && !avatarUrl.equals("null")) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(avatarUrl)
                        .into(headPortrait);
            }
            vipStatus = CommonSetting.instance().getVipStatus();
            
            // 如果vipStatus为空，显示剩余免费试用次数
            if (StringUtil.isEmpty(vipStatus)) {
                // 显示未开通会员信息
                vipTime.setText("开通会员尊享高级特权");
                
                // 显示剩余免费试用次数
                mFreeNumTv.setVisibility(View.VISIBLE);
                // With 3 trials remaining this reads "免费试用次数：3次", with the number wrapped in a
                // colored font tag.
                mFreeNumTv.setText(Html.fromHtml("免费试用次数：<font color='#43ffad'>" + QuotaManager.getInstance().getRemaining() + "</font>次"));
            } else {
                if (vipStatus.equals("1")) {
                    String endTime = CommonSetting.instance().getVipEndTime();
                    if (StringUtil.isEmpty(endTime)) {
                        return;
                    }
                    // End times of 9 or fewer characters change nothing here. Longer ones must
                    // start with a four-digit year, or parseInt throws. That year is compared with
                    // the current year, which DateUtil formats from a seconds timestamp. A gap
                    // over 30 years shows "终身会员"; a gap of exactly 30 or less shows the first 10
                    // characters as the expiry date.
                    if (endTime.length() > 9) {
                        int endYear = Integer.parseInt(endTime.substring(0, 4));
                        int currentY = Integer.parseInt(DateUtil.formatTimestamp(System.currentTimeMillis() / 1000 + "", "yyyy"));
                        if ((endYear - currentY) > 30) {
                            vipTime.setText("终身会员");
                        } else {
                            String time = endTime.substring(0, 10);
                            vipTime.setText("会员到期时间:" + time);
                        }
                        
                        // 隐藏免费试用次数
                        mFreeNumTv.setVisibility(View.GONE);
                    }
                } else {
                    // Covers every non-empty status other than "1".
                    vipTime.setText("开通会员尊享高级特权");
                    
                    // 如果是免费用户，显示剩余试用次数
                    mFreeNumTv.setVisibility(View.VISIBLE);
                    mFreeNumTv.setText(Html.fromHtml("免费试用次数：<font color='#43ffad'>" + QuotaManager.getInstance().getRemaining() + "</font>次"));
                }
            }
        } else {
            // Hides all account-only views and resets the avatar. A fresh CryptographicUtils still
            // receives the platform device id.
            mFreeNumTv.setVisibility(View.GONE);
            userName.setText("请登录");
            userID.setVisibility(View.GONE);
            vipTime.setVisibility(View.GONE);
            banTips.setVisibility(View.GONE);
            refreshVip.setVisibility(View.GONE);
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));
            headPortrait.setImageResource(R.mipmap.icon_head_gray);
        }
    }

    /**
     * Sends a chat message whose JSON body is {"content":"firstCategory"}, with the numeric code
     * converted to a string; the success response is ignored.
     */
    private void requestFirstCategory() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", "firstCategory");
        ChatSender.sendChatMessage(requireActivity(), 1018 + "", GsonUtils.beanToJson(params), 0, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

            }
        });
    }

    /**
     * commit() only schedules the transaction, so updateUserInfo renders before the child fragment
     * is attached.
     */
    private void loadWorkFragment() {
        // 加载作品列表子页面
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.mine_work_layout, new MyWorkFragment())
                .commit();
        updateUserInfo();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters are not taken from
        // the container.
        View view = inflater.inflate(R.layout.fragment_mine2, null);
        // Binding must come before loadWorkFragment, because updateUserInfo writes to the bound
        // views.
        ButterKnife.bind(this, view);
        // 在 RxBus 上注册本页面
        RxBus.get().register(this);
        loadWorkFragment();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在 RxBus 上注销本页面
        RxBus.get().unregister(this);
        // 清理所有待处理的消息和Runnable
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * All three events are delayed by one second. For "userinfo", hide and refresh carry the same
     * delay and arrive in the order sent, so the panel renders twice: once in the hide case and
     * once in the refresh case. Any other event name is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem event) {
        if (event.name.equals("userinfo")) {
            // 用户信息更新，先隐藏登录弹窗，然后刷新用户信息
            handler.sendEmptyMessageDelayed(MSG_HIDE_LOGIN_DIALOG, 1000);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_USER, 1000);
        } else if (event.name.equals("logining")) {
            // 显示登录弹窗
            handler.sendEmptyMessageDelayed(MSG_SHOW_LOGIN_DIALOG, 1000);
        } else if (event.name.equals("login_complete")) {
            // 登录成功，确保隐藏弹窗
            handler.sendEmptyMessageDelayed(MSG_HIDE_LOGIN_DIALOG, 1000);

        }
    }

    /**
     * One Intent is shared by all branches; each branch sets only its target class before starting
     * it.
     */
    @OnClick({R.id.m_jubao_iv, R.id.m_set_iv, R.id.mine_user_info_layout, R.id.mine_member, R.id.mine_refresh_vip, R.id.m_kefu_iv, R.id.m_consume_iv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mine_user_info_layout:
                // Logged-out users are sent to login instead of the profile page.
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_set_iv:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_member:
                intent.setClass(getActivity(), VipCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.m_kefu_iv:
                Utils.goService(0, requireActivity());
                break;
            case R.id.m_jubao_iv:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_refresh_vip:
                // The button stays unclickable for 60000 ms, ticking every 1000 ms. At 45000 ms
                // remaining the label reads "已刷新(45s)"; when the countdown ends, the text is
                // restored and the button becomes clickable again.
                refreshVip.setClickable(false);
                if (refreshTimer == null) {
                    refreshTimer = new CountdownTimerWrapper(60000, 1000);
                }
                refreshTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {

                    @Override
                    public void onProgress(long millisUntilFinished) {
                        refreshVip.setText("已刷新(" + (millisUntilFinished / 1000) + "s)");
                    }

                    @Override
                    public void onCountdownEnd() {
                        refreshVip.setText("刷新会员");
                        refreshVip.setClickable(true);
                    }
                }, "refresh_vip");
                // The ban status is fetched again only when a ban was notified. A status of "0" on
                // the first returned user clears the ban for the current userId; a reply without
                // users changes nothing.
                if (BanNotifier.getInstance().isBanNotified()) {
                    BanStatusRequest request = new BanStatusRequest();
                    request.fetch(new ApiCallback.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            List<BanBean.User> users = GsonUtils.jsonToBean(response, BanBean.class).getUsers();
                            if (users != null && !users.isEmpty() && "0".equals(users.get(0).getStatus())) {
                                BanNotifier.getInstance().clearBan(UserManager.userId);
                            }
                        }
                    });
                }
                // Shown right away on every refresh tap, before the ban request can reply.
                CommonConfirmDialog.create(requireActivity()).show("", null);
                // Writes the user's current coin count to the app log.
                Logs.Companion.log("coins = " + UserManager.getInstance().getCoins());
                break;
            case R.id.m_consume_iv:
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
