/*
 * Shows the user's collected drawings in a paged grid backed by drawHistories. Pull-to-refresh and
 * load-more both send a request through ChatSender and parse the reply as ColloctBean. refresh
 * resets to page 1 and refills the list, while loadMore fetches the next page and appends it. Bus
 * events tagged "refresh" reload the list on login and empty it on logout. Tapping an item opens
 * SquareActivity with that item's prompt, picture and id.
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
import com.my.aihhy.aiui.activity.main.SquareActivity;
import com.my.aihhy.aiui.adapter.AiDrawStyleAdapter;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.AIDrawData;
import com.my.aihhy.network.bean.ColloctBean;
import com.my.aihhy.network.bean.DrawHistory;
import com.my.aihhy.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectFragment extends Fragment {
    @BindView(R.id.m_work_gv)
    GridView mWorkGv;
    /**
     * Fed drawHistories through setHistories and redrawn with notifyDataSetChanged after each
     * change to that list.
     */
    AiDrawStyleAdapter gridAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;
    /**
     * Last page requested, starting at 1; refresh resets it and loadMore raises it, so after two
     * successful load-mores the grid holds pages 1 to 3.
     */
    private int pageNo = 1;
    /**
     * Rows in grid order; onItemClick indexes it with the grid position, so it has to match what
     * the adapter shows.
     */
    List<DrawHistory> drawHistories = new ArrayList<>();

    private void loadMore() {
        // pageNo rises before the request and onFailed lowers it again, so the next loadMore asks
        // for the same page.
        pageNo++;
        requestDrawHistory(pageNo, new ResponseCallback() {

            @Override
            public void onFailed(String msg) {
                pageNo--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(String value) {
                ColloctBean collectionUpdate = GsonUtils.jsonToBean(value, ColloctBean.class);
                List<DrawHistory> drawHistoryList = collectionUpdate.results;
                // An empty page ends paging: the footer switches to no-more-data and pageNo keeps
                // that page's number, e.g. 3 when only pages 1 and 2 held rows.
                if (drawHistoryList.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    drawHistories.addAll(drawHistoryList);
                    gridAdapter.setHistories(drawHistories);
                    gridAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * Each request asks for 10 rows of the given page, sent as JSON under code "1094"; the reply
     * arrives through responseCallback.
     */
    private void requestDrawHistory(int pageNo, ResponseCallback responseCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize",10);
        ChatSender.sendText(getActivity(), "1094", GsonUtils.beanToJson(map), responseCallback);
    }

    private void refresh() {
        pageNo = 1;
        // The list is cleared before the request is sent, so it stays empty if the request fails;
        // the grid is told at once, so it shows no item the list no longer holds.
        drawHistories.clear();
        gridAdapter.notifyDataSetChanged();
        requestDrawHistory(pageNo, new ResponseCallback() {

            @Override
            public void onFailed(String msg) {
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(String value) {
                ColloctBean collectionUpdate = GsonUtils.jsonToBean(value, ColloctBean.class);
                List<DrawHistory> drawHistoryList = collectionUpdate.results;
                // Unlike loadMore, an empty first page still finishes with success, and the grid
                // then shows the empty view.
                drawHistories.addAll(drawHistoryList);
                gridAdapter.setHistories(drawHistories);
                gridAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
            }
        });
    }

    private void initView() {
        // Starts the first load, which reaches refresh() through the onRefresh listener set below.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        gridAdapter = new AiDrawStyleAdapter(getActivity());
        gridAdapter.setMode(6);
        mWorkGv.setAdapter(gridAdapter);
        // mEmptyLl replaces the grid while the adapter has no items, for example after a failed
        // refresh or a logout.
        mWorkGv.setEmptyView(mEmptyLl);
    }

    @OnItemClick(R.id.m_work_gv)
    public void onItemClick(int position) {
        // The tapped DrawHistory is copied into an AIDrawData and sent as the EXTRA_DRAW_STYLE_PIC
        // extra, with isCollect set to true.
        AIDrawData aiDrawData = new AIDrawData();
        aiDrawData.setPrompt(drawHistories.get(position).getPrompt());
        aiDrawData.setPic_url(drawHistories.get(position).getPicURL());
        aiDrawData.setId(drawHistories.get(position).getId());
        Intent intent = new Intent(requireContext(), SquareActivity.class);
        intent.putExtra("EXTRA_DRAW_STYLE_PIC", aiDrawData);
        intent.putExtra("isCollect", true);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, null);
        // Binding has to come before initView, which uses mWorkGv and refreshLayout; register lets
        // onRefresh(MediaItem) receive bus events.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView, so a destroyed page gets no more events.
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem data) {
        // Only the names "login" and "loginout" act and any other is ignored; login reloads page
        // 1, while logout empties the grid without sending a request.
        String mode = data.name;
        if (mode.equals("login")) {
            refresh();
        } else if (mode.equals("loginout")) {
            drawHistories.clear();
            gridAdapter.setHistories(drawHistories);
            gridAdapter.notifyDataSetChanged();
        }
    }
}
