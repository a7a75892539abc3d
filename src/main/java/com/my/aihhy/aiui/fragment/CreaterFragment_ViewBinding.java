/*
 * Attaches CreaterFragment's six view fields from the inflated layout and forwards grid item
 * clicks to its onItemClick(position). ButterKnife.bind in onCreateView creates it. unbind nulls
 * those fields and removes the click listener; it may be called only once.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.aihhy.R;

public class CreaterFragment_ViewBinding implements Unbinder {
    private CreaterFragment target;

    /**
     * Holds the grid itself so unbind can still remove the listener after target.mSearchSortGv has
     * been set to null.
     */
    private View searchSortGvView;

    @UiThread
    public CreaterFragment_ViewBinding(final CreaterFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is absent from
        // the layout or the view has a different type.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // Looked up once and used for both the field and the click method, as the description
        // string says.
        view = Utils.findRequiredView(source, R.id.search_sort_gv, "field 'mSearchSortGv' and method 'onItemClick'");
        target.mSearchSortGv = Utils.castView(view, R.id.search_sort_gv, "field 'mSearchSortGv'", GridView.class);
        searchSortGvView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is passed on; the parent, the item view and the row id are
                // dropped.
                target.onItemClick(position);
            }
        });
        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CreaterFragment target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mSlideTab = null;
        target.mViewPager = null;
        target.mSearchEt = null;
        target.mSearchSortGv = null;
        target.mContentLl = null;

        ((AdapterView<?>)searchSortGvView).setOnItemClickListener(null);
        searchSortGvView = null;
    }
}
