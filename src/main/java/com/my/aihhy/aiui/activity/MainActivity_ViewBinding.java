/*
 * Binds MainActivity's tab bar views and pager by ID into its fields when constructed, and
 * attaches debounced click listeners on the four tab containers that forward to onViewClicked. The
 * four container views are kept so unbind can remove their listeners. unbind clears the fields and
 * listeners and can succeed only once.
 */
package com.my.aihhy.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View aiHomeLl;

  private View aiEffectsLl;

  private View aiMineLl;

  private View aiDrawLl;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound ID must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an ID is missing or its view is
    // of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mAIHomeIv = Utils.findRequiredViewAsType(source, R.id.ai_home_iv, "field 'mAIHomeIv'", ImageView.class);
    target.mAIHomeTv = Utils.findRequiredViewAsType(source, R.id.ai_home_tv, "field 'mAIHomeTv'", TextView.class);
    target.mAIEffectsIv = Utils.findRequiredViewAsType(source, R.id.ai_effects_iv, "field 'mAIEffectsIv'", ImageView.class);
    target.mAIEffectsTv = Utils.findRequiredViewAsType(source, R.id.ai_effects_tv, "field 'mAIEffectsTv'", TextView.class);
    target.mAIDrawIv = Utils.findRequiredViewAsType(source, R.id.ai_draw_iv, "field 'mAIDrawIv'", ImageView.class);
    target.mAIDrawTv = Utils.findRequiredViewAsType(source, R.id.ai_draw_tv, "field 'mAIDrawTv'", TextView.class);
    target.mAIMineIv = Utils.findRequiredViewAsType(source, R.id.ai_mine_iv, "field 'mAIMineIv'", ImageView.class);
    target.mAIMineTv = Utils.findRequiredViewAsType(source, R.id.ai_mine_tv, "field 'mAIMineTv'", TextView.class);
    target.homeBottomLayout = Utils.findRequiredViewAsType(source, R.id.home_bottom_btn_layout, "field 'homeBottomLayout'", LinearLayout.class);
    // All four containers forward to one method; the view passed to doClick lets onViewClicked
    // tell them apart by ID.
    aiHomeLl = Utils.findRequiredView(source, R.id.ai_home_ll, "method 'onViewClicked'");
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap runs onViewClicked once.
    aiHomeLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    aiEffectsLl = Utils.findRequiredView(source, R.id.ai_effects_ll, "method 'onViewClicked'");
    aiEffectsLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    aiMineLl = Utils.findRequiredView(source, R.id.ai_mine_ll, "method 'onViewClicked'");
    aiMineLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    aiDrawLl = Utils.findRequiredView(source, R.id.ai_draw_ll, "method 'onViewClicked'");
    aiDrawLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled first, so a second unbind throws "Bindings already
    // cleared." instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mAIHomeIv = null;
    target.mAIHomeTv = null;
    target.mAIEffectsIv = null;
    target.mAIEffectsTv = null;
    target.mAIDrawIv = null;
    target.mAIDrawTv = null;
    target.mAIMineIv = null;
    target.mAIMineTv = null;
    target.homeBottomLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click classes.
    aiHomeLl.setOnClickListener(null);
    aiHomeLl = null;
    aiEffectsLl.setOnClickListener(null);
    aiEffectsLl = null;
    aiMineLl.setOnClickListener(null);
    aiMineLl = null;
    aiDrawLl.setOnClickListener(null);
    aiDrawLl = null;
  }
}
