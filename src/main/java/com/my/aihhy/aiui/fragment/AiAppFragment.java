/*
 * Fragment that shows the fragment_ai_app layout and leaves its view and data setup hooks empty.
 */
package com.my.aihhy.aiui.fragment;

import com.my.aihhy.R;

public class AiAppFragment extends BaseFragment {

    @Override
    protected void initViews() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_app;
    }

    @Override
    protected void initData() {


    }


}
