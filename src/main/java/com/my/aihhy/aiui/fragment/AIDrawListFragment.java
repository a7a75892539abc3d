/*
 * Shows a two-column staggered list of drawing entries for one type id, filled by paged JSON
 * requests and driven by a SmartRefreshLayout. Pull-to-refresh, loadFirstPage and loadType request
 * page 1 and replace the adapter's list, while load-more increments the shared page counter and
 * appends results through loadPage. Both paths build their request in requestDrawList and parse
 * the reply with Gson into AIDrawListData. Tapping an item, or its use button, opens
 * SquareActivity with the tapped entry as an extra. initViews has to run before any load, since
 * every callback uses the adapter and refresh layout it sets up.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.main.SquareActivity;
import com.my.aihhy.aiui.adapter.draw.AiDrawAdapter;
import com.my.aihhy.network.bean.AIDrawData;
import com.my.aihhy.network.bean.AIDrawListData;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIDrawListFragment extends BaseFragment {

    @BindView(R.id.ai_draw_list)
    RecyclerView aiDrawList;
    @BindView(R.id.draw_list_refresh_layout)
    SmartRefreshLayout refreshLayout;
    private AiDrawAdapter adapter;
    /**
     * Type id sent with refresh and load-more requests; it stays "0" until setTypeId changes it,
     * because loadFirstPage and loadType use their argument without storing it here.
     */
    private String typeId = "0";
    /**
     * Last page number asked for by load-more: onLoadMore raises it before the request, onFailure
     * steps it back, and a refresh or an empty or absent result resets it to 1.
     */
    private int page = 1;

    /**
     * Appends one further page and settles the load-more footer: a non-empty list is added and the
     * load ends as successful, while an empty or null list marks the end of data and resets page
     * to 1. For example, if page 3 comes back empty, the footer shows no more data and the next
     * load-more asks for page 2 again.
     */
    private void loadPage(final int pageNo, final String typeId) {
        requestDrawList(pageNo, typeId, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                AIDrawListData drawListObj = gson.fromJson(data, AIDrawListData.class);
                List<AIDrawData> drawList = drawListObj.getDrawList();
                if (drawList != null) {
                    if (drawList.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        page = 1;
                    } else {
                        adapter.addData(drawList);
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    page = 1;
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // The page was not loaded, so the next load-more asks for it again.
                page--;
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Resetting the counter means the first load-more after a refresh asks for page 2.
     */
    private void refreshData() {
        page = 1;
        loadFirstPage(typeId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_draw_list;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected void initViews() {
        // Lets the layout call onLoadMore by itself when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        adapter = new AiDrawAdapter();
        adapter.setEmptyView(R.layout.layout_list_empty);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(childClickListener);

        aiDrawList.setAdapter(adapter);
        // With no item animator, setList and addData redraw items without change animations.
        aiDrawList.setItemAnimator(null);

        // Staggered, so items of differing heights pack into two columns without row gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        aiDrawList.setLayoutManager(layoutManager);
        aiDrawList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 11 dp converted to pixels for the device's screen density.
                int bottomSpace = Utils.dip2px(requireContext(), 11);
                // 只在底部加间距
                outRect.set(0, 0, 0, bottomSpace);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests page 1 for the given type and replaces the whole list with the result, then ends
     * the refresh animation. On success a parent fragment, if present, is cast to HomeFragment2
     * and told that refreshing finished; on failure only this layout's refresh is marked failed
     * and the shown list is kept.
     */
    public void loadFirstPage(String typeId) {
        requestDrawList(1, typeId, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                AIDrawListData drawListObj = gson.fromJson(data, AIDrawListData.class);
                List<AIDrawData> drawList = drawListObj.getDrawList();

                adapter.setList(drawList);
                refreshLayout.finishRefresh(true);

                // 通知 HomeFragment2 刷新完成
                if (getParentFragment() != null) {
                    ((HomeFragment2) getParentFragment()).finishRefresh();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Puts the page number, as a string, and the type id into a map under the keys page and
     * type_id, serializes it to a JSON object, and sends it with the fixed "1183" argument; the
     * callback receives the raw reply string.
     */
    private void requestDrawList(int pageNo, String typeId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNo));
        params.put("type_id", typeId);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        ChatSender.sendJson(requireContext(), "1183", json, callback);
    }

    public void loadType(String typeId) {
        loadFirstPage(typeId);
    }

    /**
     * Fetches the tapped entry by adapter position and passes it to SquareActivity as the
     * "EXTRA_DRAW_STYLE_PIC" extra; the cast expects the adapter to hold AIDrawData items.
     */
    private void openDetail(BaseQuickAdapter<?, ?> adapter1, View view, int position) {
        AIDrawData data = (AIDrawData) adapter1.getItem(position);

        Intent intent = new Intent(requireContext(), SquareActivity.class);
        intent.putExtra("EXTRA_DRAW_STYLE_PIC", data);
        startActivity(intent);
    }

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
            openDetail(adapter1, view, position);
        }
    };

    private final OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
            // Only the ai_draw_use child opens the detail; clicks on any other registered child
            // view do nothing.
            if (view.getId() == R.id.ai_draw_use) {
                openDetail(adapter1, view, position);
            }
        }
    };

    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Raised before the request so loadPage asks for the next page; onFailure undoes the
            // increment.
            page++;
            loadPage(page, typeId);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshData();
        }
    };

}
