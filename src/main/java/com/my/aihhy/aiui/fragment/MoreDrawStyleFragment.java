/*
 * Shows draw styles in a three-column grid and tracks one selected position. Styles must be passed
 * to addStyles before initViews runs, because that is the only point where they go into the
 * adapter. A tap is first passed to any outside listener, then marks the tapped item selected and
 * unmarks the previous one. clearSelection, and onResume when resetOnResume is set, drop the
 * selection.
 */
package com.my.aihhy.aiui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.style.drawstyle.DrawStyleAdapter;
import com.my.aihhy.network.bean.DrawStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多绘画样式
 */
public class MoreDrawStyleFragment extends BaseFragment {
    @BindView(R.id.more_draw_style_list)
    RecyclerView moreDrawStyleList;

    /**
     * -1 means nothing is selected; otherwise it is an index into the adapter's items.
     */
    private int selectedPosition = -1;
    private boolean resetOnResume = false;

    private final DrawStyleAdapter adapter = new DrawStyleAdapter();
    private final List<DrawStyle> styleList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * The outside listener is called before the selection logic, even when the tapped item is
     * already selected.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(adapter, view, position);
            }

            if (adapter instanceof DrawStyleAdapter) {
                final DrawStyleAdapter drawStyleAdapter = (DrawStyleAdapter) adapter;

                // Tapping the selected item again changes nothing, so a tap never deselects.
                if (position != selectedPosition) {
                    drawStyleAdapter.getItem(position).setSelected(true);
                    drawStyleAdapter.notifyItemChanged(position);

                    // For example, with 2 selected, tapping 5 marks item 5, unmarks item 2, and
                    // sets selectedPosition to 5.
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

        if (resetOnResume) {
            clearSelection();
        }
    }

    public void setResetOnResume(boolean resetOnResume) {
        this.resetOnResume = resetOnResume;
    }

    public void addStyles(List<DrawStyle> styles) {
        // Only appends to styleList; after initViews the adapter will not see these styles.
        styleList.addAll(styles);
    }

    public void clearSelection() {
        if (selectedPosition >= 0) {
            adapter.getItem(selectedPosition).setSelected(false);
            adapter.notifyItemChanged(selectedPosition);
        }

        // Reset even when nothing was selected, so the next tap on any item counts as a change.
        selectedPosition = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_draw_style;
    }

    @Override
    protected void initViews() {
        moreDrawStyleList.setLayoutManager(new GridLayoutManager(requireContext(), 3));

        final int totalSize = styleList.size();
        // If several styles arrive selected, the last one becomes selectedPosition and the earlier
        // ones stay marked.
        for (int i = 0; i < totalSize; i++) {
            if (styleList.get(i).isSelected()) {
                selectedPosition = i;
            }
        }

        adapter.addData(styleList);
        adapter.setOnItemClickListener(itemClickListener);

        moreDrawStyleList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
