/*
 * Binds the VipCenterActivity's layout views to its fields and sends clicks on six of them to the
 * activity's single onViewClicked method, using ButterKnife's Unbinder contract. The constructor
 * looks up each view under a root, casts it to the type its field expects, and attaches a
 * debounced listener where a click is handled. unbind later undoes this in one pass. The binding
 * must be created once the layout is in place and unbound at most once, since a second unbind
 * throws.
 */
package com.my.aihhy.aiui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;
import com.my.baseutils.widget.GridViewForScrollView;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  /**
   * Only views that receive a click listener are kept here, so that unbind can detach those
   * listeners; views bound only to fields need no such reference.
   */
  private View chargeBackView;

  private View mPayTvView;

  private View mAgreeIvView;

  private View mLeftLlView;

  private View mRightLlView;

  private View mXieyiTvView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; a missing id makes the required-view lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.charge_back, "field 'chargeBack' and method 'onViewClicked'");
    target.chargeBack = Utils.castView(view, R.id.charge_back, "field 'chargeBack'", ImageView.class);
    chargeBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners forward to the same method, so the clicked view passed in is the only
        // thing that tells the clicks apart.
        target.onViewClicked(v);
      }
    });
    target.bgChargeTop = Utils.findRequiredViewAsType(source, R.id.bg_charge_top, "field 'bgChargeTop'", ImageView.class);
    target.mVipGv = Utils.findRequiredViewAsType(source, R.id.m_vip_gv, "field 'mVipGv'", GridViewForScrollView.class);
    target.mCouponLl = Utils.findRequiredViewAsType(source, R.id.m_get_coupon_ll, "field 'mCouponLl'", LinearLayout.class);
    target.mCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_price_tv, "field 'mCouponPriceTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_pay_tv, "field 'mPayTv' and method 'onViewClicked'");
    target.mPayTv = Utils.castView(view, R.id.m_pay_tv, "field 'mPayTv'", GradientView.class);
    mPayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_agree_iv, "field 'mAgreeIv' and method 'onViewClicked'");
    target.mAgreeIv = Utils.castView(view, R.id.m_agree_iv, "field 'mAgreeIv'", ImageView.class);
    mAgreeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_left_ll, "field 'mLeftLl' and method 'onViewClicked'");
    target.mLeftLl = Utils.castView(view, R.id.m_left_ll, "field 'mLeftLl'", LinearLayout.class);
    mLeftLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.m_left_iv, "field 'mLeftIv'", ImageView.class);
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.m_left_tv, "field 'mLeftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_ll, "field 'mRightLl' and method 'onViewClicked'");
    target.mRightLl = Utils.castView(view, R.id.m_right_ll, "field 'mRightLl'", LinearLayout.class);
    mRightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.m_right_iv, "field 'mRightIv'", ImageView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    // m_xieyi_tv is looked up only to attach a listener; no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.m_xieyi_tv, "method 'onViewClicked'");
    mXieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the work starts, so a
    // repeated unbind hits the null check and throws.
    VipCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the views after unbinding.
    target.chargeBack = null;
    target.bgChargeTop = null;
    target.mVipGv = null;
    target.mCouponLl = null;
    target.mCouponPriceTv = null;
    target.mTipTv = null;
    target.mPayTv = null;
    target.mAgreeIv = null;
    target.mLeftLl = null;
    target.mLeftIv = null;
    target.mLeftTv = null;
    target.mRightLl = null;
    target.mRightIv = null;
    target.mRightTv = null;

    // Each anonymous listener captures target, so removing it releases that reference held by the
    // view.
    chargeBackView.setOnClickListener(null);
    chargeBackView = null;
    mPayTvView.setOnClickListener(null);
    mPayTvView = null;
    mAgreeIvView.setOnClickListener(null);
    mAgreeIvView = null;
    mLeftLlView.setOnClickListener(null);
    mLeftLlView = null;
    mRightLlView.setOnClickListener(null);
    mRightLlView = null;
    mXieyiTvView.setOnClickListener(null);
    mXieyiTvView = null;
  }
}
