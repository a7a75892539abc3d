/*
 * ButterKnife binding for AIDrawWorkFragment. It fills the fragment's grid and refresh-layout
 * fields from an inflated view, and unbind clears them again.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AIDrawWorkFragment_ViewBinding implements Unbinder {
  private AIDrawWorkFragment target;

  @UiThread
  public AIDrawWorkFragment_ViewBinding(AIDrawWorkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type.
    target.aiDrawWorkList = Utils.findRequiredViewAsType(source, R.id.recycler_ai_draw_work, "field 'aiDrawWorkList'", RecyclerView.class);
    target.aiDrawWorkRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_ai_draw_work, "field 'aiDrawWorkRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawWorkFragment target = this.target;
    // The bindings can be cleared only once. A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aiDrawWorkList = null;
    target.aiDrawWorkRefresh = null;
  }
}
