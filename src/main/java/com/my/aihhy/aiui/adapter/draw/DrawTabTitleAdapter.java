/*
 * Builds one title view for each entry in the inherited titles list of a MagicIndicator navigator,
 * and inflates a text-and-line layout into each. The navigator's selected and deselected callbacks
 * switch the text colour and the line visibility. A tap sets the inherited viewPager to that
 * title's index. No separate indicator is supplied.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.TitleAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Drawing tab titles (text to image, image to image): the selected tab is in the theme colour
 * with its underline shown. A tap moves the pager.
 */
public class DrawTabTitleAdapter extends TitleAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_tab_title);
        TextView textView = titleView.findViewById(R.id.tab_title_tv);
        View lineView = titleView.findViewById(R.id.tab_line_iv);
        textView.setText(titles.get(index));
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                textView.setTextColor(context.getColor(R.color.theme_color));
                lineView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                textView.setTextColor(context.getColor(R.color.title_color));
                // INVISIBLE rather than GONE keeps the line's space, so the title text does not
                // shift when the selection moves.
                lineView.setVisibility(View.INVISIBLE);
            }

            // Scroll progress is ignored, so styles change only on the selected and deselected
            // callbacks.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The lambda captures the index passed to getTitleView, not the callback parameter of the
        // same name above.
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator is drawn, and the line inside each title marks the
        // selected tab instead.
        return null;
    }
}
