package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.u7383u8ec1u5febu73d9u5567u945cu7246u7562_2;
import androidx.annotation.u81b9u509du820fu58a6u91a7;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.u5a61u9509u7aa6.u5b4eu9246u885au650fu85fdu8bb6_2;

import com.my.aihhy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Looks up the fragment's two views by id and writes them into its fields; unbind clears those
 * fields.
 */
public class AIDrawListFragment_ViewBinding implements Unbinder {

    private AIDrawListFragment target;

    @u81b9u509du820fu58a6u91a7
    public AIDrawListFragment_ViewBinding(AIDrawListFragment target, View source) {
        this.target = target;

        // The "field 'aiDrawList'" text names the field in the error raised if the view cannot be
        // found.
        target.aiDrawList = u5b4eu9246u885au650fu85fdu8bb6_2.棺寫嫈钹錛转萨雽劅赁托(
                source,
                R.id.ai_draw_list,
                "field 'aiDrawList'",
                RecyclerView.class
        );
        target.refreshLayout = u5b4eu9246u885au650fu85fdu8bb6_2.棺寫嫈钹錛转萨雽劅赁托(
                source,
                R.id.draw_list_refresh_layout,
                "field 'refreshLayout'",
                SmartRefreshLayout.class
        );
    }

    @Override
    @u7383u8ec1u5febu73d9u5567u945cu7246u7562_2
    public void unbind() {
        AIDrawListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind call throws instead of clearing the
        // fields again.
        this.target = null;

        target.aiDrawList = null;
        target.refreshLayout = null;
    }
}
