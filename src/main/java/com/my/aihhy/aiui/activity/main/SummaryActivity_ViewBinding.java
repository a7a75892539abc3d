/*
 * Connects SummaryActivity to its layout. The constructor looks up six view fields and six
 * clickable views by id, and each click listener forwards to onViewClicked, which tells the views
 * apart by id. unbind reverses this by nulling the fields and removing the listeners. The target
 * field also serves as the marker that the bindings are live.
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

public class SummaryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null before clearing anything else.
     */
    private SummaryActivity target;
    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View photoFetchView;
    private View copyView;
    private View deleteView;
    private View copySummaryView;
    private View summaryView;
    private View backView;

    @UiThread
    public SummaryActivity_ViewBinding(SummaryActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SummaryActivity target = this.target;
        // A second call to unbind finds target null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRootLl = null;
            target.mTitleTv = null;
            target.mSizeTv = null;
            target.mInputEt = null;
            target.mSummaryTxtTv = null;
            target.mSummaryLl = null;
            // Each listener is removed before its reference is dropped, so the view no longer
            // calls back into the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.copyView.setOnClickListener(null);
            this.copyView = null;
            this.summaryView.setOnClickListener(null);
            this.summaryView = null;
            this.copySummaryView.setOnClickListener(null);
            this.copySummaryView = null;
            this.photoFetchView.setOnClickListener(null);
            this.photoFetchView = null;
        }
    }

    @UiThread
    public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
        this.target = target;
        // Required lookups by id and type. The description string names the field in the error
        // raised when a view is missing or has another type.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mSummaryTxtTv = Utils.findRequiredViewAsType(source, R.id.m_summary_txt_tv, "field 'mSummaryTxtTv'", TextView.class);
        target.mSummaryLl = Utils.findRequiredViewAsType(source, R.id.m_summary_ll, "field 'mSummaryLl'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        this.backView = view;
        // A debouncing listener collapses rapid repeat clicks. All six listeners call the same
        // onViewClicked, which branches on view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        this.copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_summary_tv, "method 'onViewClicked'");
        this.summaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_summary_tv, "method 'onViewClicked'");
        this.copySummaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // photo_fetch_ll is bound last, and its click reaches the photo_fetch_ll case of the
        // switch.
        view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
        this.photoFetchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
}
