/*
 * Shows the signed-in user's drawing history as a three-column grid and loads it page by page
 * through TaskApi.queryTaskRecord. A swipe-refresh or an initial refresh calls loadFirstPage,
 * which replaces the adapter's list. A load-more calls loadNextPage, which appends to it. Both
 * build their request in requestHistory and share the pageNo counter. The fragment is registered
 * on RxBus from onCreate to onDestroy, so "refresh" events can switch paging on or off and reload
 * the list. Tapping a cell opens WorkDetailsActivity with that record.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.WorkDetailsActivity;
import com.my.aihhy.aiui.adapter.draw.DrawHistoryAdapter;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.BaseNetResultsBean;
import com.my.aihhy.network.bean.DrawHistory;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIDrawWorkFragment extends Fragment {

    @BindView(R.id.recycler_ai_draw_work)
    RecyclerView aiDrawWorkList;
    @BindView(R.id.refresh_ai_draw_work)
    SmartRefreshLayout aiDrawWorkRefresh;

    /**
     * One TaskApi instance serves every page request made by this fragment.
     */
    private final TaskApi historyRequest = new TaskApi();
    /**
     * Created with the fragment and attached to the grid in setupViews. loadFirstPage replaces its
     * contents and loadNextPage appends to them.
     */
    private final DrawHistoryAdapter historyAdapter = new DrawHistoryAdapter();
    /**
     * Page numbers start at 1. loadFirstPage sets this back to 1, and loadNextPage increments it
     * before its request is sent and decrements it again when that request fails.
     */
    private int pageNo = 1;

    /**
     * The cast holds because this listener is only registered on historyAdapter. The tapped record
     * is passed to the detail screen under the "WORK_DRAW_HISTORY" extra.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                @NonNull View view, int position) {
            DrawHistory history = ((DrawHistoryAdapter) adapter).getItem(position);

            Intent intent = new Intent(requireContext(), WorkDetailsActivity.class);
            intent.putExtra("WORK_DRAW_HISTORY", history);
            startActivity(intent);
        }
    };

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            loadFirstPage();
        }
    };

    private final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            loadNextPage();
        }
    };

    /**
     * Needs the ButterKnife fields to be bound already, which is why onCreateView binds before
     * calling this. Refresh and load-more start enabled only for a signed-in user. The RxBus login
     * and logout events switch them later.
     */
    private void setupViews() {
        if (UserManager.getInstance().isLogin()) {
            aiDrawWorkRefresh.setEnableRefresh(true);
            aiDrawWorkRefresh.setEnableLoadMore(true);
        } else {
            aiDrawWorkRefresh.setEnableRefresh(false);
            aiDrawWorkRefresh.setEnableLoadMore(false);
        }

        aiDrawWorkRefresh.setOnRefreshListener(refreshListener);
        aiDrawWorkRefresh.setOnLoadMoreListener(loadMoreListener);
        // Runs after the listeners are set, so the refresh it starts reaches refreshListener and
        // loads page 1 without a swipe.
        aiDrawWorkRefresh.autoRefresh();

        aiDrawWorkList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        aiDrawWorkList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only a 12dp bottom gap is added under every cell. The left, top and right
                // offsets stay 0.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 12.0F));
            }
        });
        aiDrawWorkList.setAdapter(historyAdapter);
        // The empty layout appears whenever the list is empty, including after a logout clears it.
        historyAdapter.setEmptyView(R.layout.layout_list_empty);
        historyAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Both outcomes report back through finishRefresh: false on failure, true on success.
     */
    private void loadFirstPage() {
        // Resetting here makes the next load-more request page 2, whatever page was reached
        // before.
        pageNo = 1;
        requestHistory(1, new ResponseCallback() {
            @Override
            public void onFailed(String msg) {
                aiDrawWorkRefresh.finishRefresh(false);
            }

            @Override
            public void onSuccess(String result) {
                TypeToken<BaseNetResultsBean<DrawHistory>> type =
                        new TypeToken<BaseNetResultsBean<DrawHistory>>() {
                        };
                BaseNetResultsBean<DrawHistory> base = GsonUtils.buildGson().fromJson(result, type.getType());
                List<DrawHistory> list = base.getResults();
                // The first page replaces everything shown, so records from earlier pages are
                // dropped.
                historyAdapter.setList(list);
                aiDrawWorkRefresh.finishRefresh(true);
            }
        });
    }

    private void loadNextPage() {
        // For example, after a first page pageNo is 1 and this asks for page 2. If that request
        // fails, onFailed sets it back to 1, so a retry asks for page 2 again.
        pageNo++;
        requestHistory(pageNo, new ResponseCallback() {
            @Override
            public void onFailed(String msg) {
                pageNo--;
                aiDrawWorkRefresh.finishLoadMore(false);
            }

            @Override
            public void onSuccess(String result) {
                TypeToken<BaseNetResultsBean<DrawHistory>> type =
                        new TypeToken<BaseNetResultsBean<DrawHistory>>() {
                        };
                BaseNetResultsBean<DrawHistory> base = GsonUtils.buildGson().fromJson(result, type.getType());
                List<DrawHistory> list = base.getResults();
                // An empty page calls finishLoadMoreWithNoMoreData instead of finishLoadMore(true) and leaves the adapter untouched.
                if (list.isEmpty()) {
                    aiDrawWorkRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    aiDrawWorkRefresh.finishLoadMore(true);
                    historyAdapter.addData(list);
                }
            }
        });
    }

    /**
     * The pageNo parameter shadows the field, so the caller decides the page. The JSON body always
     * asks for 10 records and sends funcType as the literal string "1,4".
     */
    private void requestHistory(int pageNo, ResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", 10);
        map.put("funcType", "1,4");
        historyRequest.queryTaskRecord(requireContext(),
                GsonUtils.beanToJson(map), callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach onRefresh for as long as the
        // fragment exists.
        RxBus.get().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ai_draw_work, null);
        // Binding must come before setupViews, because setupViews reads aiDrawWorkList and
        // aiDrawWorkRefresh.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. "login" re-enables paging and reloads page
     * 1, "loginout" disables it and passes null to the adapter, "refresh_works" (posted after a
     * new or deleted work) reloads page 1, and any other name is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem mediaItem) {
        // Events are told apart by string equality on mediaItem.name.
        if (mediaItem.name.equals("login")) {
            aiDrawWorkRefresh.setEnableRefresh(true);
            aiDrawWorkRefresh.setEnableLoadMore(true);
            loadFirstPage();
        } else if (mediaItem.name.equals("loginout")) {
            aiDrawWorkRefresh.setEnableRefresh(false);
            aiDrawWorkRefresh.setEnableLoadMore(false);
            historyAdapter.setList(null);
        } else if (mediaItem.name.equals("refresh_works")) {
            loadFirstPage();
        }
    }
}
