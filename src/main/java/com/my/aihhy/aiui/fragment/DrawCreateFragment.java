/*
 * Builds a page titled "AI创作" that hosts a CreaterFragment in m_creater_fl and starts one activity
 * per tapped entry label. It overrides BaseFragment's layout and setup hooks: getLayoutId supplies
 * the layout, initViews styles the bar and attaches the child fragment, and initData does nothing.
 * Clicks reach onViewClicked through the generated binding, which switches on the view id.
 */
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
import com.my.aihhy.aiui.activity.AIDrawCursesActivity;
import com.my.aihhy.aiui.activity.draw.AIAlbumActivity;
import com.my.aihhy.aiui.activity.draw.AIArtActivity;
import com.my.aihhy.aiui.activity.draw.AIComicActivity;
import com.my.aihhy.aiui.activity.main.ChangeTextActivity;
import com.my.aihhy.aiui.activity.main.ContinueActivity;
import com.my.aihhy.aiui.activity.main.CreateActivity;
import com.my.aihhy.aiui.activity.main.ExtractWordActivity;
import com.my.aihhy.aiui.activity.main.PoetryActivity;
import com.my.aihhy.aiui.activity.main.SummaryActivity;

/**
 * Page of AI drawing and writing entry points, each label opening its own activity, above the
 * writing templates (CreaterFragment).
 */
public class DrawCreateFragment extends BaseFragment {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    /**
     * The layout BaseFragment inflates, which must contain m_creater_fl and every id named in the
     * click annotation.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_creater;
    }

    @Override
    protected void initViews() {
        // Treats mRootLl as the title bar placed under the status bar, with light status bar
        // icons; navigationBarEnable(false) leaves the navigation bar unstyled.
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(false)
                .navigationBarEnable(false).init();
        // A transparent background lets whatever is behind the root show through the title bar.
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setVisibility(View.GONE);
        mTitleTv.setText("AI创作");
        // replace rather than add means that if initViews runs again, the CreaterFragment already
        // in the container is swapped out instead of stacked. commit() is applied asynchronously
        // and throws if called after the host's state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.m_creater_fl, new CreaterFragment()).commit();
    }

    @Override
    protected void initData() { }

    /**
     * Each listed id starts exactly one activity with a fresh, extra-free Intent. For example,
     * tapping m_poetry_tv opens PoetryActivity. An id not matched by a case starts nothing.
     */
    @OnClick({R.id.m_art_tv, R.id.m_album_tv, R.id.m_comic_tv, R.id.m_article_tv, R.id.m_continue_tv, R.id.m_summary_tv,
            R.id.m_extract_tv, R.id.m_change_tv, R.id.m_poetry_tv, R.id.m_curses_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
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
            case R.id.m_article_tv:
                intent.setClass(getActivity(), CreateActivity.class);
                startActivity(intent);
                break;
            case R.id.m_continue_tv:
                intent.setClass(getActivity(), ContinueActivity.class);
                startActivity(intent);
                break;
            case R.id.m_summary_tv:
                intent.setClass(getActivity(), SummaryActivity.class);
                startActivity(intent);
                break;
            case R.id.m_extract_tv:
                intent.setClass(getActivity(), ExtractWordActivity.class);
                startActivity(intent);
                break;
            case R.id.m_change_tv:
                intent.setClass(getActivity(), ChangeTextActivity.class);
                startActivity(intent);
                break;
            case R.id.m_poetry_tv:
                intent.setClass(getActivity(), PoetryActivity.class);
                startActivity(intent);
                break;
            case R.id.m_curses_tv:
                intent.setClass(getActivity(), AIDrawCursesActivity.class);
                startActivity(intent);
                break;
        }
    }
}
