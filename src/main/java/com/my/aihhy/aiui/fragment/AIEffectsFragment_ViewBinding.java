/*
 * Connects four views of the effects fragment's layout to its fields, and clears them again on
 * unbind. The constructor finds each view by id in the given root view and casts it to the field's
 * type. ButterKnife's Utils fails at once if a view is missing or has the wrong type. Unbind is
 * single-use.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class AIEffectsFragment_ViewBinding implements Unbinder {
  private AIEffectsFragment target;

  @UiThread
  public AIEffectsFragment_ViewBinding(AIEffectsFragment target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mToolRv = Utils.findRequiredViewAsType(source, R.id.ai_effects_tools, "field 'mToolRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIEffectsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a second unbind reaches the check
    // above and throws instead of running twice.
    this.target = null;

    target.mRootLl = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mToolRv = null;
  }
}
