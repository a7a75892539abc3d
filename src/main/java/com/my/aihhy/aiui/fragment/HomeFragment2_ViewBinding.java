/*
 * Wires HomeFragment2 to its layout. The constructor looks up five required views into the
 * fragment's fields, and gives six header views a debounced click listener that calls
 * onViewClicked. unbind reverses both steps by clearing the fields and the listeners, and it may
 * run only once for each binding. A required id missing from the source view makes the lookup
 * throw.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Butter Knife binding for HomeFragment2: its bound views and the header buttons of onViewClicked.
 */
public class HomeFragment2_ViewBinding implements Unbinder {
    /**
     * The ids are kept in one array so that the constructor and unbind walk the same views in the
     * same order. clickViews[i] holds the view for CLICK_IDS[i].
     */
    private static final int[] CLICK_IDS = {R.id.m_art_iv, R.id.m_comic_iv, R.id.m_album_iv,
            R.id.m_charge_iv, R.id.home_ai_text_to_ima, R.id.home_ai_ima_to_ima};

    private HomeFragment2 target;

    /**
     * Holds the views that were looked up, so unbind can remove their listeners without searching
     * the layout again.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
        this.target = target;

        target.homeRoot = Utils.findRequiredViewAsType(source, R.id.home_root, "field 'homeRoot'", CoordinatorLayout.class);
        target.homeToolBar = Utils.findRequiredViewAsType(source, R.id.home_tool_bar, "field 'homeToolBar'", Toolbar.class);
        target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'homeTabLayout'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i] = view;
            // The debouncing listener ignores a click that comes before the previous one has been
            // handed on, so a quick double tap reaches onViewClicked only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment2 target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeRoot = null;
        target.homeToolBar = null;
        target.homeTabLayout = null;
        target.mViewPager = null;
        target.refreshLayout = null;

        for (int i = 0; i < clickViews.length; i++) {
            // Removing the listener drops the view's reference back to the fragment through the
            // anonymous class.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
