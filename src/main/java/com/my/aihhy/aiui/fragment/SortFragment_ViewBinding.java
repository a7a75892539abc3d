/*
 * Binds SortFragment's grid and empty-state layout from source and routes the grid's item clicks
 * to SortFragment.onItemClick. The grid is also kept in sortGridView so that unbind can detach the
 * click listener after the fragment's fields are nulled.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  private View sortGridView;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.m_sort_gv, "field 'mSortGv' and method 'onItemClick'");
    target.mSortGv = Utils.castView(view, R.id.m_sort_gv, "field 'mSortGv'", GridView.class);
    sortGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the parent, the clicked view and the row ID are dropped.
        target.onItemClick(p2);
      }
    });
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortGv = null;
    target.mEmptyLl = null;

    ((AdapterView<?>) sortGridView).setOnItemClickListener(null);
    sortGridView = null;
  }
}
