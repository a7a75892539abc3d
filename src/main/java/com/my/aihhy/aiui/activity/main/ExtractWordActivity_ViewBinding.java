/*
 * Wires an ExtractWordActivity to its inflated layout. The constructor looks up six views by id
 * and writes them into the activity's fields. It then attaches debounced click listeners to five
 * more views, and every one of them forwards to the activity's single onViewClicked handler. The
 * one-argument constructor searches the window's decor view. unbind reverses all of this and works
 * only once per binding.
 */
package com.my.aihhy.aiui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.aihhy.widget.ChineseNumberEditText;
import com.my.baseutils.widget.ListViewForScrollView;

/**
 * View binding for ExtractWordActivity
 */
public class ExtractWordActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind runs; unbind uses this null to detect a repeated call.
     */
    private ExtractWordActivity activity;
    /**
     * Kept only so unbind can detach the listeners; the activity has no fields for these views.
     */
    private View backView, extractView, copyView, deleteView, photoFetchView;

    @UiThread
    public ExtractWordActivity_ViewBinding(ExtractWordActivity activity) {
        // The decor view covers the whole window, but the content view must already be set or the
        // required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ExtractWordActivity_ViewBinding(final ExtractWordActivity activity, View source) {
        this.activity = activity;

        // Binds all control views
        activity.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        activity.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        activity.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        activity.mCompareLv = Utils.findRequiredViewAsType(source, R.id.m_compare_lv, "field 'mCompareLv'", ListViewForScrollView.class);
        activity.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);

        backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        // The debouncing listener ignores further clicks on any debounced view until its posted
        // re-enable runs, so a double tap calls the handler once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All five views share this handler, so onViewClicked must branch on the view's
                // id.
                activity.onViewClicked(view);
            }
        });

        extractView = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onViewClicked'");
        extractView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        copyView = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        deleteView = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        photoFetchView = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
        photoFetchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractWordActivity activity = this.activity;
        // A second unbind ends here with an exception.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // View cleanup
        activity.mRootLl = null;
        activity.mTitleTv = null;
        activity.mSizeTv = null;
        activity.mInputEt = null;
        activity.mCompareLv = null;
        activity.mCompareLl = null;

        // The listeners capture the activity, so they are removed before the references are
        // dropped.
        backView.setOnClickListener(null);
        backView = null;

        extractView.setOnClickListener(null);
        extractView = null;

        copyView.setOnClickListener(null);
        copyView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;

        photoFetchView.setOnClickListener(null);
        photoFetchView = null;
    }
}
