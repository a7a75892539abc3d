/*
 * Wires the fragment's list and refresh-layout fields to views found under a given root view, and
 * clears them again on unbind. The constructor looks up each id and stops with an error if a view
 * is missing or has the wrong type.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AIDrawListFragment_ViewBinding implements Unbinder {

    private AIDrawListFragment target;

    @UiThread
    public AIDrawListFragment_ViewBinding(AIDrawListFragment target, View source) {
        this.target = target;

        // The string names the field in the error thrown when the id is absent or the view is not
        // a RecyclerView.
        target.aiDrawList = Utils.findRequiredViewAsType(
                source,
                R.id.ai_draw_list,
                "field 'aiDrawList'",
                RecyclerView.class
        );
        target.refreshLayout = Utils.findRequiredViewAsType(
                source,
                R.id.draw_list_refresh_layout,
                "field 'refreshLayout'",
                SmartRefreshLayout.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        AIDrawListFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.aiDrawList = null;
        target.refreshLayout = null;
    }
}
