package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.draw.AIAlbumActivity;
import com.my.aihhy.aiui.activity.draw.AIArtActivity;
import com.my.aihhy.aiui.activity.draw.AIComicActivity;

/**
 * Page of AI drawing entry points. Each of three labels opens its own activity.
 */
public class DrawCreateFragment extends BaseFragment {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_creater;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(false)
                .navigationBarEnable(false).init();
        // Transparent background and a hidden back arrow, with a fixed title.
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setVisibility(View.GONE);
        mTitleTv.setText("AI创作");
    }

    @Override
    protected void initData() { }

    @OnClick({R.id.m_art_tv, R.id.m_album_tv, R.id.m_comic_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Ids not listed in @OnClick fall through without starting anything.
        switch (view.getId()) {
            case R.id.m_art_tv:
                intent.setClass(getActivity(), AIArtActivity.class);
                startActivity(intent);
                break;
            case R.id.m_album_tv:
                intent.setClass(getActivity(), AIAlbumActivity.class);
                startActivity(intent);
                break;
            case R.id.m_comic_tv:
                intent.setClass(getActivity(), AIComicActivity.class);
                startActivity(intent);
                break;
        }
    }
}
