/*
 * Binds a picture row's image view and close icon into its ViewHolder; unbind clears both and
 * throws if run twice.
 */
package com.my.aihhy.aiui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class PicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicAdapter.ViewHolder target;

  @UiThread
  public PicAdapter$ViewHolder_ViewBinding(PicAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent from the row or is not an ImageView.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.m_close_iv, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mCloseIv = null;
  }
}
