/*
 * Shows the signed-in user's generated works as a three-column grid with pull-to-refresh and
 * load-more, both turned on only while logged in. A refresh asks the task API for page 1 and
 * replaces the list; load-more asks for the next page and appends to it. A history entry whose url
 * holds several comma-separated urls is split into one grid item per url. Login, logout and
 * work-change events arrive on the RxBus "refresh" tag. Tapping an item opens the work detail
 * screen with the entry, stamped with the current aiType.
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
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.WorkDetailsActivity;
import com.my.aihhy.aiui.adapter.draw.GenerateHistoryAdapter;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.GenerateHistory;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIGenerateFragment extends Fragment {
    @BindView(R.id.recycler_ai_generate_work)
    RecyclerView aiGenerateWorkList;
    @BindView(R.id.refresh_ai_generate_work)
    SmartRefreshLayout aiGenerateWorkRefresh;

    private final TaskApi apiClient = new TaskApi();
    private final GenerateHistoryAdapter historyAdapter = new GenerateHistoryAdapter();
    /**
     * Last page requested: refreshData resets it to 1, and loadNextPage moves it forward, or back
     * when a request fails.
     */
    private int page = 1;
    /**
     * Sent as aiType in every request and set on tapped entries; it stays "-1" until setAiType is
     * called.
     */
    private String aiType = "-1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription lasts as long as the
        // fragment instance.
        RxBus.get().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_generate_work,null);
        // Must run before initViews, which uses both bound views.
        ButterKnife.bind(this,view);
        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initViews(){
        if (UserManager.getInstance().isLogin()){//登录加载更多
            aiGenerateWorkRefresh.setEnableRefresh(true);
            aiGenerateWorkRefresh.setEnableLoadMore(true);
        }else {
            aiGenerateWorkRefresh.setEnableRefresh(false);
            aiGenerateWorkRefresh.setEnableLoadMore(false);
        }
        aiGenerateWorkRefresh.setOnRefreshListener(refreshListener);
        aiGenerateWorkRefresh.setOnLoadMoreListener(loadMoreListener);
        // This triggers refreshListener, and so refreshData, which is why both listeners are
        // attached first.
        aiGenerateWorkRefresh.autoRefresh();
        // Load-more follows the login state, as in the branch above.
        aiGenerateWorkRefresh.setEnableLoadMore(UserManager.getInstance().isLogin());

        // Three items per row.
        aiGenerateWorkList.setLayoutManager(new GridLayoutManager(requireContext(),3));
        aiGenerateWorkList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only a bottom gap is added: 12, converted with Utils.dip2px, with no left, right
                // or top spacing.
                outRect.set(0,0,0, Utils.dip2px(requireContext(),12));
            }
        });
        aiGenerateWorkList.setAdapter(historyAdapter);
        historyAdapter.setEmptyView(R.layout.layout_list_empty);
        historyAdapter.setOnItemClickListener(itemClickListener);
    }

    final private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            GenerateHistory history = ((GenerateHistoryAdapter)adapter).getHistory(position);
            // Set on the entry before it goes into the intent, so the detail screen gets the
            // aiType in effect at the moment of the tap.
            history.setAiGenerateType(aiType);
            Intent intent = new Intent(requireContext(), WorkDetailsActivity.class);
            intent.putExtra("GENERATE_DRAW_HISTORY",history);
            startActivity(intent);
        }
    };

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshData();
        }
    };

    private final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            loadNextPage();
        }
    };


    private void loadNextPage(){
        // Advanced before the request so the call asks for the following page, e.g. 1 becomes 2;
        // a failed request steps it back, so the next load-more asks for that page again.
        page++;
        requestHistory(aiType, page, new ResponseCallback() {
            @Override
            public void onFailed(String errorMessage) {
                page--;
                aiGenerateWorkRefresh.finishLoadMore(false);
            }

            @Override
            public void onSuccess(String message) {
                List<GenerateHistory> list = GsonUtils.jsonToList(message,GenerateHistory.class);
                // An empty page ends paging. The footer is marked as having no more data, and
                // nothing is added to the list.
                if (list.isEmpty()){
                    aiGenerateWorkRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    aiGenerateWorkRefresh.finishLoadMore(true);
                    for (GenerateHistory history : list){
                        String url = history.getUrl();
                        // Example: the url "a.png,b.png" becomes two grid items with urls "a.png"
                        // and "b.png". Each child has only its url set; no other field of the
                        // parent is copied.
                        if (url.contains(",")){
                            for (String item :url.split(",")){
                                GenerateHistory childHistory = new GenerateHistory();
                                childHistory.setUrl(item);
                                historyAdapter.addHistory(childHistory);
                            }
                        }else {
                            // Items are appended one at a time after the existing ones, so earlier
                            // pages stay in place.
                            historyAdapter.addHistory(history);
                        }
                    }
                }
            }
        });
    }

    private void refreshData(){
        // Reset before the request, so even if this refresh fails, the next load-more asks for
        // page 2.
        page = 1;
        requestHistory(aiType, 1, new ResponseCallback() {
            @Override
            public void onFailed(String errorMessage) {
                aiGenerateWorkRefresh.finishRefresh(false);
            }

            @Override
            public void onSuccess(String message) {
                List<GenerateHistory> list = GsonUtils.jsonToList(message,GenerateHistory.class);
                // The whole page is built first and then handed to setList in one call, which
                // replaces everything the adapter held.
                List<GenerateHistory> historyList = new ArrayList<>();
                for (GenerateHistory history : list){
                    String url = history.getUrl();
                    if (url.contains(",")){
                        for (String item :url.split(",")){
                            GenerateHistory childHistory = new GenerateHistory();
                            childHistory.setUrl(item);
                            historyList.add(childHistory);
                        }
                    }else {
                        historyList.add(history);
                    }
                }
                historyAdapter.setList(historyList);
                // Finished after the list is set, so the header closes on the new contents.
                aiGenerateWorkRefresh.finishRefresh(true);
            }
        });
    }

    /**
     * The page parameter shadows the field, so callers pass the exact page to send. The JSON body
     * carries the keys aiType, page and platform, and platform is always "tx".
     */
    private void requestHistory(String type,int page,ResponseCallback callback){
        Map<String,Object> params = new HashMap<>();
        params.put("aiType",type);
        params.put("page",page);
        params.put("platform","tx");
        apiClient.queryTaskHistory(requireContext(),GsonUtils.beanToJson(params),callback);
    }
    /**
     * Delivered on the main thread because the handler touches views; only the names "login",
     * "loginout" and "refresh_works" (a new or deleted work) are acted on, any other is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")},thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem event){
        String item = event.name;
        if (item.equals("login")){//登录后允许刷新和加载更多
            aiGenerateWorkRefresh.setEnableRefresh(true);
            aiGenerateWorkRefresh.setEnableLoadMore(true);
            // Refresh and load-more are turned on first, then the first page is loaded for the new
            // user.
            refreshData();
        }else if (item.equals("loginout")){//登出后禁止刷新和加载更多并清空列表
            aiGenerateWorkRefresh.setEnableRefresh(false);
            aiGenerateWorkRefresh.setEnableLoadMore(false);
            historyAdapter.setList(null);
        }else if (item.equals("refresh_works")){//作品增删后刷新
            // Reloads from page 1, dropping any pages already appended.
            refreshData();
        }
    }
    /**
     * Applies only to later requests and taps; the list is not reloaded here.
     */
    public void setAiType(String type){
        this.aiType = type;
    }
}
