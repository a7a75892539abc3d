/*
 * Wires a MineFragment2 instance to its inflated layout. The constructor looks up each required
 * view under source and stores the typed ones in the target's fields. It gives seven views a
 * debouncing click listener, and every listener forwards to the target's one onViewClicked method,
 * which must tell taps apart by the view it is given. Those seven views are also kept in this
 * object's fields so unbind can detach their listeners. unbind clears the target's fields and the
 * listeners, and it works once per binding.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.CircleImageView;

public class MineFragment2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private MineFragment2 target;
  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View refreshVipView;
  private View memberView;
  private View userInfoView;
  private View kefuView;
  private View jubaoView;
  private View consumeView;
  private View setView;

  @UiThread
  public MineFragment2_ViewBinding(MineFragment2 target, View source) {
    this.target = target;

    // Reused for each lookup that needs a click listener.
    View view;
    // If the id is missing or the view has another type, the lookup fails, and the quoted text
    // names the field in that error.
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.mine_head_portrait, "field 'headPortrait'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'userName'", TextView.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.mine_user_id, "field 'userID'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.mine_vip_time, "field 'vipTime'", TextView.class);
    target.banTips = Utils.findRequiredViewAsType(source, R.id.mine_ban_tips, "field 'banTips'", TextView.class);
    // refreshVip is both a field and a click source, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.mine_refresh_vip, "field 'refreshVip' and method 'onViewClicked'");
    target.refreshVip = Utils.castView(view, R.id.mine_refresh_vip, "field 'refreshVip'", TextView.class);
    refreshVipView = view;
    // The listener captures target, so each tap goes to the fragment's onViewClicked with the
    // tapped view; rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFreeNumTv = Utils.findRequiredViewAsType(source, R.id.m_free_num_tv, "field 'mFreeNumTv'", TextView.class);
    // From here on, views only get a click handler and are not stored in the target.
    view = Utils.findRequiredView(source, R.id.mine_member, "method 'onViewClicked'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_user_info_layout, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_kefu_iv, "method 'onViewClicked'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_jubao_iv, "method 'onViewClicked'");
    jubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_consume_iv, "method 'onViewClicked'");
    consumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_set_iv, "method 'onViewClicked'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled first, so the guard below trips on any later call.
    MineFragment2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPortrait = null;
    target.userName = null;
    target.userID = null;
    target.vipTime = null;
    target.banTips = null;
    target.refreshVip = null;
    target.mFreeNumTv = null;

    // The listeners reference target, so removing them stops these views from keeping the fragment
    // reachable.
    refreshVipView.setOnClickListener(null);
    refreshVipView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    jubaoView.setOnClickListener(null);
    jubaoView = null;
    consumeView.setOnClickListener(null);
    consumeView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
