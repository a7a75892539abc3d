/*
 * Connects AddWMActivity to its layout for ButterKnife: it looks up the three annotated views and
 * gives each of the four buttons a click listener that forwards to onViewClicked. unbind undoes
 * this. The target and the four button views are kept in fields so unbind can clear them, and it
 * may run only once.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvero.sticker.StickerLayout;
import com.my.aihhy.R;

public class AddWMActivity_ViewBinding implements Unbinder {
  private AddWMActivity target;

  private View toolsBackView;

  private View toolsRightBtnView;

  private View addWatermarkView;

  private View uploadWatermarkView;

  @UiThread
  public AddWMActivity_ViewBinding(AddWMActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWMActivity_ViewBinding(final AddWMActivity target, View source) {
    this.target = target;

    View view;
    // These are required lookups, which fail when the id is absent or the view has another type;
    // the quoted text names the field or method in that error.
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", ViewGroup.class);
    target.stickerLayout = Utils.findRequiredViewAsType(source, R.id.sticker_layout, "field 'stickerLayout'", StickerLayout.class);
    target.showPhoto = Utils.findRequiredViewAsType(source, R.id.show_photo, "field 'showPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tools_back, "method 'onViewClicked'");
    toolsBackView = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a rapid
    // double tap does not run onViewClicked twice, for example starting two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tools_right_btn, "method 'onViewClicked'");
    toolsRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_watermark, "method 'onViewClicked'");
    addWatermarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_watermark, "method 'onViewClicked'");
    uploadWatermarkView = view;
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
    AddWMActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolsLayout = null;
    target.stickerLayout = null;
    target.showPhoto = null;

    // Each button's listener is removed so the views no longer call back into the activity.
    toolsBackView.setOnClickListener(null);
    toolsBackView = null;
    toolsRightBtnView.setOnClickListener(null);
    toolsRightBtnView = null;
    addWatermarkView.setOnClickListener(null);
    addWatermarkView = null;
    uploadWatermarkView.setOnClickListener(null);
    uploadWatermarkView = null;
  }
}
