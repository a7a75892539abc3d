/*
 * Connects MoreDrawStyleFragment2 to its inflated layout: the constructor finds the RecyclerView
 * with ID more_draw_style_list in source and stores it in the fragment's moreDrawStyleList, and
 * unbind clears that field and this binding's own reference, so a second unbind throws.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class MoreDrawStyleFragment2_ViewBinding implements Unbinder {
  private MoreDrawStyleFragment2 target;

  @UiThread
  public MoreDrawStyleFragment2_ViewBinding(MoreDrawStyleFragment2 target, View source) {
    this.target = target;

    target.moreDrawStyleList = Utils.findRequiredViewAsType(source, R.id.more_draw_style_list, "field 'moreDrawStyleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDrawStyleFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreDrawStyleList = null;
  }
}
