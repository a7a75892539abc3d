/*
 * Fragment that inflates fragment_classify and holds its tab indicator and view pager as bound
 * fields; initViews and initData are empty, so neither view is configured here.
 */
package com.my.aihhy.aiui.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.my.aihhy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.classify_magic_indicator)
    MagicIndicator classifyMagicIndicator;
    @BindView(R.id.classify_view_pager)
    ViewPager classifyViewPager;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initData() {

    }

}
