/*
 * Connects the views of a CreatePictureActivity layout to the activity's fields and sends clicks
 * on the back and create views to its onViewClicked method. The two-argument constructor looks up
 * each view by id under the source view, checks its type and assigns it. It also keeps the two
 * clickable views so that unbind can later clear every field and detach both listeners. unbind
 * works only once per binding.
 */
package com.my.aihhy.aiui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;

public class CreatePictureActivity_ViewBinding implements Unbinder {
    private CreatePictureActivity target;
    /**
     * Kept only so unbind can remove the click listener; together with createView, these are the
     * views that carry listeners.
     */
    private View backView;
    private View createView;

    @UiThread
    public CreatePictureActivity_ViewBinding(CreatePictureActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreatePictureActivity_ViewBinding(CreatePictureActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The description names the field and the method and appears in the exception if the id is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
        backView = view;
        // The anonymous listener captures target, so the activity stays reachable from this view
        // until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ViewPager2 is matched against its class here, so a different view type under this id
        // fails at bind time rather than on later use.
        target.showPictureViewPager = Utils.findRequiredViewAsType(source, R.id.show_picture_view_pager, "field 'showPictureViewPager'", ViewPager2.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
        target.mMarkTv = Utils.findRequiredViewAsType(source, R.id.m_mark_tv, "field 'mMarkTv'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
        target.mCreateTv = Utils.castView(view2, R.id.m_create_tv, "field 'mCreateTv'", GradientView.class);
        createView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.showPictureNum = Utils.findRequiredViewAsType(source, R.id.show_picture_num, "field 'showPictureNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatePictureActivity target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mBackIv = null;
        target.showPictureViewPager = null;
        target.mTipTv = null;
        target.mMarkTv = null;
        target.mCreateTv = null;
        target.showPictureNum = null;

        // Removing the listeners drops the references to target that they captured.
        backView.setOnClickListener(null);
        backView = null;
        createView.setOnClickListener(null);
        createView = null;
    }
}
