/*
 * Connects the close icon, the agreement link and the confirm button of ShowVipXieyiDialog to its
 * single onViewClicked through debounced listeners. No fields of the dialog are filled; only click
 * handlers are attached. Each view is kept so unbind can detach its listener. The one-argument
 * constructor searches the dialog window's decor view, so it only finds the views once content has
 * been set. unbind can run once; a second call throws IllegalStateException.
 */
package com.my.aihhy.aiui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class ShowVipXieyiDialog_ViewBinding implements Unbinder {
  private ShowVipXieyiDialog target;

  private View cancelView;

  private View xieyiView;

  private View sureView;

  @UiThread
  public ShowVipXieyiDialog_ViewBinding(ShowVipXieyiDialog target) {
    // Uses the window's top-level view as search root, which holds the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowVipXieyiDialog_ViewBinding(ShowVipXieyiDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_cancle_iv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor parameter, not the field, so nulling the field in unbind does not
        // reach this closure; removing the listener does.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_xieyi_tv, "method 'onViewClicked'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the reference the view holds to the dialog through its
    // closure.
    cancelView.setOnClickListener(null);
    cancelView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
