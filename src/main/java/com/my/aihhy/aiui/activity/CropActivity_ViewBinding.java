/*
 * Binds CropActivity's views and clicks in the style of ButterKnife. The constructor looks up the
 * title, root layout and crop view into the activity's fields. It attaches debouncing listeners on
 * five controls, each forwarding to onViewClicked. unbind clears these fields and listeners, and
 * may run only once.
 */
package com.my.aihhy.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * The views with listeners are held here so unbind can detach those listeners.
 */
public class CropActivity_ViewBinding implements Unbinder {
    private CropActivity target;

    private View mBackView;

    private View mResetView;

    private View mLeftRotateView;

    private View mRightRotateView;

    private View mConfirmView;

    @UiThread
    public CropActivity_ViewBinding(CropActivity target) {
        // With no source view given, lookups search the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CropActivity_ViewBinding(final CropActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing from the layout or has the wrong type.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mCropIv = Utils.findRequiredViewAsType(source, R.id.m_crop_iv, "field 'mCropIv'", CropImageView.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        mBackView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_reset_ll, "method 'onViewClicked'");
        mResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_left_rotate_ll, "method 'onViewClicked'");
        mLeftRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_right_rotate_ll, "method 'onViewClicked'");
        mRightRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_confirm_iv, "method 'onViewClicked'");
        mConfirmView = view;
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
        CropActivity target = this.target;
        // A second unbind fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRootLl = null;
        target.mCropIv = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        mBackView.setOnClickListener(null);
        mBackView = null;
        mResetView.setOnClickListener(null);
        mResetView = null;
        mLeftRotateView.setOnClickListener(null);
        mLeftRotateView = null;
        mRightRotateView.setOnClickListener(null);
        mRightRotateView = null;
        mConfirmView.setOnClickListener(null);
        mConfirmView = null;
    }
}
