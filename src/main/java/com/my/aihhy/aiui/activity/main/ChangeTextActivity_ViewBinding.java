/*
 * The constructor looks up six fields of the target in the given root and puts a debounced click
 * listener on six more views, which it keeps in clickViews. unbind may run once: it clears those
 * fields and removes the listeners. The one-argument constructor uses the window's decor view as
 * its root.
 */
package com.my.aihhy.aiui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

/**
 * Binds ChangeTextActivity's views and routes its six click targets to onViewClicked.
 */
public class ChangeTextActivity_ViewBinding implements Unbinder {
  private ChangeTextActivity target;

  /**
   * Slots follow the order of ids in the constructor, so unbind can remove exactly the listeners
   * it set.
   */
  private final View[] clickViews = new View[6];

  @UiThread
  public ChangeTextActivity_ViewBinding(ChangeTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTextActivity_ViewBinding(final ChangeTextActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted name goes into that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mChangeLl = Utils.findRequiredViewAsType(source, R.id.m_change_ll, "field 'mChangeLl'", LinearLayout.class);
    target.mChangeTv = Utils.findRequiredViewAsType(source, R.id.m_change_tv, "field 'mChangeTv'", TextView.class);
    // The order of this array fixes each view's slot in clickViews.
    int[] ids = {R.id.m_back_iv, R.id.m_copy_tv, R.id.photo_fetch_ll, R.id.m_delete_ll, R.id.m_simple_tv, R.id.m_complicated_tv};
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // DebouncingOnClickListener drops clicks that follow one another too closely, so a double
      // tap runs onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTextActivity target = this.target;
    // A second unbind fails at once instead of running on state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mInputEt = null;
    target.mSizeTv = null;
    target.mChangeLl = null;
    target.mChangeTv = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Removing the listeners releases the anonymous listeners, which hold a reference to the
      // activity.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
