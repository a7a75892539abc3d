/*
 * Binds WorkDetailsActivity's annotated view fields and click handler: the constructor looks up
 * each view by id in the given root, casts it and stores it in the activity's field. Three
 * clickable views get debouncing listeners that all forward to onViewClicked, and those views are
 * also kept here so unbind can detach them. unbind reverses this, and calling it a second time
 * throws.
 */
package com.my.aihhy.aiui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;

public class WorkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The target is cleared by unbind, and a null target is how a repeated unbind is detected.
   */
  private WorkDetailsActivity target;

  private View viewTitleBarBack;

  private View viewWorkDetailsDownload;

  private View viewTitleBarDelete;

  @UiThread
  public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target) {
    // With no explicit root, views are looked up in the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailsActivity_ViewBinding(final WorkDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw at bind time if an id is missing from the layout or the view has
    // the wrong type, so a layout change shows up at once instead of as a later null field.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.work_details_title_bar, "field 'mRootLl'", ConstraintLayout.class);
    // The download view is both a field and a click source, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.work_details_download, "field 'workDetailsDownload' and method 'onViewClicked'");
    target.workDetailsDownload = Utils.castView(view, R.id.work_details_download, "field 'workDetailsDownload'", GradientView.class);
    viewWorkDetailsDownload = view;
    // The debouncing listener drops a rapid second click, so one tap cannot start the download
    // loop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'mTitleTv'", TextView.class);
    target.showWorkDetailsPager = Utils.findRequiredViewAsType(source, R.id.show_work_details_pager, "field 'showWorkDetailsPager'", ViewPager2.class);
    target.showWorkPicNum = Utils.findRequiredViewAsType(source, R.id.show_work_pic_num, "field 'showWorkPicNum'", TextView.class);
    target.showDrawKeyWords = Utils.findRequiredViewAsType(source, R.id.show_draw_key_words, "field 'showDrawKeyWords'", TextView.class);
    target.showDrawSize = Utils.findRequiredViewAsType(source, R.id.show_draw_size, "field 'showDrawSize'", TextView.class);
    target.showDrawStyle = Utils.findRequiredViewAsType(source, R.id.show_draw_style, "field 'showDrawStyle'", TextView.class);
    target.drawSizeLayout = Utils.findRequiredViewAsType(source, R.id.draw_size_layout, "field 'drawSizeLayout'", ConstraintLayout.class);
    target.drawStyleLayout = Utils.findRequiredViewAsType(source, R.id.draw_style_layout, "field 'drawStyleLayout'", ConstraintLayout.class);
    // Back and delete are bound only as click sources and have no matching fields in the activity.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onViewClicked'");
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_delete, "method 'onViewClicked'");
    viewTitleBarDelete = view;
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
    WorkDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any further unbind call fails on the check
    // above.
    this.target = null;

    target.mRootLl = null;
    target.workDetailsDownload = null;
    target.mTitleTv = null;
    target.showWorkDetailsPager = null;
    target.showWorkPicNum = null;
    target.showDrawKeyWords = null;
    target.showDrawSize = null;
    target.showDrawStyle = null;
    target.drawSizeLayout = null;
    target.drawStyleLayout = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    viewWorkDetailsDownload.setOnClickListener(null);
    viewWorkDetailsDownload = null;
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewTitleBarDelete.setOnClickListener(null);
    viewTitleBarDelete = null;
  }
}
