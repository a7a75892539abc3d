/*
 * Links AIAlbumActivity's view fields and handlers to its layout. The constructor looks up each
 * required view, assigns the fields, and installs listeners that send button clicks to
 * onViewClicked and grid taps to onItemClick. It keeps each view that has a listener so that
 * unbind can detach the listener and null the fields. Call unbind once; a second call throws.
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

public class AIAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AIAlbumActivity target;

  private View backView;

  private View modelGridView;

  private View uploadView;

  private View createView;

  @UiThread
  public AIAlbumActivity_ViewBinding(AIAlbumActivity target) {
    // Views are looked up from the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIAlbumActivity_ViewBinding(final AIAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that closely follows another, so a fast double tap on
    // back or create fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_model_gv, "field 'mModelGv' and method 'onItemClick'");
    target.mModelGv = Utils.castView(view, R.id.m_model_gv, "field 'mModelGv'", GridViewForScrollView.class);
    modelGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; onItemClick uses it as an index into the style list.
        target.onItemClick(position);
      }
    });
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", RoundImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.m_add_iv, "field 'mAddIv'", ImageView.class);
    // Upload and create have no field, so only the view that holds the listener is kept.
    view = Utils.findRequiredView(source, R.id.m_upload_ll, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView = view;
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
    AIAlbumActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mModelGv = null;
    target.mPicIv = null;
    target.mTipTv = null;
    target.mAddIv = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    backView.setOnClickListener(null);
    backView = null;
    ((AdapterView<?>) modelGridView).setOnItemClickListener(null);
    modelGridView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
