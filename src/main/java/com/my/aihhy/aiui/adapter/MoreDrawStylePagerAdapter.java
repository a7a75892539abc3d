/*
 * Serves pages from an ordered list of fragments, with the count and each page read from that
 * list.
 */
package com.my.aihhy.aiui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreDrawStylePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public MoreDrawStylePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Appends to the current list rather than replacing it: two calls with two fragments each
     * leave four pages.
     */
    public void setFragments(List<Fragment> fragments){
        this.fragments.addAll(fragments);
    }
}
