/*
 * Finds ProductImageActivity's views by id in a root view, stores them in the activity's fields,
 * and wires the back, upload and create controls to onViewClicked and the template grid to
 * onItemClick. unbind undoes both steps; the fields are null afterward and a second call throws.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.baseutils.widget.RoundImageView;

public class ProductImageActivity_ViewBinding implements Unbinder {
  private ProductImageActivity target;

  private View backView;

  private View uploadView;

  private View modelGridView;

  private View createView;

  @UiThread
  public ProductImageActivity_ViewBinding(ProductImageActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductImageActivity_ViewBinding(final ProductImageActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The back view is found once and serves both as the mBackIv field and as a click source; the
    // description text names both in the error thrown when the id is missing.
    backView = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView.
    target.mBackIv = Utils.castView(backView, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    modelGridView = Utils.findRequiredView(source, R.id.m_model_gv, "field 'mModelGv' and method 'onItemClick'");
    target.mModelGv = Utils.castView(modelGridView, R.id.m_model_gv, "field 'mModelGv'", GridViewForScrollView.class);
    ((AdapterView<?>) modelGridView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", RoundImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.m_add_iv, "field 'mAddIv'", ImageView.class);
    // Upload and create are click-only, so no activity field holds them; keeping them here lets
    // unbind detach their listeners.
    uploadView = Utils.findRequiredView(source, R.id.m_upload_ll, "method 'onViewClicked'");
    uploadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    createView = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mModelGv = null;
    target.mPicIv = null;
    target.mTipTv = null;
    target.mAddIv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which refer
    // to the activity.
    backView.setOnClickListener(null);
    backView = null;
    ((AdapterView<?>) modelGridView).setOnItemClickListener(null);
    modelGridView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
