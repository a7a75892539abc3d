/*
 * Binds GuideActivity's banner and next button to its fields, in the style of ButterKnife. It
 * routes the button's clicks through a debouncing listener to onViewClicked. unbind reverses this,
 * and may run only once.
 */
package com.my.aihhy.aiui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View mNextView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        // This single view is both the mNextTv field and the click target, so one lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.m_next_tv, "field 'mNextTv' and method 'onViewClicked'");
        // castView checks that the view found is a GradientView before assigning it.
        target.mNextTv = Utils.castView(view, R.id.m_next_tv, "field 'mNextTv'", GradientView.class);
        mNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // The binding cannot be cleared twice; target is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.mNextTv = null;

        // Removing the listener stops later clicks from reaching a finished activity.
        mNextView.setOnClickListener(null);
        mNextView = null;
    }
}
