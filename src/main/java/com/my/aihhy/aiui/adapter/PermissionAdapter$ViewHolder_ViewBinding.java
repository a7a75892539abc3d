/*
 * Looks up the permission and tip text views in a permission row and stores them in that row's
 * ViewHolder; unbind clears both fields and throws on a second call.
 */
package com.my.aihhy.aiui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class PermissionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PermissionAdapter.ViewHolder target;

  @UiThread
  public PermissionAdapter$ViewHolder_ViewBinding(PermissionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row or is not a TextView.
    target.mPermissionTv = Utils.findRequiredViewAsType(source, R.id.m_permission_tv, "field 'mPermissionTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPermissionTv = null;
    target.mTipTv = null;
  }
}
