/*
 * Shows a grid of SortInfo entries picked by the index argument and opens a creation screen when
 * one is tapped. onCreateView binds the views, registers with RxBus and calls loadData. loadData
 * fills sorts from saved collections in SPUtils or from the sort.data JSON file, hands the list to
 * a new SortAdapter and toggles the empty layout. onRefresh reloads the collection list when a
 * refresh event arrives, and onDestroyView unregisters.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.AIDrawActivity;
import com.my.aihhy.aiui.activity.CreaterActivity;
import com.my.aihhy.aiui.adapter.SortAdapter;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.SortInfo;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortFragment extends Fragment {

    /**
     * 0 shows every entry, TYPE_COLLECT shows saved collections, and any other value shows only
     * the entries whose type equals it.
     */
    int sortType;

    @BindView(R.id.m_sort_gv)
    GridView mSortGv;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;

    /**
     * The list shown in the grid; onItemClick indexes it by grid position, so it must stay the
     * list that was passed to the adapter.
     */
    List<SortInfo> sorts = new ArrayList<>();
    SortAdapter adapter;
    public static final int TYPE_COLLECT = 99; //收藏分类标识

    /**
     * The index goes into the arguments bundle, which the framework keeps across fragment
     * recreation; loadData reads it back from there.
     */
    public static SortFragment newInstance(int index){
        SortFragment fragment = new SortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData() {
        // Without arguments sortType keeps its current value, which is 0 on a fresh instance, so
        // every entry is shown.
        if (getArguments()!=null) {
            sortType = getArguments().getInt("index");
        }
        // A recreated view starts from an empty list, so no entry is added twice.
        sorts = new ArrayList<>();
        if (sortType == TYPE_COLLECT){
            String json = (String) SPUtils.get("COLLECT_DATA", "[]");
            List<SortInfo> collects = GsonUtils.jsonToList(json, SortInfo.class);
            sorts.addAll(collects);
        } else {
            String json = FileUtils.readJson(requireActivity(), "sort.data");
            SortInfo sortInfo = GsonUtils.jsonToBean(json, SortInfo.class);
            if (sortType == 0){
                // Here sorts becomes the parsed list itself rather than a copy in the fresh list.
                sorts = sortInfo.sorts;
            }else {
                for (int i = 0; i< sortInfo.sorts.size(); i++){
                    // For example, with sortType 2 and entries of type 1, 2 and 2, the last two
                    // are kept in file order.
                    if (sortType == sortInfo.sorts.get(i).type){
                        sorts.add(sortInfo.sorts.get(i));
                    }
                }
            }
        }
        if (sorts==null || sorts.isEmpty()){
            mEmptyLl.setVisibility(View.VISIBLE);
        }else {
            mEmptyLl.setVisibility(View.GONE);
        }
        adapter = new SortAdapter(getActivity());
        adapter.setData(sorts);
        mSortGv.setAdapter(adapter);
    }

    @OnItemClick(R.id.m_sort_gv)
    public void onItemClick(int position){
        Intent intent = new Intent();
        // The position comes from the grid, which was filled from this list in loadData.
        SortInfo sortInfo = sorts.get(position);
        if (!"-1".equals(sortInfo.promptId)){ //在此页面进入 【AI绘画】是没有prompt_id的
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
            UmengUtil.exportEvent("创作", sortInfo.title);
        } else {
            intent.setClass(getActivity(), AIDrawActivity.class);
            UmengUtil.exportEvent("创作", "AI绘画");
        }
        startActivity(intent);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onCreateView, which runs again for each new view.
        RxBus.get().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item) {
        // Only events named COLLECT_DATA are handled; all others are ignored.
        if (item.name.equals("COLLECT_DATA")) {
            if (sortType == TYPE_COLLECT){
                // Clears and refills the same list object instead of replacing it, so the list
                // given to the adapter in loadData holds the new entries before
                // notifyDataSetChanged.
                sorts.clear();
                String json = (String) SPUtils.get("COLLECT_DATA", "[]");
                List<SortInfo> creaters = GsonUtils.jsonToList(json, SortInfo.class);
                sorts.addAll(creaters);
            }

            // Other page types keep their data but still redraw and recheck the empty layout.
            if (adapter!=null) adapter.notifyDataSetChanged();
            if (sorts==null || sorts.isEmpty()){
                mEmptyLl.setVisibility(View.VISIBLE);
            }else {
                mEmptyLl.setVisibility(View.GONE);
            }
        }
    }
}
