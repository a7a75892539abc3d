/*
 * Looks up DrawCreateFragment's three fields and ten entry labels in the inflated view. It
 * attaches to each label a DebouncingOnClickListener that passes the clicked view to
 * onViewClicked. Three labels are kept in their own fields and seven in entryViews, in the order
 * of entryIds. unbind nulls the fields and removes all ten listeners, and throws if called twice.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.aihhy.R;

/**
 * Binds DrawCreateFragment's three fields and the click handlers of its entry labels.
 */
public class DrawCreateFragment_ViewBinding implements Unbinder {
    private DrawCreateFragment target;

    /**
     * The three labels are kept here so unbind can clear their listeners.
     */
    private View artView;

    private View albumView;

    private View comicView;

    /** The writing and tutorial entries, in the order of entryIds. */
    private final View[] entryViews = new View[7];

    /**
     * Must hold exactly as many ids as entryViews has slots (seven); an extra id would throw
     * ArrayIndexOutOfBoundsException in the constructor loop.
     */
    private static final int[] entryIds = {R.id.m_article_tv, R.id.m_continue_tv, R.id.m_summary_tv, R.id.m_extract_tv,
            R.id.m_change_tv, R.id.m_poetry_tv, R.id.m_curses_tv};

    @UiThread
    public DrawCreateFragment_ViewBinding(final DrawCreateFragment target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The debouncing listener drops a second click that arrives before the first has finished
        // being handled, so a fast double tap opens one screen.
        view = Utils.findRequiredView(source, R.id.m_art_tv, "method 'onViewClicked'");
        artView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_album_tv, "method 'onViewClicked'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_comic_tv, "method 'onViewClicked'");
        comicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The seven remaining labels are bound in a loop, each the same way as the three above.
        for (int i = 0; i < entryIds.length; i++) {
            view = Utils.findRequiredView(source, entryIds[i], "method 'onViewClicked'");
            entryViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // v is the tapped label, and onViewClicked switches on its id to choose the
                    // activity.
                    target.onViewClicked(v);
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        DrawCreateFragment target = this.target;
        // The null check on target makes a second unbind fail instead of dereferencing cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mBackIv = null;
        target.mTitleTv = null;

        artView.setOnClickListener(null);
        artView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        comicView.setOnClickListener(null);
        comicView = null;
        // Each slot was filled by the constructor, so every entry has a listener to remove.
        for (int i = 0; i < entryViews.length; i++) {
            entryViews[i].setOnClickListener(null);
            entryViews[i] = null;
        }
    }
}
