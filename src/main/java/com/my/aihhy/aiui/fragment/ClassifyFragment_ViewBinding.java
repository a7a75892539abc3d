/*
 * Looks up the indicator and view pager in a ClassifyFragment layout and stores them in the
 * fragment's fields; unbind clears them. There are no listeners to detach. A missing or wrongly
 * typed view makes the constructor throw IllegalStateException.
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

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.classifyMagicIndicator = Utils.findRequiredViewAsType(source, R.id.classify_magic_indicator, "field 'classifyMagicIndicator'", MagicIndicator.class);
    target.classifyViewPager = Utils.findRequiredViewAsType(source, R.id.classify_view_pager, "field 'classifyViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // The first unbind sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyMagicIndicator = null;
    target.classifyViewPager = null;
  }
}
