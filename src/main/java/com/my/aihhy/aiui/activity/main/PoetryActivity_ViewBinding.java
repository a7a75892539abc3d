/*
 * Connects PoetryActivity to its layout: the constructor finds seven views and stores them in the
 * activity's fields, then attaches a debouncing click listener to five more views. All five
 * listeners forward to the activity's one onViewClicked(View), which must tell them apart by id.
 * The five clickable views are also kept here so unbind() can detach their listeners; unbind() may
 * run once, and afterwards every bound activity field is null.
 */
package com.my.aihhy.aiui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.aihhy.widget.ChineseNumberEditText;

public class PoetryActivity_ViewBinding implements Unbinder {
  private PoetryActivity target;

  private View backView;

  private View deleteView;

  private View createView;

  private View copyView;

  private View photoFetchView;

  @UiThread
  public PoetryActivity_ViewBinding(PoetryActivity target) {
    // Uses the window's decor view as the search root, so every id below must be findable under
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoetryActivity_ViewBinding(final PoetryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view is not of the requested class;
    // the quoted string only names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mKeyEt = Utils.findRequiredViewAsType(source, R.id.m_key_et, "field 'mKeyEt'", ChineseNumberEditText.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    // Held only so unbind() can remove this listener later.
    backView = view;
    // The debouncing listener drops further taps until the current one has been handled on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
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
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    photoFetchView = view;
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
    PoetryActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mKeyEt = null;
    target.mInputEt = null;
    target.mCreateLl = null;
    target.mResultTv = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    createView.setOnClickListener(null);
    createView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    photoFetchView.setOnClickListener(null);
    photoFetchView = null;
  }
}
