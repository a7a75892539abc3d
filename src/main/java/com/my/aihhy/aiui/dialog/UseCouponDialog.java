/*
 * Shows a membership coupon offer with a live countdown, the coupon price, the discounted yearly
 * price and a choice of two payment rows, then passes the chosen payment type to a listener.
 * Callers set the coupon, charge info and listener before showing the dialog, since onCreate reads
 * them once. When the coupon has no end time, onCreate derives one from the current time and a
 * duration from AccountManager, capped by the coupon's membership end. The first time a coupon is
 * shown, it is saved under the "vip_coupon" preference and posted on the RxBus "refresh" tag. Any
 * exception during setup clears that preference, logs the message with the coupon's JSON, and
 * closes the dialog.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.manager.bean.ChargeInfo;
import com.my.aihhy.network.bean.CouponInfos;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.UmengUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.DateUtil;
import com.my.baseutils.widget.GradientView;

public class UseCouponDialog extends Dialog implements View.OnClickListener {
    Context context;
    ItemsClickListener listener;
    CouponInfos coupon;
    ChargeInfo chargeInfo;
    int mode=0;
    LinearLayout wechatLl,alipayLl;
    /**
     * 1 selects the wechat row and 2 the alipay row, so starting at 2 preselects the alipay row.
     */
    int payType=2;
    CountdownView countdownView;
    TextView nameTv,endTimeTv,priceTv,discountTv,discountPriceTv,oldPriceTv;
    GradientView buyTv;
    ImageView wechatIv,alipayIv,closeIv;
    public UseCouponDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setWindowAnimations(R.style.IOSAnimStyle);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        countdownView=findViewById(R.id.m_coupon_time_tv);
        nameTv=findViewById(R.id.m_name_tv);
        endTimeTv=findViewById(R.id.m_endtime_tv);
        priceTv=findViewById(R.id.m_price_tv);
        discountTv=findViewById(R.id.m_discount_tv);
        discountPriceTv=findViewById(R.id.m_discount_price_tv);
        oldPriceTv=findViewById(R.id.m_old_price_tv);
        wechatIv = findViewById(R.id.m_wechat_iv);
        alipayIv = findViewById(R.id.m_alipay_iv);
        wechatLl = findViewById(R.id.m_wechat_ll);
        alipayLl = findViewById(R.id.m_alipay_ll);
        buyTv = findViewById(R.id.m_buy_tv);
        closeIv = findViewById(R.id.m_close_iv);
        wechatLl.setOnClickListener(this);
        alipayLl.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // Runs before the coupon block so the icons match payType even when setup later fails and
        // dismisses.
        updatePayIcons();
        try{
            if(coupon!=null){
                // Coupon times are strings of Unix seconds, and an empty end time means the
                // coupon's window starts now.
                if(StringUtil.isEmpty(coupon.end_time)){
                    coupon.start_time=System.currentTimeMillis()/1000+"";
                    int day=AccountManager.getInstance().getCouponDuration();
                    // The duration is added directly to a seconds value, so it counts as seconds:
                    // a start of 1000 with a duration of 86400 gives et 87400.
                    long et=(Long.parseLong(coupon.start_time)+day);
                    coupon.end_time=et+"";
                    //判断couponet不超过用户会员
                    long vipet=Long.parseLong(DateUtil.dateToTimestamp(coupon.endtime, "yyyy-MM-dd HH:mm:ss"));
                    // If vipet is 50000 while et is 87400, end_time becomes 50000. If vipet is
                    // later than et, et is kept.
                    if(vipet-et>0){
                        coupon.end_time=et+"";
                    }else{
                        //用户会员时间短
                        coupon.end_time=vipet+"";
                    }

                }
                // ct is the whole window length in seconds and only picks the countdown format.
                // Under 86400 seconds the day unit is hidden, and from 86400 on it is shown.
                long ct=(Long.parseLong(coupon.end_time)-Long.parseLong(coupon.start_time));
                DynamicConfig result;
                if(ct<60*60l){
                    result=new DynamicConfig.Builder()
                            .setShowDay(false)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false)
                            .build();
                }else if(ct<60*60*24l){
                    result=new DynamicConfig.Builder()
                            .setShowDay(false)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false)
                            .build();
                }else{
                    result=new DynamicConfig.Builder()
                            .setShowDay(true)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false)
                            .build();
                }
                countdownView.dynamicShow(result);
                // The countdown runs over the time left from now, not over ct, converted to
                // milliseconds: an end 120 seconds away gives 120000.
                long cw=(Long.parseLong(coupon.end_time)-System.currentTimeMillis()/1000)*1000;
                countdownView.start(cw);
                nameTv.setText(coupon.desc);
                endTimeTv.setText(DateUtil.formatTimestamp(coupon.end_time+"","yyyy-MM-dd"));
                priceTv.setText(Utils.setFormat("#.##",coupon.price)+"");
                discountTv.setText("年度会员仅");
                // Needs chargeInfo to be set, and a null value or an unparsable price lands in the
                // catch block. A promotion price of 198 and a coupon price of 30 give 168.0, which
                // is then formatted with the pattern #.##.
                String dz=(Float.parseFloat(chargeInfo.promotionPrice)-Float.parseFloat(coupon.price))+"";
                discountPriceTv.setText(Utils.setFormat("#.##",dz)+"");
                oldPriceTv.setText(chargeInfo.promotionPrice);
                // Strikes through the original price so it reads as replaced by the discounted
                // one.
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTv.getPaint().setAntiAlias(true);
            }
            // The coupon is stored and announced only when nothing is stored yet, so reopening the
            // dialog does not post the event again.
            if(StringUtil.isEmpty((String) SPUtils.get("vip_coupon",""))){
                SPUtils.put("vip_coupon",new Gson().toJson(coupon));
                MediaItem event=new MediaItem("coupon_get");
                event.setCoupon(coupon);
                RxBus.get().post("refresh",event);
            }
        }catch (Exception e){
            // Clearing the stored coupon lets the next successful display store and announce it
            // afresh.
            SPUtils.remove("vip_coupon");
            UmengUtil.exportEventLog("UseCouponDialog", e.getMessage()+";"+ GsonUtils.beanToJson(coupon));
            dismiss();
        }
    }
    private void updatePayIcons() {
        // Exactly one icon shows as chosen, because payType is only ever set to 1 or 2.
        wechatIv.setImageResource(payType == 1 ? R.mipmap.icon_choose : R.mipmap.icon_unchoose);
        alipayIv.setImageResource(payType == 2 ? R.mipmap.icon_choose : R.mipmap.icon_unchoose);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_buy_tv:
                // listener must have been set by this point. It receives 1 or 2 for the selected
                // row before the dialog closes.
                listener.onItemsClick(payType);
                dismiss();
                break;
            case R.id.m_wechat_ll:
                payType = 1;
                updatePayIcons();
                break;
            case R.id.m_alipay_ll:
                payType= 2;
                updatePayIcons();
                break;
            case R.id.m_close_iv:
                dismiss();
                break;
            default:
                break;
        }
    }
    public void setChargeInfo(ChargeInfo ci) {
        this.chargeInfo = ci;
    }
    public void setMode(int mode) {
        this.mode=mode;
    }
    public void setListener(ItemsClickListener listener) {
        this.listener = listener;
    }
    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }
}
