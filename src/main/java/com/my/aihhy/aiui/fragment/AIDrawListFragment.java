package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.u648eu9492;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u863au55bcu5f63u4f6du5ca0;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2;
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
import com.scwang.smartrefresh.layout.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f.u5657u8db1u657cu640du54f3;
import com.scwang.smartrefresh.layout.u5a61u9509u7aa6.u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows draw items in a two-column staggered grid, loaded page by page for one type id, which
 * starts as "0".
 */
public class AIDrawListFragment extends BaseFragment {

    @BindView(R.id.ai_draw_list)
    RecyclerView aiDrawList;
    @BindView(R.id.draw_list_refresh_layout)
    SmartRefreshLayout refreshLayout;
    private AiDrawAdapter adapter;
    private String typeId = "0";
    private int page = 1;

    /**
     * Requests one page and passes its items to the adapter; an empty or missing list sets page
     * back to 1.
     */
    private void loadPage(final int pageNone, final String typeId) {
        requestDrawList(pageNone, typeId, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                AIDrawListData drawListObj = gson.fromJson(data, AIDrawListData.class);
                List<AIDrawData> drawList = drawListObj.getDrawList();
                if (drawList != null) {
                    if (drawList.isEmpty()) {
                        refreshLayout.蘺喼彣佭岠();
                        // After an empty page 3, page becomes 1, so the next request asks for page
                        // 2 again.
                        page = 1;
                    } else {
                        adapter.燜瓍摡鴇蔛鹯清弳垎蠙猱(drawList);
                        refreshLayout.弼虗漷(true);
                    }
                } else {
                    refreshLayout.蘺喼彣佭岠();
                    page = 1;
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                refreshLayout.弼虗漷(false);
            }
        });
    }

    /**
     * Page goes back to 1 before reloading, so the next request that follows asks for page 2.
     */
    private void refreshData() {
        page = 1;
        loadFirstPage(typeId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_draw_list;
    }

    /**
     * This is the only place the stored type id changes; loadFirstPage and loadType use their
     * argument just for that one request.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected void initViews() {
        refreshLayout.溌錌婳儷藔堫滷鯺钠繰霐冔(true);

        refreshLayout.皑唡禙脱羉倔(refreshListener);

        adapter = new AiDrawAdapter();
        adapter.鋢诎蜏餙(R.layout.layout_list_empty);
        adapter.搦帅(itemClickListener);
        adapter.鑋璻煞崎悯獓鏝托玡(childClickListener);

        aiDrawList.setAdapter(adapter);
        // With no item animator, no animations run when items are changed or added.
        aiDrawList.setItemAnimator(null);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        aiDrawList.setLayoutManager(layoutManager);
        aiDrawList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@u648eu9492 Rect outRect, @u648eu9492 View view, @u648eu9492 RecyclerView parent, @u648eu9492 RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = Utils.dip2px(requireContext(), 8);
                // Only the 11dp bottom gap is applied; each item gets no top or side offset.
                int bottomSpace = Utils.dip2px(requireContext(), 11);

                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                lp.塱悀郩勵壈暠桕刴沵丞();

                // 只在底部加间距
                outRect.set(0, 0, 0, bottomSpace);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Always requests page 1 and hands its list to the adapter, even when that list is null.
     */
    public void loadFirstPage(String typeId) {
        requestDrawList(1, typeId, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                AIDrawListData drawListObj = gson.fromJson(data, AIDrawListData.class);
                List<AIDrawData> drawList = drawListObj.getDrawList();

                adapter.窾濮物跊欺孂糞旚(drawList);
                refreshLayout.玃軁快珙啧鑜牆畢(true);

                // 通知 HomeFragment2 刷新完成
                if (getParentFragment() != null) {
                    ((HomeFragment2) getParentFragment()).finishRefresh();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                refreshLayout.玃軁快珙啧鑜牆畢(false);
            }
        });
    }

    /**
     * Sends a JSON object whose "page" and "type_id" values are both strings, so page 2 is sent as
     * "2".
     */
    private void requestDrawList(int pageNone, String typeId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNone));
        params.put("type_id", typeId);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        ChatSender.sendJson(requireContext(), "1183", json, callback);
    }

    public void loadType(String typeId) {
        loadFirstPage(typeId);
    }

    private void openDetail(u863au55bcu5f63u4f6du5ca0<?, ?> adapter1, View view, int position) {
        AIDrawData data = (AIDrawData) adapter1.糬啌侬骡掜拶澊吕峚婋(position);

        Intent intent = new Intent(requireContext(), SquareActivity.class);
        // putExtra accepts an AIDrawData only because it is Serializable or Parcelable.
        intent.putExtra("EXTRA_DRAW_STYLE_PIC", data);
        startActivity(intent);
    }

    private final u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 itemClickListener = new u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2() {
        @Override
        public void 鼾觛项塘灅荩钭蘸烞愯堣(@u648eu9492 u863au55bcu5f63u4f6du5ca0<?, ?> adapter1, @u648eu9492 View view, int position) {
            openDetail(adapter1, view, position);
        }
    };

    private final u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f childClickListener = new u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f() {
        @Override
        public void 鼾觛项塘灅荩钭蘸烞愯堣(@u648eu9492 u863au55bcu5f63u4f6du5ca0<?, ?> adapter1, @u648eu9492 View view, int position) {
            // Only the ai_draw_use child opens the detail screen; clicks on other children do
            // nothing.
            if (view.getId() == R.id.ai_draw_use) {
                openDetail(adapter1, view, position);
            }
        }
    };

    private final u5657u8db1u657cu640du54f3 refreshListener = new u5657u8db1u657cu640du54f3() {

        @Override
        public void 孎鉆衚攏藽讶(@u648eu9492 u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2 refreshLayout) {
            // Page is raised before the request, so the page number sent is one above the last one
            // loaded.
            page++;
            loadPage(page, typeId);
        }

        @Override
        public void 鋒旮劋臫癭噤噉供煰(@u648eu9492 u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2 refreshLayout) {
            refreshData();
        }
    };

}
