/*
 * Binds a DrawFragment's tab indicator and pager from its root view, and on unbind clears both
 * fields and the target reference.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.aihhy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DrawFragment_ViewBinding implements Unbinder {
    private DrawFragment target;

    @UiThread
    public DrawFragment_ViewBinding(DrawFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has a different type, so
        // the layout must contain both views.
        target.drawTabLayout = Utils.findRequiredViewAsType(source, R.id.draw_tab_layout, "field 'drawTabLayout'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.draw_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawTabLayout = null;
        target.mViewPager = null;
    }
}
