/*
 * Shows a six-page swipeable screen with a row of titles above it. onCreateView inflates the
 * layout, binds the two view fields, registers with RxBus and then calls setupPager. setupPager
 * fills the fragment list, puts it into a PagerAdapter on the ViewPager, and gives the titles to a
 * CommonNavigator on the MagicIndicator. Pages and titles are kept in two separate arrays, so
 * their order must match index for index.
 */
package com.my.aihhy.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.PagerAdapter;
import com.my.aihhy.aiui.adapter.TitleAdapter;
import com.my.aihhy.aiui.adapter.WorkIndicatorAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyWorkFragment extends Fragment {

    @BindView(R.id.my_work_indicator)
    MagicIndicator myWorkIndicator;
    @BindView(R.id.my_work_view_pager)
    ViewPager myWorkViewPager;

    private PagerAdapter pagerAdapter;
    private final String[] titles = new String[]{"AI绘画", "AI艺术字", "AI写真", "AI漫画脸", "AI商品图", "收藏"};
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private void setupPager(){
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        // A view made again (onCreateView runs again) starts a new list, not a longer one.
        fragments.clear();
        fragments.add(new AIDrawWorkFragment());
        // The four AIGenerateFragment pages differ only in their type string; they are added in
        // the order 4, 5, 8, 6, which lines up with positions 1 to 4 of titles.
        AIGenerateFragment aiGenerateFragment4 = new AIGenerateFragment();
        aiGenerateFragment4.setAiType("4");
        AIGenerateFragment aiGenerateFragment5 = new AIGenerateFragment();
        aiGenerateFragment5.setAiType("5");
        AIGenerateFragment aiGenerateFragment8 = new AIGenerateFragment();
        aiGenerateFragment8.setAiType("8");
        AIGenerateFragment aiGenerateFragment6 = new AIGenerateFragment();
        aiGenerateFragment6.setAiType("6");
        fragments.add(aiGenerateFragment4);
        fragments.add(aiGenerateFragment5);
        fragments.add(aiGenerateFragment8);
        fragments.add(aiGenerateFragment6);
        fragments.add(new CollectFragment());
        pagerAdapter.setFragments(fragments);
        myWorkViewPager.setAdapter(pagerAdapter);
        // Starts on the first page, the AIDrawWorkFragment.
        myWorkViewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive. With six pages this is
        // min(6, 2) = 2.
        myWorkViewPager.setOffscreenPageLimit(Math.min(fragments.size(), 2));

        TitleAdapter titleAdapter = new WorkIndicatorAdapter();
        titleAdapter.setViewPager(myWorkViewPager);
        titleAdapter.setTitles(titles);

        // requireContext throws if the fragment is not attached; here it is attached, since this
        // runs from onCreateView.
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(titleAdapter);
        myWorkIndicator.setNavigator(commonNavigator);

        // Ties the indicator to the pager's page changes, so the highlighted title follows swipes.
        ViewPagerHelper.bind(myWorkIndicator, myWorkViewPager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work, null);
        // Must come before setupPager, which reads myWorkViewPager and myWorkIndicator; without it
        // both would still be null.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);

        setupPager();

        return view;
    }
}
