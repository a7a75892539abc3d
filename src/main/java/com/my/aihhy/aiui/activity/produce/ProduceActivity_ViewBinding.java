/*
 * Binds ProduceActivity's views and its back-button click, matching the @BindView and @OnClick
 * annotations on that class. The constructor finds each required view under source, stores it on
 * the target, and routes m_back_iv clicks to onViewClicked through a debouncing listener. unbind
 * nulls those fields and removes the listener, and it can run only once.
 */
package com.my.aihhy.aiui.activity.produce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.aihhy.widget.X5WebView;

public class ProduceActivity_ViewBinding implements Unbinder {
  private ProduceActivity target;

  private View backView;

  @UiThread
  public ProduceActivity_ViewBinding(ProduceActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProduceActivity_ViewBinding(final ProduceActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    ProduceActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.webview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
