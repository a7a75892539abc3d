/*
 * Attaches MoreDrawStyleFragment's moreDrawStyleList to the RecyclerView with ID
 * more_draw_style_list in source, and the lookup fails if that view is absent or is not a
 * RecyclerView. unbind may run only once per binding: it nulls the field and the target, and a
 * repeat call throws IllegalStateException.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class MoreDrawStyleFragment_ViewBinding implements Unbinder {
  private MoreDrawStyleFragment target;

  @UiThread
  public MoreDrawStyleFragment_ViewBinding(MoreDrawStyleFragment target, View source) {
    this.target = target;

    target.moreDrawStyleList = Utils.findRequiredViewAsType(source, R.id.more_draw_style_list, "field 'moreDrawStyleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDrawStyleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreDrawStyleList = null;
  }
}
