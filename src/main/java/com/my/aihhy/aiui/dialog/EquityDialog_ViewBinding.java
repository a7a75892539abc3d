/*
 * Wires EquityDialog's views. The constructor looks up the image view and the close button from
 * the dialog's decor view or a given source view. Close clicks are routed to EquityDialog.onClick
 * through a debouncing listener, and unbind clears those references.
 */
package com.my.aihhy.aiui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class EquityDialog_ViewBinding implements Unbinder {
  private EquityDialog target;

  private View closeButton;

  @UiThread
  public EquityDialog_ViewBinding(EquityDialog target) {
    // The decor view is the window's root, so both IDs are searched across the whole dialog
    // layout. setContentView must have run first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquityDialog_ViewBinding(final EquityDialog target, View source) {
    this.target = target;

    View view;
    target.showEquityPic = Utils.findRequiredViewAsType(source, R.id.show_equity_pic, "field 'showEquityPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialog_equity_close, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityDialog target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showEquityPic = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
