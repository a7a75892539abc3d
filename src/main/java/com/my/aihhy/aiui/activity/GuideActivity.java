/*
 * Shows a two-page image guide in a ConvenientBanner, and a next button opens MainActivity. Each
 * page is a BannerHolder that puts one drawable resource id into its ImageView. The activity
 * finishes after starting MainActivity, so going back does not return to the guide.
 */
package com.my.aihhy.aiui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.m_next_tv)
    GradientView mNextTv;

    @Override
    protected void initView() {
        List<Integer> datas = new ArrayList<>();
        datas.add(R.mipmap.banner1);
        datas.add(R.mipmap.banner2);
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        //设置指示器的位置
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_items;
            }
        }, datas).setCanLoop(false);
        banner.setCurrentItem(0, true);
    }

    @OnClick(R.id.m_next_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_next_tv:
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the guide from the back stack.
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * initView runs before updateUI, so imageView is set by the time a resource id arrives.
     */
    public class BannerHolder extends Holder<Integer> {

        private ImageView imageView;

        /***
         BannerHolder，imageView为所需要填充内容的视图
         */
        public BannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.m_banner_iv);
        }

        /***
         显示传进来的图片资源
         */
        @Override
        public void updateUI(Integer imageId) {
            imageView.setImageResource(imageId);
        }
    }
}
