/*
 * Wires SelectWMDialog's grid field and its sure and close buttons from a root view, routing both
 * clicks through debounced listeners into one onViewClicked, which tells them apart by view id.
 * The button views are kept so unbind can detach their listeners. unbind clears the grid field and
 * both listeners and can run once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.my.aihhy.aiui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class SelectWMDialog_ViewBinding implements Unbinder {
  private SelectWMDialog target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View sureView;

  private View closeView;

  @UiThread
  public SelectWMDialog_ViewBinding(SelectWMDialog target, View source) {
    this.target = target;

    // Fills the package-visible field the dialog declares with @BindView, cast to RecyclerView.
    target.selectWaterMark = Utils.findRequiredViewAsType(source, R.id.select_water_mark, "field 'selectWaterMark'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_water_mark_sure, "method 'onViewClicked'");
    sureView = view;
    // Both buttons share one handler; the listener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_water_mark_close, "method 'onViewClicked'");
    closeView = view;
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
    // Copied to a local before the field is nulled, so the field can be cleared through it.
    SelectWMDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectWaterMark = null;

    sureView.setOnClickListener(null);
    sureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
