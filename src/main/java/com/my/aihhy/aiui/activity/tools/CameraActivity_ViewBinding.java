/*
 * Looks up CameraActivity's six views, stores them in its fields and gives five of them a
 * debounced click listener that calls onViewClicked. unbind reverses this. It nulls the fields,
 * removes the listeners and drops the activity reference, and it may run only once per binding.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

/**
 * Binds CameraActivity's views and routes its five buttons to onViewClicked.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CameraActivity target;

  /**
   * Kept so that unbind can remove exactly the listeners this binding set.
   */
  private View[] clickViews;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // With no explicit root, views are looked up in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type; the string names the field in that error.
    target.mAlbumIv = Utils.findRequiredViewAsType(source, R.id.album_button, "field 'mAlbumIv' and method 'onViewClicked'", ImageView.class);
    target.mCancleIv = Utils.findRequiredViewAsType(source, R.id.m_cancle_iv, "field 'mCancleIv' and method 'onViewClicked'", ImageView.class);
    target.mLightIv = Utils.findRequiredViewAsType(source, R.id.light_button, "field 'mLightIv' and method 'onViewClicked'", ImageView.class);
    // The preview layout is only bound to a field: it is not in clickViews and gets no listener.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    target.mSureIv = Utils.findRequiredViewAsType(source, R.id.m_sure_iv, "field 'mSureIv' and method 'onViewClicked'", ImageView.class);
    target.mTakePhotoIv = Utils.findRequiredViewAsType(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'", ImageView.class);
    clickViews = new View[]{target.mAlbumIv, target.mLightIv, target.mTakePhotoIv, target.mCancleIv, target.mSureIv};
    for (View view : clickViews) {
      // A debounced listener ignores a repeat tap that comes before it re-enables, so a quick
      // double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second call fails here instead of clearing fields that may already belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumIv = null;
    target.mCancleIv = null;
    target.mLightIv = null;
    target.mPreviewLayout = null;
    target.mSureIv = null;
    target.mTakePhotoIv = null;

    // Each listener keeps a reference to target, so removing them stops the views from holding the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
