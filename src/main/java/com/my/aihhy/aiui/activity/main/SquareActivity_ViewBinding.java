/*
 * Binds the square screen's views to fields on a SquareActivity and routes taps on six views to
 * the activity's single onViewClicked handler. The constructor looks up each view by id under a
 * root view and assigns it to the activity's fields. It also attaches a debounced click listener
 * to each clickable view and keeps a reference to that view here. Calling unbind afterwards nulls
 * those fields and detaches every listener, and it may be called only once.
 */
package com.my.aihhy.aiui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.my.aihhy.R;
import com.my.baseutils.widget.RoundImageView;

public class SquareActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SquareActivity target;
    /**
     * Each of these six holds a clickable view so that unbind can remove its listener later.
     */
    private View backView;
    private View lockView;
    private View collectView;
    private View downloadView;
    private View shareView;
    private View createView;

    @UiThread
    public SquareActivity_ViewBinding(SquareActivity target) {
      // Uses the window's decor view as the search root, so every id is looked up across the whole
      // activity layout.
      this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SquareActivity_ViewBinding(final SquareActivity target, View source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is absent or the view has the wrong type, and the
      // quoted text names the field in that error.
      target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
      target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
      view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
      target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
      backView = view;
      // The debouncing listener drops rapid repeat taps before forwarding the tapped view, so
      // onViewClicked must tell the buttons apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.m_collect_iv, "field 'mCollectIv'", ImageView.class);
      target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", RoundImageView.class);
      target.mDescTv = Utils.findRequiredViewAsType(source, R.id.m_desc_tv, "field 'mDescTv'", TextView.class);
      view = Utils.findRequiredView(source, R.id.m_lock_ll, "field 'mLockLl' and method 'onViewClicked'");
      target.mLockLl = Utils.castView(view, R.id.m_lock_ll, "field 'mLockLl'", LinearLayout.class);
      lockView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mVipIv = Utils.findRequiredViewAsType(source, R.id.m_vip_iv, "field 'mVipIv'", ImageView.class);
      // From here on, views are bound only for clicks, with no field on the activity, so this
      // class holds the only reference to them.
      view = Utils.findRequiredView(source, R.id.m_collect_ll, "method 'onViewClicked'");
      collectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.m_download_ll, "method 'onViewClicked'");
      downloadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.m_share_tv, "method 'onViewClicked'");
      shareView = view;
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
      SquareActivity target = this.target;
      // A second call fails here instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mRootLl = null;
      target.mTitleTv = null;
      target.mBackIv = null;
      target.mCollectIv = null;
      target.mPicIv = null;
      target.mDescTv = null;
      target.mLockLl = null;
      target.mVipIv = null;

      // Removing the listeners drops their captured reference to the activity, so the views no
      // longer keep it reachable.
      backView.setOnClickListener(null);
      backView = null;
      lockView.setOnClickListener(null);
      lockView = null;
      collectView.setOnClickListener(null);
      collectView = null;
      downloadView.setOnClickListener(null);
      downloadView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      createView.setOnClickListener(null);
      createView = null;
    }
}
