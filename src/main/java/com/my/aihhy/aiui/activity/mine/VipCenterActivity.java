/*
 * Runs the membership purchase screen. It loads charge plans, sorts them by price, shows them in a
 * grid, and lets the user pick a plan and one of two payment paths before paying. Plans come from
 * ProductListLoader or, on failure, from the local "charge.data" file decrypted and parsed with
 * Gson; either path posts message 1000, and the handler then sorts, builds the adapter and checks
 * coupons, in that order. A coupon's price is subtracted from the first plan's promotion price.
 * The first back press can show a one-off coupon dialog, and RxBus "refresh" events update the
 * coupon or report a finished payment.
 */
package com.my.aihhy.aiui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.AppConstants;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.adapter.VipChargeAdapter;
import com.my.aihhy.aiui.dialog.EquityDialog;
import com.my.aihhy.aiui.dialog.ShowVipXieyiDialog;
import com.my.aihhy.aiui.dialog.UseCouponDialog;
import com.my.aihhy.aiui.dialog.ConfirmDialog;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.CouponRequest;
import com.my.aihhy.chat.ProductListLoader;
import com.my.aihhy.manager.bean.ChargeInfo;
import com.my.aihhy.network.bean.CouponInfos;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.user.CommonConfirmDialog;
import com.my.aihhy.user.PayReporter;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.user.ChannelRetention;
import com.my.aihhy.user.pay.Result;
import com.my.aihhy.utils.Base64DES;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils;
import com.my.baseutils.widget.GradientView;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.charge_back)
    ImageView chargeBack;
    @BindView(R.id.bg_charge_top)
    ImageView bgChargeTop;
    @BindView(R.id.m_vip_gv)
    GridViewForScrollView mVipGv;
    @BindView(R.id.m_agree_iv)
    ImageView mAgreeIv;
    @BindView(R.id.m_pay_tv)
    GradientView mPayTv;
    @BindView(R.id.m_left_ll)
    LinearLayout mLeftLl;
    @BindView(R.id.m_right_ll)
    LinearLayout mRightLl;
    @BindView(R.id.m_get_coupon_ll)
    LinearLayout mCouponLl;
    @BindView(R.id.m_coupon_price_tv)
    TextView mCouponPriceTv;
    @BindView(R.id.m_left_tv)
    TextView mLeftTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_left_iv)
    ImageView mLeftIv;
    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    /**
     * Whether the agreement box is ticked; paying while false first shows the agreement dialog.
     */
    private boolean agreed = false;
    /**
     * Replaced wholesale by the loader callbacks and then sorted in place by price, highest first,
     * so index 0 is the plan that receives the coupon discount.
     */
    private List<ChargeInfo> list = new ArrayList<>();
    /**
     * payPrice is the amount actually charged, possibly with the coupon subtracted; it stays null
     * until the list loads, and an empty value blocks paying.
     */
    String payPrice, productId;
    VipChargeAdapter vipChargeAdapter;
    /**
     * True once the exit coupon dialog has been shown or is known not to be needed; handleBack
     * then finishes directly.
     */
    boolean hasShown = false;
    /**
     * couponPrice is the discount as a string and starts as "0", so subtracting it leaves plan 0
     * unchanged until a valid coupon applies; selectPrice keeps the undiscounted promotion price
     * that is passed alongside payPrice.
     */
    String couponPrice, selectPrice;
    CouponInfos couponInfos;
    /**
     * Grid position of the selected plan; refreshCoupon reprices only when this is 0.
     */
    int selectIndex = 0;
    /**
     * 1 routes pay() through Result, and any other value through ChannelRetention; the two toggles
     * set 1 or 2.
     */
    int payType = 1;
    /**
     * Skips the request when the "ShowCoupou" preference is set and marks hasShown, so the back
     * press will not try the dialog again. On success it keeps only the first coupon without
     * touching the UI; on failure couponInfos stays as it was.
     */
    private void loadCoupon() {
        if ((boolean) SPUtils.get("ShowCoupou", false)) {
            hasShown = true;
            return;
        }
        CouponRequest request = new CouponRequest(this);
        request.request(new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                CouponInfos info = gson.fromJson(content, CouponInfos.class);

                List<CouponInfos> infos = info.coupo;
                if (infos != null) {
                    if (infos.size() > 0) {
                        couponInfos = info.coupo.get(0);
                    }
                }

            }


            @Override
            public void onFailed(String error) {
            }
        });

    }

    private void loadChargeList() {
        ProductListLoader listLoader = new ProductListLoader(this);
        listLoader.loadProducts(new ProductListLoader.ProductListCallback() {
            @Override
            public void onFailed(String error) {
                // Fallback when the network load fails: decrypts the local file and parses it into
                // the same list type; this list is not stored in VipManager.
                String jsonString = Base64DES.decrypt(FileUtils.readJson(VipCenterActivity.this,
                        "charge.data"), "charge");
                Gson gson = new Gson();
                list = gson.fromJson(jsonString, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onProductsLoaded(List<ChargeInfo> chargeList) {
                list = chargeList;
                // Only network results are shared with VipManager.
                VipManager.getInstance().setChargeList(list);
                handler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views; the isFinishing check skips work after the screen starts closing.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            switch (msg.what) {
                case 1000:
                    // Sorting must come first so the defaults in initChargeList pick the
                    // highest-priced plan; checkCoupon comes after the adapter exists, because
                    // refreshCoupon reads list.get(0).
                    sortByPriceDesc(list);
                    initChargeList();
                    checkCoupon();
                    break;
            }
        }
    };

    /**
     * Pays for the current selection; payPrice and selectPrice must parse as numbers, and payType
     * chooses the payment route.
     */
    private void pay() {
        if (payType == 1) {
            Result.getInstance(this).pay(productId, "1", Double.parseDouble(payPrice), Double.parseDouble(selectPrice), 1, this);
        } else {
            ChannelRetention.retainVivoAdOnly(this).retainVivoAd(productId, "1", Double.parseDouble(payPrice), Double.parseDouble(selectPrice), 1, this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    /**
     * Bubble sort, descending by parsed price, done in place. Each pass moves the cheapest
     * remaining item to the end; for example, prices 30, 198, 68 end as 198, 68, 30. Equal prices
     * keep their order because a swap needs a strictly smaller left price. A null list yields a
     * new empty list.
     */
    private static List<ChargeInfo> sortByPriceDesc(List<ChargeInfo> list) {
        if (list == null) return new ArrayList<>();
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                if (Double.valueOf(Double.parseDouble(list.get(j - 1).getPrice())).compareTo(Double.valueOf(Double.parseDouble(list.get(j).getPrice()))) < 0) {
                    ChargeInfo element = list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, element);
                }
            }
        }
        return list;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(chargeBack)
                .statusBarDarkFont(true)
                .navigationBarEnable(true)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // Registered here and unregistered in onDestroy, so onRefresh receives events only while
        // the screen exists.
        RxBus.get().register(this);
        // Set before loading starts so any discount math before a coupon applies subtracts zero.
        couponPrice = "0";
        loadChargeList();
        // Resets the shared CommonConfirmDialog instance's message to empty with no listener.
        CommonConfirmDialog.getInstance(this).setMessage("", null);
        // The setSpan offsets below are character indices into this exact text, so any edit to it
        // means recomputing them; the privacy policy URL is appended after the final "5、".
        String strTip = new String("1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)\n" +
                "2、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。\n" +
                "3、会员时长中,1个月=30天。\n" +
                "4、如有其他疑问，请联系客服 \n5、");
        String content = strTip + AccountManager.getAppConfig().getPrivacyPolicyUrl();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

        // 7..12 is the no-refund note, 39..49 the consumer law title that opens its dialog
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        spannableString.setSpan(foregroundColorSpan, 7, 12,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bolds another fixed character range of the tip.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 60, 64,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the bold blue law title clickable; the LinkMovementMethod set on the TextView
        // below is what delivers the clicks.
        spannableString.setSpan(consumerSpan, 39, 49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(spannableString);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Opens EquityDialog, which can be dismissed by touching outside it.
     */
    ClickableSpan equitySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            Dialog dia = new EquityDialog(VipCenterActivity.this);
            dia.setCanceledOnTouchOutside(true);
            dia.show();
        }
    };
    /**
     * Shows the quoted consumer-law article in a ConfirmDialog whose single button is given no
     * listener.
     */
    ClickableSpan consumerSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConfirmDialog dialog = new ConfirmDialog(VipCenterActivity.this);
            dialog.setTitleText("消费者权益保护法");
            dialog.setMessage("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。");
            dialog.setPositiveButton("知道了", R.drawable.bg_tip, R.color.white, null);
            dialog.show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending 1000 message so the sort and adapter setup never run after destruction.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * Dispatches on the event name; names other than the handled ones fall through without effect.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem event) {
        String name = event.name;
        switch (name) {
            case "coupon_get":
                refreshCoupon();
                break;
            case "pay_vip_success":
                // Fills in the app channel before reporting, if it is still empty.
                if (StringUtil.isEmpty(AppConstants.appChannel)) {
                    AppConstants.appChannel = Utils.getAppChannel();
                }
                // Reports the last computed payPrice, which may include the coupon discount.
                PayReporter.getInstance().pay(this, payPrice);

                break;
            case "userinfo":
                break;
        }

    }

    /**
     * The first back press shows the coupon dialog to logged-in non-VIP users, and every other
     * case closes the screen; because hasShown is set first, a second press always finishes.
     */
    private void handleBack() {
        if (hasShown) {
            finish();
        } else {
            hasShown = true;
            if (UserManager.getInstance().isLogin() && !VipManager.getInstance().isVip()) {
                showCouponDialog();
            } else {
                finish();
            }
        }

    }

    /**
     * Without a coupon it simply finishes. Otherwise it stores "ShowCoupou" so later visits skip
     * loadCoupon, and selects plan 0 in the grid so the main button shows the discounted price.
     */
    private void showCouponDialog() {
        if (couponInfos == null) {
            finish();
        } else {
            SPUtils.put("ShowCoupou", true);
            UseCouponDialog useCouponDialog = new UseCouponDialog(this);
            useCouponDialog.setCoupon(couponInfos);
            // Needs a non-empty list, since plan 0 is the discounted plan.
            useCouponDialog.setChargeInfo(list.get(0));
            selectItem(0);
            useCouponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            //点击使用优惠，立即支付
            useCouponDialog.setListener(new ApiCallback.ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Accepting the coupon counts as agreeing to the terms.
                    agreed = true;
                    mAgreeIv.setImageResource(R.mipmap.icon_choose);
                    // Local values that shadow the fields. The price is computed in float and
                    // concatenated, so promotion "68" minus coupon "10" gives "58.0".
                    String selectPrice = list.get(0).promotionPrice;
                    String payPrice1 = "" + (Float.parseFloat(list.get(0).getPromotionPrice()) - Float.parseFloat(couponInfos.price));
                    mPayTv.setText("确认支付￥" + payPrice1);
                    // Confirmation with position2 == 1 pays; position 1 uses Result and any other
                    // uses ChannelRetention, the same mapping pay() applies to payType.
                    Utils.showPayTip(VipCenterActivity.this, position, new ApiCallback.ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position2) {

                            if (position2 == 1) {
                                if (position == 1) {
                                    Result.getInstance(VipCenterActivity.this).pay(list.get(0).getProductId(), "1", Double.parseDouble(payPrice1), Double.parseDouble(selectPrice), 1, VipCenterActivity.this);
                                } else {
                                    ChannelRetention.retainVivoAdOnly(VipCenterActivity.this).retainVivoAd(list.get(0).getProductId(), "1", Double.parseDouble(payPrice1), Double.parseDouble(selectPrice), 1, VipCenterActivity.this);
                                }
                            }
                        }
                    });
                }
            });
            useCouponDialog.show();
        }
    }

    /**
     * Same logic as the grid click listener. It does nothing when the item is already selected and
     * requires initChargeList to have created the adapter.
     */
    private void selectItem(int i) {
        if (vipChargeAdapter.selectedPosition != i) {
            selectIndex = i;
            payPrice = list.get(i).getPromotionPrice();
            selectPrice = payPrice;
            productId = list.get(i).getProductId();
            if (i == 0) {
                selectPrice = list.get(0).promotionPrice;
                // Example: promotion "68" with couponPrice "10" gives payPrice "58.0"; with the
                // initial "0" it gives "68.0".
                payPrice = "" + (Float.parseFloat(list.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice));
            }
            mPayTv.setText("确认支付￥" + payPrice);
            vipChargeAdapter.selectedPosition = i;
            vipChargeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires couponInfos to be non-null. VIPs never see the coupon row; for everyone else,
     * end_time is read as seconds and compared with the current time in seconds.
     */
    private void refreshCoupon() {
        if (VipManager.getInstance().isVip()) {
            mCouponLl.setVisibility(View.GONE);
        } else {
            mCouponLl.setVisibility(View.VISIBLE);
            mCouponPriceTv.setText("" + Utils.setFormat("#.##", couponInfos.price));
            if (StringUtil.isEmpty(couponInfos.end_time)) {
                // An empty end time becomes "0" so parsing succeeds, and the coupon then counts as
                // expired.
                couponInfos.end_time = "0";
            }
            long duration = Long.parseLong(couponInfos.end_time) - System.currentTimeMillis() / 1000;
            if (duration < 0) {
                mCouponLl.setVisibility(View.GONE);
            } else {
                couponPrice = couponInfos.price;
                // Only plan 0 is discounted, so other selections keep their price.
                if (selectIndex == 0) {
                    selectPrice = list.get(0).promotionPrice;
                    payPrice = "" + (Float.parseFloat(list.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice));
                    mPayTv.setText("确认支付￥" + payPrice);
                }
            }
        }
    }

    /**
     * Prefers the coupon cached under "vip_coupon". An unreadable or expired one is removed and a
     * fresh one is requested, with hasShown cleared so the exit dialog stays possible. A valid one
     * marks hasShown, so back exits directly, and is applied through refreshCoupon.
     */
    private void checkCoupon() {
        String tmp = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(tmp)) {
            hasShown = false;
            loadCoupon();
        } else {
            Gson gson = new Gson();
            couponInfos = gson.fromJson(tmp, CouponInfos.class);
            if (couponInfos == null) {
                hasShown = false;
                SPUtils.remove("vip_coupon");
                loadCoupon();
                return;
            }
            if (StringUtil.isEmpty(couponInfos.end_time)) {
                couponInfos.end_time = "0";
            }

            long duration = Long.parseLong(couponInfos.end_time) - System.currentTimeMillis() / 1000;
            if (duration < 0) {
                hasShown = false;
                SPUtils.remove("vip_coupon");
                loadCoupon();
            } else {
                hasShown = true;
                refreshCoupon();
            }
        }
    }

    @OnClick({R.id.charge_back, R.id.m_xieyi_tv, R.id.m_pay_tv, R.id.m_agree_iv, R.id.m_left_ll, R.id.m_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_pay_tv:
                if (UserManager.getInstance().isLogin()) {
                    // An empty payPrice means no plan has been loaded or selected.
                    if (StringUtil.isEmpty(payPrice)) {
                        BaseUtils.ToastUtils.show(this, "请选择一个会员套餐!");
                    } else if (!agreed) {
                        // Accepting the agreement dialog ticks the box and pays at once.
                        ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(VipCenterActivity.this);
                        dialog.setCallback(new ApiCallback.PermissionCallback() {
                            @Override
                            public void callBack() {
                                mAgreeIv.setImageResource(R.mipmap.icon_choose);
                                agreed = true;
                                pay();
                            }
                        });
                        dialog.show();
                    } else {
                        pay();
                    }
                } else {
                    // Logged-out users are sent to log in instead of paying.
                    Utils.goLogin(this);
                }
                break;

            case R.id.m_agree_iv:
                if (agreed) {
                    agreed = false;
                    mAgreeIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    mAgreeIv.setImageResource(R.mipmap.icon_choose);
                    agreed = true;
                }
                break;
            case R.id.charge_back:
                handleBack();
                break;
            case R.id.m_xieyi_tv:
                HelpActivity.start(this, "会员协议", Utils.getAgreementUrl());
                break;
            case R.id.m_left_ll:
                payType = 1;
                updatePayTypeViews();
                break;
            case R.id.m_right_ll:
                payType = 2;
                updatePayTypeViews();
                break;
        }
    }

    /**
     * Redraws both payment toggles from payType; the chosen side gets the dark text colour and the
     * other white.
     */
    private void updatePayTypeViews() {
        mLeftLl.setBackgroundResource(payType == 1 ? R.mipmap.icon_left_choice : R.mipmap.icon_left_unchoice);
        mLeftIv.setImageResource(payType == 1 ? R.mipmap.icon_wechat_chioce : R.mipmap.icon_wechat_unchioce);
        mLeftTv.setTextColor(Color.parseColor(payType == 1 ? "#221049" : "#FFFFFF"));
        mRightLl.setBackgroundResource(payType == 2 ? R.mipmap.icon_right_choice : R.mipmap.icon_right_unchoice);
        mRightIv.setImageResource(payType == 2 ? R.mipmap.icon_alipay_chioce : R.mipmap.icon_alipay_unchioce);
        mRightTv.setTextColor(Color.parseColor(payType == 2 ? "#221049" : "#FFFFFF"));
    }

    /**
     * Defaults the selection fields to plan 0 at its undiscounted price, and refreshCoupon may
     * lower it later. An empty list leaves payPrice null, which the pay button rejects.
     */
    private void initChargeList() {
        if (list.size() > 0) {
            payPrice = list.get(0).getPromotionPrice();
            mPayTv.setText("确认支付￥" + payPrice);
            selectPrice = payPrice;
            productId = list.get(0).getProductId();
        }
        vipChargeAdapter = new VipChargeAdapter(VipCenterActivity.this);
        vipChargeAdapter.setCharges(list);
        mVipGv.setAdapter(vipChargeAdapter);
        mVipGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repricing happens only when the tapped position differs from the adapter's
                // current selection; position 0 applies the coupon discount as in selectItem.
                if (vipChargeAdapter.selectedPosition != position) {
                    selectIndex = position;
                    payPrice = list.get(position).getPromotionPrice();
                    selectPrice = payPrice;
                    productId = list.get(position).getProductId();
                    if (position == 0) {
                        selectPrice = list.get(0).promotionPrice;
                        payPrice = "" + (Float.parseFloat(list.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice));
                    }
                    mPayTv.setText("确认支付￥" + payPrice);
                    vipChargeAdapter.selectedPosition = position;
                    vipChargeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
