/*
 * Renders the "more styles" tile in the draw style list. It highlights the root with a rounded
 * background when the item is selected, and it shows a fixed title rather than any value from the
 * item.
 */
package com.my.aihhy.aiui.adapter.style.drawstyle;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.DrawStyle;

public class DrawMoreStyleProvider extends BaseItemProvider<DrawStyle> {

    @Override
    public int getItemViewType() {
        // Must match what DrawStyle.getItemViewType returns for this tile, since DrawStyleAdapter
        // routes rows by that number.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_draw_more_style;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DrawStyle drawStyle) {
        ConstraintLayout root = baseViewHolder.getView(R.id.ai_draw_style_root);
        if (drawStyle.isSelected()) {
            root.setBackgroundResource(R.drawable.rect_9e8bff_r9);
        } else {
            // Clearing is needed because a recycled view may still carry the highlight from an
            // earlier selected item.
            root.setBackground(null);
        }
        TextView title = baseViewHolder.getView(R.id.ai_draw_title);
        title.setText("更多风格");
    }
}
