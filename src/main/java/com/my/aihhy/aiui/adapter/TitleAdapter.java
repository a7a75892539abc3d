package com.my.aihhy.aiui.adapter;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab titles over a ViewPager: one tab per title, and subclasses move viewPager when a tab is
 * tapped. Titles and pager are set before the adapter goes to the navigator.
 */
public abstract class TitleAdapter extends CommonNavigatorAdapter {

    protected ViewPager viewPager;
    protected List<String> titles = new ArrayList<>();

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTitles(String[] titles) {
        this.titles = Arrays.asList(titles);
    }

    public void setTitleList(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }
}
