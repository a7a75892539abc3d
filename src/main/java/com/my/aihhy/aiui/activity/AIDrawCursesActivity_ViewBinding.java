/*
 * Butter Knife binder for AIDrawCursesActivity. The constructor looks up four required views in
 * the source view, which defaults to the window decor view, and stores them in the activity's
 * fields. It also routes m_back_iv clicks to onViewClicked. unbind clears those fields and the
 * click listener. A second unbind call throws IllegalStateException because target is already
 * null.
 */
package com.my.aihhy.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class AIDrawCursesActivity_ViewBinding implements Unbinder {
  private AIDrawCursesActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewSource;

  @UiThread
  public AIDrawCursesActivity_ViewBinding(AIDrawCursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawCursesActivity_ViewBinding(final AIDrawCursesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all four ids.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewSource = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on back calls finish
    // once.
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
    AIDrawCursesActivity target = this.target;
    // target doubles as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLeftRv = null;
    target.mRightRv = null;
    target.mTypeTv = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
