/*
 * Binds a CollectFragment's grid, refresh layout and empty view to its fields and forwards grid
 * item taps to onItemClick with the tapped position; unbind reverses this and may run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  private View workGvView;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    // The grid is looked up once and then cast; the cast throws IllegalStateException if the view
    // is not a GridView.
    view = Utils.findRequiredView(source, R.id.m_work_gv, "field 'mWorkGv' and method 'onItemClick'");
    target.mWorkGv = Utils.castView(view, R.id.m_work_gv, "field 'mWorkGv'", GridView.class);
    // Kept so unbind can clear the item click listener after the fragment's field is nulled.
    workGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, item view and row id are dropped.
        target.onItemClick(position);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    // A second call throws here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkGv = null;
    target.refreshLayout = null;
    target.mEmptyLl = null;

    ((AdapterView<?>) workGvView).setOnItemClickListener(null);
    workGvView = null;
  }
}
