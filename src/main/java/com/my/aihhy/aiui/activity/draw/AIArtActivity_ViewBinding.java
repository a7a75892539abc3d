/*
 * Connects the views of AIArtActivity's layout to the activity's fields and routes clicks on them
 * to its handlers, then undoes both in unbind. The constructor looks up each required view in the
 * source view and stores it on the target. For clickable views it also keeps the view here and
 * attaches a listener that forwards to onViewClicked, onItemClick or onScaleItemClick. unbind may
 * run only once: it nulls the target's fields and detaches every listener the constructor
 * attached.
 */
package com.my.aihhy.aiui.activity.draw;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GridViewForScrollView;

public class AIArtActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it and uses the null value to reject a second call.
   */
  private AIArtActivity target;

  /**
   * These six views are held here, not just on the target, so unbind can remove the listeners it
   * set; the create button has no field on the target at all.
   */
  private View mBackView;

  private View mStyleView;

  private View mCustomView;

  private View mStyleGridView;

  private View mScaleGridView;

  private View mCreateView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set before
   * this runs.
   */
  @UiThread
  public AIArtActivity_ViewBinding(AIArtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIArtActivity_ViewBinding(final AIArtActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // Reused for each view that needs both a field on the target and a listener.
    View view;
    // The quoted text is what the lookup's error message names if this id is not found in source;
    // a missing required view stops the binding with an exception.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    mBackView = view;
    // The debouncing listener drops clicks that arrive before its re-enable is posted back to the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_style_tv, "field 'mStyleTv' and method 'onViewClicked'");
    target.mStyleTv = Utils.castView(view, R.id.m_style_tv, "field 'mStyleTv'", TextView.class);
    mStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_custom_tv, "field 'mCustomTv' and method 'onViewClicked'");
    target.mCustomTv = Utils.castView(view, R.id.m_custom_tv, "field 'mCustomTv'", TextView.class);
    mCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Grid rows are handled through item clicks, not view clicks, and only the row position
    // reaches the activity.
    view = Utils.findRequiredView(source, R.id.m_style_gv, "field 'mStyleGv' and method 'onItemClick'");
    target.mStyleGv = Utils.castView(view, R.id.m_style_gv, "field 'mStyleGv'", GridViewForScrollView.class);
    mStyleGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.mCustomLl = Utils.findRequiredViewAsType(source, R.id.m_custom_ll, "field 'mCustomLl'", LinearLayout.class);
    target.mIdeaEt = Utils.findRequiredViewAsType(source, R.id.m_idea_et, "field 'mIdeaEt'", EditText.class);
    target.mLengthTv = Utils.findRequiredViewAsType(source, R.id.m_length_tv, "field 'mLengthTv'", TextView.class);
    target.mIdeaRv = Utils.findRequiredViewAsType(source, R.id.m_idea_rv, "field 'mIdeaRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_scale_gv, "field 'mScaleGv' and method 'onScaleItemClick'");
    target.mScaleGv = Utils.castView(view, R.id.m_scale_gv, "field 'mScaleGv'", GridViewForScrollView.class);
    mScaleGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onScaleItemClick(position);
      }
    });
    // Only a listener is needed for the create button, so this view is kept solely so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    mCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIArtActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so any later call sees null and throws.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mStyleTv = null;
    target.mCustomTv = null;
    target.mStyleGv = null;
    target.mCustomLl = null;
    target.mIdeaEt = null;
    target.mLengthTv = null;
    target.mIdeaRv = null;
    target.mScaleGv = null;

    // Listeners are detached so the views no longer hold references back to the activity through
    // these anonymous classes.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mStyleView.setOnClickListener(null);
    mStyleView = null;
    mCustomView.setOnClickListener(null);
    mCustomView = null;
    ((AdapterView<?>) mStyleGridView).setOnItemClickListener(null);
    mStyleGridView = null;
    ((AdapterView<?>) mScaleGridView).setOnItemClickListener(null);
    mScaleGridView = null;
    mCreateView.setOnClickListener(null);
    mCreateView = null;
  }
}
