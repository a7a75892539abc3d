/*
 * Wires PictureToHighActivity to its layout. The constructor looks up each view by id, casts it
 * into the activity's fields and attaches click listeners that all forward to onViewClicked;
 * unbind later reverses this. Five clickable views are also kept in fields here because
 * m_upload_ll and m_create_tv have no activity field, and unbind needs every one of them to clear
 * its listener.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.RoundImageView;

public class PictureToHighActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null means the bindings were already released.
   */
  private PictureToHighActivity target;

  private View backView;

  private View highView;

  private View uploadView;

  private View superHighView;

  private View createView;

  @UiThread
  public PictureToHighActivity_ViewBinding(PictureToHighActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureToHighActivity_ViewBinding(final PictureToHighActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup raises an error quoting its description string if the id is absent or
    // the view has another type. A renamed layout id therefore fails here, at binding time.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.m_add_iv, "field 'mAddIv'", ImageView.class);
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.m_high_tv, "field 'mHighTv' and method 'onViewClicked'");
    target.mHighTv = Utils.castView(view, R.id.m_high_tv, "field 'mHighTv'", TextView.class);
    highView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_super_high_tv, "field 'mSuperHighTv' and method 'onViewClicked'");
    target.mSuperHighTv = Utils.castView(view, R.id.m_super_high_tv, "field 'mSuperHighTv'", TextView.class);
    superHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no activity field, only a listener. uploadView keeps it so unbind can remove
    // that listener.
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

  @Override
  @CallSuper
  public void unbind() {
    PictureToHighActivity target = this.target;
    // A second unbind throws here rather than working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mTipTv = null;
    target.mAddIv = null;
    target.mPicIv = null;
    target.mHighTv = null;
    target.mSuperHighTv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference target.
    backView.setOnClickListener(null);
    backView = null;
    highView.setOnClickListener(null);
    highView = null;
    superHighView.setOnClickListener(null);
    superHighView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
