/*
 * Links the close button of the single-list style dialog to its onViewClicked handler, and unbind
 * undoes that link. findRequiredView throws when source holds no view with that id.
 */
package com.my.aihhy.aiui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class MoreDrawStyleDialog2_ViewBinding implements Unbinder {
  private MoreDrawStyleDialog2 target;

  private View closeView;

  @UiThread
  public MoreDrawStyleDialog2_ViewBinding(MoreDrawStyleDialog2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_draw_style_close, "method 'onViewClicked'");
    closeView = view;
    // Repeated clicks in quick succession are dropped, so a double tap reaches onViewClicked once.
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
    MoreDrawStyleDialog2 target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
