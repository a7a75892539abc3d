/*
 * Wires AIComicActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches click and item-click listeners that forward to the
 * activity's onViewClicked and onItemClick. The four views that get listeners are also held here
 * so unbind can detach them later. The one-argument constructor searches the window's decor view,
 * so the activity's content must already be set, and unbind may run only once.
 */
package com.my.aihhy.aiui.activity.draw;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.baseutils.widget.RoundImageView;

public class AIComicActivity_ViewBinding implements Unbinder {
  private AIComicActivity target;

  private View backView;

  private View modelView;

  private View uploadView;

  private View createView;

  @UiThread
  public AIComicActivity_ViewBinding(AIComicActivity target) {
    // Uses the decor view as the search root, so every id looked up below must exist in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIComicActivity_ViewBinding(final AIComicActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    View view;
    // findRequiredView throws, quoting this description string, if the id is absent; the string
    // names both the field and the handler it feeds.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_model_gv, "field 'mModelGv' and method 'onItemClick'");
    target.mModelGv = Utils.castView(view, R.id.m_model_gv, "field 'mModelGv'", GridViewForScrollView.class);
    // Kept so unbind can later remove the item listener from the grid.
    modelView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position reaches the activity; the clicked view and the row id are
        // dropped.
        target.onItemClick(p2);
      }
    });
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", RoundImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.m_add_iv, "field 'mAddIv'", ImageView.class);
    // This layout is bound only for its click and has no matching activity field.
    view = Utils.findRequiredView(source, R.id.m_upload_ll, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView = view;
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
    AIComicActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mModelGv = null;
    target.mPicIv = null;
    target.mTipTv = null;
    target.mAddIv = null;

    // The anonymous listeners capture the activity, so clearing them stops these views from
    // keeping a reference to it.
    backView.setOnClickListener(null);
    backView = null;
    ((AdapterView<?>) modelView).setOnItemClickListener(null);
    modelView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
