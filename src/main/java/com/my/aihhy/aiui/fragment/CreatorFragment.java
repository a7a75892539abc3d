/*
 * Fragment that shows the fragment_creator layout and leaves its view and data setup hooks empty.
 */
package com.my.aihhy.aiui.fragment;

import com.my.aihhy.R;

public class CreatorFragment extends BaseFragment {

    @Override
    protected void initViews() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creator;
    }

    @Override
    protected void initData() {

    }


}
