/*
 * Serves fragments from a list the caller owns. Before each page is created, it empties the parent
 * FragmentStatePagerAdapter's private caches of fragments and saved states through reflection, so
 * pages are built again instead of restored. Page titles are always empty.
 */
package com.my.aihhy.aiui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NoCachePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public NoCachePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Clear the parent's cached fragments and saved states so every page is recreated
        try {
            // getSuperclass is taken from the runtime class, so this lookup expects the object to
            // be a NoCachePagerAdapter itself, whose parent declares these two fields.
            Class clz = this.getClass().getSuperclass();
            if (clz != null) {
                Field fragmentsField = clz.getDeclaredField("mFragments");
                fragmentsField.setAccessible(true);
                List mFragments = (List) fragmentsField.get(this);
                if (mFragments != null) {
                    mFragments.clear();
                }
                Field savedStateField = clz.getDeclaredField("mSavedState");
                savedStateField.setAccessible(true);
                List mSavedState = (List) savedStateField.get(this);
                if (mSavedState != null) {
                    mSavedState.clear();
                }
            }

        } catch (Exception e) {
            // Any reflection failure, such as a missing field, is rethrown unchecked, so page
            // creation stops instead of going on with the caches intact.
            throw new RuntimeException(e);
        }
        // With both caches empty, the parent finds no cached fragment or saved state for the
        // position and asks getItem for the page.
        return super.instantiateItem(container, position);
    }

    public void setFragments(List<Fragment> fragments) {
        // Stores the caller's list itself, so later changes to that list change the pages; nothing
        // is refreshed here.
        this.fragments = fragments;
    }
}
