/*
 * Shows a pager of ten SortFragment pages under sliding tabs, with a search field that swaps the
 * pager area for a grid of matching templates while its text is non-empty. onCreateView binds the
 * views, registers with RxBus and then runs initViews, which builds the pages and installs the
 * input filter and text watcher. Each text change calls updateSearch. On the first non-empty
 * keyword, updateSearch parses "sort.data" into sortList and a SortAdapter, and it filters on
 * every call. A grid tap reads sortList and opens either CreaterActivity with that template's data
 * or AIDrawActivity, logging an event either way.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.AIDrawActivity;
import com.my.aihhy.aiui.activity.CreaterActivity;
import com.my.aihhy.aiui.adapter.PagerAdapter;
import com.my.aihhy.aiui.adapter.SortAdapter;
import com.my.aihhy.network.bean.SortInfo;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.UmengUtil;
import com.my.aihhy.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreaterFragment extends Fragment {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_sort_gv)
    GridView mSearchSortGv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    /**
     * The pages handed to PagerAdapter; the page at each index is shown under the tabTitles entry
     * at the same index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Ten titles, and the page count follows from them: the loop makes length - 1 pages and one
     * more is inserted, so this array and fragments both hold ten.
     */
    String[] tabTitles = new String[]{"全部", "收藏", "热门", "媒体写作", "短视频", "教育", "电商", "营销广告", "网站", "文学"};

    /**
     * Stays null until updateSearch first sees a non-empty keyword; onItemClick indexes into it by
     * grid position.
     */
    List<SortInfo> sortList;

    SortAdapter sortAdapter; PagerAdapter pagerAdapter;

    /**
     * Called through the generated binding with only the grid position. A promptId of "-1" selects
     * the drawing screen. Because the comparison is written as "-1".equals(...), a null promptId
     * does not throw and goes to CreaterActivity.
     */
    @OnItemClick(R.id.search_sort_gv)
    public void onItemClick(int position) {
        Intent intent = new Intent();
        SortInfo info = sortList.get(position);
        if (!"-1".equals(info.promptId)) {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", info.title);
            intent.putExtra("promptId", info.promptId);
            // The cast selects the Serializable overload of putExtra; if the list's runtime class
            // is not Serializable, it throws ClassCastException.
            intent.putExtra("creaters", (Serializable) info.creaters);
            UmengUtil.exportEvent("创作", info.title);
        } else {
            intent.setClass(getActivity(), AIDrawActivity.class);
            UmengUtil.exportEvent("创作", "AI绘画");
        }
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout params declared on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_creater, null);
        ButterKnife.bind(this, view);
        // Subscribes this fragment to RxBus events each time a view is created.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    private void initViews() {
        Utils.setStatusBar(getActivity(), mRootLl);
        // Builds nine pages with arguments 0..8, then inserts 99 at index 1. That gives ten pages,
        // so "热门" at index 2 gets 1 and the last title gets 8. A recreated view starts from no pages.
        fragments.clear();
        // Stopping at length - 1 leaves one title for the page added at index 1.
        for (int i = 0; i < tabTitles.length - 1; i++)
            fragments.add(SortFragment.newInstance(i));
        // index 1 is the favorites tab
        fragments.add(1, SortFragment.newInstance(99));

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all ten pages alive once created, so switching
        // tabs never rebuilds them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);

        // SlidingTabLayout takes its tab labels from tabTitles, so the array length must match the
        // adapter's page count.
        mSlideTab.setViewPager(mViewPager, tabTitles);

        // The filter checks each inserted chunk as a whole. Returning "" drops the entire chunk if
        // any character is not a letter, a digit, '_' or '-', and returning null accepts it
        // unchanged. For example, pasting "ab c" inserts nothing because of the space, while "a-1"
        // is kept. isLetterOrDigit counts CJK characters as letters, so Chinese keywords pass.
        mSearchEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) // 符号
                            && !Character.toString(source.charAt(i)).equals("_")
                            && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // onTextChanged fires on deletions too, so clearing the field runs updateSearch and brings
        // the pager back.
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Switches between the search grid and the pager content based on whether the field holds any
     * text.
     */
    private void updateSearch() {
        String keyword = mSearchEt.getText().toString();
        if (!StringUtil.isEmpty(keyword)) {
            // The first non-empty keyword of each view loads sort.data. Later searches reuse the
            // same list and adapter without reloading.
            if (sortList == null || mSearchSortGv.getAdapter() == null) {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when text changes.
                String json = FileUtils.readJson(requireActivity(), "sort.data");
                SortInfo sortInfo = new Gson().fromJson(json, SortInfo.class);
                sortList = sortInfo.sorts;
                sortAdapter = new SortAdapter(getActivity());
                sortAdapter.setData(sortList);
                mSearchSortGv.setAdapter(sortAdapter);
            }
            // The same adapter is filtered again on every keystroke; sortList itself is not
            // replaced.
            sortAdapter.search(keyword);
            mSearchSortGv.setVisibility(View.VISIBLE);
            mContentLl.setVisibility(View.GONE);
        } else {
            // Clearing the field only hides the grid; sortList and the adapter are kept for the
            // next search.
            mSearchSortGv.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
        }
    }
}
