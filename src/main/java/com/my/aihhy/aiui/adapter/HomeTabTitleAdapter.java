/*
 * Builds one title view per tab from layout_tab_title. Each view restyles itself as the navigator
 * selects and deselects it. A tap reports an event under the adapter's tag with the tab's title
 * and then moves the shared ViewPager to that tab. No indicator is drawn.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.my.aihhy.R;
import com.my.aihhy.utils.UmengUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Home tab titles: the selected tab is bold in the theme colour. A tap moves the pager and is
 * reported under the adapter's tag.
 */
public class HomeTabTitleAdapter extends TitleAdapter {

    private final String tag;

    public HomeTabTitleAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_tab_title);
        TextView textView = titleView.findViewById(R.id.tab_title_tv);
        // The index passed here is the tab's position, and the click handler below keeps using it;
        // the listener's own index parameter shadows it only inside the callbacks.
        textView.setText(titles.get(index));
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Selection and deselection each set both colour and typeface, so a tab always
                // returns fully to normal when another is chosen.
                textView.setTextColor(context.getColor(R.color.theme_color));
                textView.setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                textView.setTextColor(context.getColor(R.color.title_color));
                textView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // viewPager must have been set through setViewPager before any tap. With titles
        // {"A","B","C"}, tapping the third tab reports "C" under the tag and moves the pager to
        // page 2.
        titleView.setOnClickListener(v -> {
            UmengUtil.exportEvent(tag, titles.get(index));
            viewPager.setCurrentItem(index);
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null gives the navigator no indicator under the tabs; the selected tab shows
        // only through its colour and weight.
        return null;
    }
}
