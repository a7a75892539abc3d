/*
 * Serves a fixed list of fragments to a ViewPager: getCount and getItem read the list that
 * setFragments fills, so a pager position is a list index.
 */
package com.my.aihhy.aiui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public PagerAdapter(@NonNull FragmentManager fm) {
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
     * Appends to the fragments already held rather than replacing them, so two calls of three
     * fragments each give a count of six.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments.addAll(fragments);
    }

}
