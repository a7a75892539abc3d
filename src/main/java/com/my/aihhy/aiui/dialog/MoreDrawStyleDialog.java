/*
 * Shows a bottom sheet of drawing style groups, with one pager page and one tab for each group,
 * and passes a picked style back to the caller. The caller fills the groups with addDrawStyles,
 * may set the refresh flag and a click listener, then calls showDialog. The groups are read only
 * when onCreateView builds the pages, so they must be added before then. A page-change listener
 * records the current page, and the shared item listener uses that record to clear picks on the
 * other pages before it forwards the click and closes.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.MoreDrawStylePagerAdapter;
import com.my.aihhy.aiui.fragment.MoreDrawStyleFragment;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.aihhy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多绘画风格弹窗
 */
public class MoreDrawStyleDialog extends DialogFragment {

    @BindView(R.id.more_draw_view_pager)
    ViewPager viewPager;

    @BindView(R.id.more_draw_tab_layout)
    SlidingTabLayout slidingTabLayout;

    /**
     * Index of the page last reported by onPageSelected; it starts at 0 to match the first page
     * shown.
     */
    private int currentPosition = 0;
    /**
     * Passed to each page as its reset-on-resume setting while the pages are built, so a change
     * after onCreateView does not reach pages already made.
     */
    private boolean needRefresh = false; // 刷新标识
    /**
     * Set when the user moves to a different page and cleared on the next item click, so the other
     * pages are cleared at most once for each page move.
     */
    private boolean pageChanged = false; // 切换页面标识
    private OnItemClickListener listener;
    /**
     * Style groups in tab order, filled by addDrawStyles and read by setupViewPager.
     */
    private final List<AIDrawStyle> drawStyles = new ArrayList<>();
    /**
     * Pages in the same order as drawStyles and the tab titles, so index i in this list, in the
     * pager and in the tabs names the same group.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_more_draw_style, container, false);
        // Binding has to come before setupViewPager, which uses viewPager and slidingTabLayout.
        ButterKnife.bind(this, view);

        initViews();
        setupViewPager();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Docks the sheet at the bottom at full width, with a height of three quarters of
            // Utils.getScreenH cut to an int: a value of 2000 gives 1500.
            lp.height = (int) (Utils.getScreenH(requireContext()) * 0.75f);
            window.setWindowAnimations(R.style.DialogAnimationBottom);
        }
    }

    @OnClick({R.id.more_draw_style_close})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.more_draw_style_close) {
            if (isAttached()) {
                dismiss();
            }
        }
    }

    private void initViews() {
    }

    private void setupViewPager() {
        // A dialog shown again builds its pages anew, one for each title.
        fragments.clear();
        // With no groups, the pager gets an empty adapter and the tab row gets no titles.
        int pagesCnt = drawStyles.size();
        String[] pageNames = new String[pagesCnt];
        for (int i = 0; i < pagesCnt; i++) {
            AIDrawStyle aiDrawStyle = drawStyles.get(i);
            // Tab i is titled with the type of group i, and page i lists that group's styles.
            pageNames[i] = aiDrawStyle.getType();

            MoreDrawStyleFragment moreDrawStyleFragment = new MoreDrawStyleFragment();
            moreDrawStyleFragment.addStyles(aiDrawStyle.getDrawStyles());
            moreDrawStyleFragment.setOnItemClickListener(itemClickListener);
            moreDrawStyleFragment.setResetOnResume(needRefresh);
            fragments.add(moreDrawStyleFragment);
        }
        MoreDrawStylePagerAdapter moreDrawStylePagerAdapter = new MoreDrawStylePagerAdapter(getChildFragmentManager());
        moreDrawStylePagerAdapter.setFragments(fragments);
        viewPager.setAdapter(moreDrawStylePagerAdapter);
        // The pager keeps no saved state: it would name the pages of an earlier showing, now gone.
        viewPager.setSaveFromParentEnabled(false);
        // A limit equal to the page count keeps every page alive, so the click handler can reach
        // pages the user is not looking at.
        viewPager.setOffscreenPageLimit(pagesCnt);
        viewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that jump does not reach
        // onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setViewPager(viewPager, pageNames);
        slidingTabLayout.setUnderlineHeight(0);
    }

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Selecting the page that is already current leaves pageChanged unchanged.
            if (position != currentPosition) {
                pageChanged = true;
                currentPosition = position;
            }
        }
    };

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The caller's listener runs first, while the dialog is still added.
            if (listener != null) {
                listener.onItemClick(adapter, view, position);
            }
            // Example with four pages: a swipe from page 0 to page 2 and then a pick there calls
            // clearSelection on pages 0, 1 and 3 and leaves page 2 alone.
            if (pageChanged) {
                pageChanged = false;
                // clear the selection on the other pages
                int size = fragments.size();
                for (int i = 0; i < size; i++) {
                    if (i != currentPosition) {
                        MoreDrawStyleFragment fragment = (MoreDrawStyleFragment) fragments.get(i);
                        fragment.clearSelection();
                    }
                }
            }
            if (isAttached()) {
                dismiss();
            }
        }
    };

    /**
     * Takes effect only if set before the view is built (see needRefresh).
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isAttached() {
        return isAdded();
    }

    /**
     * Tags the dialog with its class's simple name and does nothing while it is already added, so
     * repeated calls do not show it twice.
     */
    public void showDialog(androidx.fragment.app.FragmentManager fm) {
        if (!isAttached()) {
            show(fm, getClass().getSimpleName());
        }
    }

    public void addDrawStyles(List<AIDrawStyle> drawStyles) {
        // Entries pile up across calls, and remove(0) takes the head of the whole stored list: a
        // second call removes an entry left by the first call, not the head of the new list. With
        // nothing stored and an empty list passed, remove(0) throws IndexOutOfBoundsException.
        this.drawStyles.addAll(drawStyles);
        // the first style group is skipped
        this.drawStyles.remove(0);
    }
}
