/*
 * Builds the tab titles for a MagicIndicator common navigator. Each tab inflates
 * layout_work_indicator and takes its text from the inherited titles list. It switches between a
 * white-on-gradient highlighted style and a grey outlined style as the navigator reports selection
 * changes. Clicking a tab moves the inherited viewPager to that tab's index, and no separate
 * indicator shape is drawn.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.my.aihhy.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class WorkIndicatorAdapter extends TitleAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        pagerTitleView.setContentView(R.layout.layout_work_indicator);
        TextView indicator = pagerTitleView.findViewById(R.id.work_indicator_text);
        // Only selection changes restyle a tab; the leave and enter callbacks stay empty, so a
        // swipe shows no gradual blend between the two styles.
        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            // 高亮样式
            @Override
            public void onSelected(int index, int totalCount) {
                indicator.setTextColor(context.getColor(R.color.white));
                indicator.setBackgroundResource(R.drawable.gradient_6669ff_7c54ff_r15);
            }

            // 普通样式
            @Override
            public void onDeselected(int index, int totalCount) {
                indicator.setTextColor(Color.parseColor("#DDDDE6"));
                indicator.setBackgroundResource(R.drawable.rect_dddde6_r15);
            }

            @Override
            public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

            }
        });
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The index is the tab position captured from getTitleView, so each title always
              // jumps to its own page.
              viewPager.setCurrentItem(index);
            }
        });
        indicator.setText(titles.get(index));
        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator with no indicator shape, so the highlighted title
        // background is the only selection cue.
        return null;
    }
}
