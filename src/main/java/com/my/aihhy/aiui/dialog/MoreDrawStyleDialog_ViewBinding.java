/*
 * Fills the paged dialog's tab layout and pager fields from the inflated view and routes
 * close-button clicks to its onViewClicked, and unbind reverses both. Each lookup must find its id
 * under source, or the ButterKnife lookup throws and names the field or method in its message.
 */
package com.my.aihhy.aiui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.aihhy.R;

public class MoreDrawStyleDialog_ViewBinding implements Unbinder {
  private MoreDrawStyleDialog target;

  private View closeView;

  @UiThread
  public MoreDrawStyleDialog_ViewBinding(final MoreDrawStyleDialog target, View source) {
    this.target = target;

    View view;
    // Besides needing the id to exist, this lookup fails if the view found is not a
    // SlidingTabLayout.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.more_draw_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.more_draw_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.more_draw_style_close, "method 'onViewClicked'");
    closeView = view;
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
    MoreDrawStyleDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's viewPager and slidingTabLayout are null, so any use of them after
    // unbind fails.
    target.slidingTabLayout = null;
    target.viewPager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
