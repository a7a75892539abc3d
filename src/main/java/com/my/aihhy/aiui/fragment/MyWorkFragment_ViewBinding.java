/*
 * Looks up the MagicIndicator my_work_indicator and the ViewPager my_work_view_pager in source and
 * writes them into MyWorkFragment's two fields; each lookup fails if the view is missing or has
 * another type. unbind reverses this by nulling both fields.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyWorkFragment_ViewBinding implements Unbinder {
  private MyWorkFragment target;

  @UiThread
  public MyWorkFragment_ViewBinding(MyWorkFragment target, View source) {
    this.target = target;

    target.myWorkIndicator = Utils.findRequiredViewAsType(source, R.id.my_work_indicator, "field 'myWorkIndicator'", MagicIndicator.class);
    target.myWorkViewPager = Utils.findRequiredViewAsType(source, R.id.my_work_view_pager, "field 'myWorkViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.myWorkIndicator = null;
    target.myWorkViewPager = null;
  }
}
