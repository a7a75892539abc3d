/*
 * Shows draw styles in a four-column grid with one tracked selection, an optional preselection and
 * a bus event per tap. Styles passed to appendStyles and a position passed to setPreselectPosition
 * only take effect if they are set before initViews. A tap is first passed to any outside
 * listener. It then marks the item in the adapter and in styleList, and posts a MediaItem on the
 * RxBus "refresh" tag with the index in kind. Finally it unmarks the previously selected item.
 * sourceTag decides which of two event names is posted.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.style.drawstyle.DrawStyleAdapter;
import com.my.aihhy.network.bean.DrawStyle;
import com.my.aihhy.event.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多绘画样式
 */
public class MoreDrawStyleFragment2 extends BaseFragment {
    @BindView(R.id.more_draw_style_list)
    RecyclerView moreDrawStyleList;

    /**
     * -1 means no preselection; any selected flags the styles carry are then kept.
     */
    private int preselectPosition = -1;
    private int selectedPosition = -1;

    private final DrawStyleAdapter adapter = new DrawStyleAdapter();
    private final List<DrawStyle> styleList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Compared with TextToImageFragment's simple class name; any other value, including this empty
     * default, gives the image-to-image event name.
     */
    private String sourceTag = "";
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(adapter, view, position);
            }

            if (adapter instanceof DrawStyleAdapter) {
                final DrawStyleAdapter drawStyleAdapter = (DrawStyleAdapter) adapter;

                if (position != selectedPosition) {
                    drawStyleAdapter.getItem(position).setSelected(true);
                    // The styleList entry at the same index is flagged as well.
                    styleList.get(position).setSelected(true);

                    final MediaItem event;
                    if (TextToImageFragment.class.getSimpleName().equals(sourceTag)) {
                        event = new MediaItem("refresh_text2image_draw_style");
                    } else {
                        event = new MediaItem("refresh_image2image_draw_style");
                    }
                    // kind carries the tapped index, so tapping the third tile posts kind 2.
                    event.kind = position;
                    RxBus.get().post("refresh", event);

                    drawStyleAdapter.notifyItemChanged(position);

                    // The previous item is unmarked only through the adapter; styleList is not
                    // touched here.
                    if (selectedPosition >= 0) {
                        drawStyleAdapter.getItem(selectedPosition).setSelected(false);
                        drawStyleAdapter.notifyItemChanged(selectedPosition);
                    }

                    selectedPosition = position;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    public void appendStyles(List<DrawStyle> styles) {
        styleList.addAll(styles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_draw_style;
    }

    @Override
    protected void initViews() {
        moreDrawStyleList.setLayoutManager(new GridLayoutManager(requireContext(), 4));

        final int totalSize = styleList.size();
        for (int i = 0; i < totalSize; i++) {
            if (styleList.get(i).isSelected()) {
                // Example: preselectPosition 1 with items 0 and 1 flagged clears item 0 and sets
                // selectedPosition to 1; with -1, the last flagged item wins.
                if (preselectPosition != -1 && i != preselectPosition) {
                    styleList.get(i).setSelected(false);
                } else {
                    selectedPosition = i;
                }
            }
        }

        adapter.addData(styleList);
        adapter.setOnItemClickListener(itemClickListener);

        moreDrawStyleList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Read only in initViews, so it must be set before the views are built.
     */
    public void setPreselectPosition(int position) {
        preselectPosition = position;
    }

    /**
     * Unmarks only the adapter item; styleList flags stay as they were.
     */
    public void clearSelection() {
        if (selectedPosition >= 0) {
            adapter.getItem(selectedPosition).setSelected(false);
            adapter.notifyItemChanged(selectedPosition);
        }

        selectedPosition = -1;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
