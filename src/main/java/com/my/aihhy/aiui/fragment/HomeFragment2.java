/*
 * Shows the home screen: a pull-to-refresh area whose refresh fetches the list of draw types, one
 * AIDrawListFragment tab per type, and buttons that open other activities. initViews starts a
 * refresh straight away, and refreshListener calls loadDrawTypes. On a non-empty result,
 * loadDrawTypes refills titles and drawTypeIds and then rebuilds the pager in setupViewPager.
 * titles, drawTypeIds and fragments stay equal in length and order, so one position picks the
 * matching title, id and page. The first page loads when the pager is built, and the other pages
 * load when they are selected.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.AIDrawActivity;
import com.my.aihhy.aiui.activity.draw.AIAlbumActivity;
import com.my.aihhy.aiui.activity.draw.AIArtActivity;
import com.my.aihhy.aiui.activity.draw.AIComicActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.HomePagerAdapter;
import com.my.aihhy.aiui.adapter.HomeTabTitleAdapter;
import com.my.aihhy.aiui.adapter.TitleAdapter;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.BaseNetListBean;
import com.my.aihhy.network.bean.DrawType;
import com.my.aihhy.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeFragment2 extends BaseFragment {

    @BindView(R.id.home_root)
    CoordinatorLayout homeRoot;
    @BindView(R.id.home_tool_bar)
    Toolbar homeToolBar;
    @BindView(R.id.home_tab_layout)
    MagicIndicator homeTabLayout;
    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.home_tab_layout_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Both lists are filled in the same loop and skip the same null entries, so index i in each
     * refers to the same draw type.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> drawTypeIds = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Ends the running refresh as successful and turns pulling off, so no gesture can start
     * another load.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Posts a "refresh" event named HOME_INDEX with index 1; a registered DrawFragment reacts by
     * showing its image page.
     */
    private void postHomeRefresh() {
        MediaItem item = new MediaItem("HOME_INDEX");
        item.index = 1;
        RxBus.get().post("refresh", item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initViews() {
        applyImmersionPadding(requireActivity(), homeToolBar);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        // 刷新
        refreshLayout.setEnableRefresh(true);
        // Begins a refresh without a pull gesture; the loading itself happens in refreshListener.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initData() {
    }

    // 下拉刷新
    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        // Both a pull and the initial autoRefresh reload the type list from the server.
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            loadDrawTypes();
        }
    };

    // 加载绘图类型
    private void loadDrawTypes() {
        // The empty body sends no parameters. A null or empty list, or an error, ends the refresh
        // as failed and keeps the current tabs. A successful load does not end the refresh here;
        // finishRefresh does that.
        ChatSender.sendJson(requireContext(), "1182", "", new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                BaseNetListBean<DrawType> response = GsonUtils.buildGson().fromJson(json, new TypeToken<BaseNetListBean<DrawType>>() {
                }.getType());
                List<DrawType> list = response.getList();
                if (list != null && !list.isEmpty()) {
                    // A later refresh replaces the tabs of the earlier one.
                    titles.clear();
                    drawTypeIds.clear();
                    for (DrawType entity : list) {
                        // Null entries are skipped for both lists at once, so their indexes stay
                        // aligned.
                        if (entity != null) {
                            titles.add(entity.getDrawType());
                            drawTypeIds.add(entity.getId());
                        }
                    }
                    setupViewPager();
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onError(String code, String error) {
                refreshLayout.finishRefresh(false);
            }
        });
    }

    // 设置ViewPage
    private void setupViewPager() {
        // Replaces the previous pages with one page per id in list order; for example, three ids
        // give three pages, and page i is given drawTypeIds[i].
        fragments.clear();
        for (int i = 0; i < drawTypeIds.size(); i++) {
            AIDrawListFragment fragment = new AIDrawListFragment();
            fragment.setTypeId(drawTypeIds.get(i));
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // At most two pages are kept off screen: one type gives a limit of 1, and five types give
        // 2.
        mViewPager.setOffscreenPageLimit(Math.min(fragments.size(), 2));
        mViewPager.addOnPageChangeListener(pageChangeListener);
        TitleAdapter titleAdapter = new HomeTabTitleAdapter("home");
        titleAdapter.setViewPager(mViewPager);
        titleAdapter.setTitleList(titles);
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(titleAdapter);
        homeTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(homeTabLayout, mViewPager);
        // onPageSelected only handles later selections, so page 0 is loaded here directly. This
        // requires drawTypeIds to be non-empty. The cast holds because every page in fragments is
        // built above as an AIDrawListFragment.
        AIDrawListFragment first = (AIDrawListFragment) fragments.get(0);
        first.loadType(drawTypeIds.get(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Reloads the selected type every time a page is selected, including a return to a page
     * already shown, because position indexes both drawTypeIds and fragments.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            String typeId = drawTypeIds.get(position);
            AIDrawListFragment fragment = (AIDrawListFragment) fragments.get(position);
            fragment.setTypeId(typeId);
            fragment.loadType(typeId);
        }
    };

    /**
     * Image-to-image passes index 1 to AIDrawActivity, while text-to-image passes no index. Each
     * other button opens its own activity with no extras.
     */
    @OnClick({R.id.m_art_iv, R.id.m_comic_iv, R.id.m_album_iv, R.id.m_charge_iv, R.id.home_ai_text_to_ima, R.id.home_ai_ima_to_ima})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            //图片生成图片
            case R.id.home_ai_ima_to_ima: {
                intent.setClass(getActivity(), AIDrawActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            }
            break;
            //文字生成图片
            case R.id.home_ai_text_to_ima: {
                intent.setClass(getActivity(), AIDrawActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.m_album_iv: {
                intent.setClass(getActivity(), AIAlbumActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.m_art_iv: {
                intent.setClass(getActivity(), AIArtActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.m_charge_iv: {
                intent.setClass(getActivity(), VipCenterActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.m_comic_iv: {
                intent.setClass(getActivity(), AIComicActivity.class);
                startActivity(intent);
            }
            break;
        }
    }
}
