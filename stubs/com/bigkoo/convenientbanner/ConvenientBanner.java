// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.ConvenientBanner), which the
// registry does not serve: a horizontal pager of the pages the holder creator makes, one page per
// data item, with a row of page dots (unselected and selected drawables) over its bottom edge.
// Pages do not loop and do not turn by themselves (the app sets canLoop false and never starts
// turning).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicatorRow;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private int[] pageIndicatorId;
    private int currentItem;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                View snap = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snap != null) {
                    showCurrent(layoutManager.getPosition(snap));
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorRow = new LinearLayout(context);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(ALIGN_PARENT_BOTTOM);
        rowParams.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicatorRow, rowParams);
    }

    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        pager.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(holderCreator.getLayoutId(), parent, false);
                itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                return holderCreator.createHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
                holder.updateUI(ConvenientBanner.this.datas.get(position));
            }

            @Override
            public int getItemCount() {
                return ConvenientBanner.this.datas.size();
            }
        });
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /** [0] marks the other pages, [1] the current one. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        indicatorRow.removeAllViews();
        dots.clear();
        int gap = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            dots.add(dot);
            indicatorRow.addView(dot);
        }
        showCurrent(currentItem);
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams rowParams = (LayoutParams) indicatorRow.getLayoutParams();
        rowParams.addRule(CENTER_HORIZONTAL);
        indicatorRow.setLayoutParams(rowParams);
        return this;
    }

    /** Pages never loop here; the app passes false. */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        return this;
    }

    public ConvenientBanner setCurrentItem(int position, boolean smoothScroll) {
        if (smoothScroll) {
            pager.smoothScrollToPosition(position);
        } else {
            pager.scrollToPosition(position);
        }
        showCurrent(position);
        return this;
    }

    private void showCurrent(int position) {
        currentItem = position;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(pageIndicatorId[i == position ? 1 : 0]);
        }
    }
}
