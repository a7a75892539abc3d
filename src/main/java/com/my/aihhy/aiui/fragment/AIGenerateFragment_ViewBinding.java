/*
 * Connects the generate fragment's grid and its refresh layout to the fields the fragment reads in
 * initViews, and nulls them again on unbind. A missing view or a wrong view type fails at once in
 * the constructor. A second unbind throws.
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

public class AIGenerateFragment_ViewBinding implements Unbinder {
  private AIGenerateFragment target;

  @UiThread
  public AIGenerateFragment_ViewBinding(AIGenerateFragment target, View source) {
    this.target = target;

    target.aiGenerateWorkList = Utils.findRequiredViewAsType(source, R.id.recycler_ai_generate_work, "field 'aiGenerateWorkList'", RecyclerView.class);
    target.aiGenerateWorkRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_ai_generate_work, "field 'aiGenerateWorkRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIGenerateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.aiGenerateWorkList = null;
    target.aiGenerateWorkRefresh = null;
  }
}
