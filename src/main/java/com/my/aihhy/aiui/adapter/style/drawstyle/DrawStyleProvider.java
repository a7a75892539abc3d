/*
 * Binds an ordinary draw style row. It loads the item's image URL into the thumbnail with Glide,
 * shows the item's title, and marks selection by swapping the root background, the same highlight
 * DrawMoreStyleProvider uses.
 */
package com.my.aihhy.aiui.adapter.style.drawstyle;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.DrawStyle;

public class DrawStyleProvider extends BaseItemProvider<DrawStyle> {

    @Override
    public int getItemViewType() {
        // DrawStyleAdapter routes items here when their getItemViewType returns 1.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_ai_draw_style;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DrawStyle drawStyle) {
        ConstraintLayout root = baseViewHolder.getView(R.id.ai_draw_style_root);
        ImageView imageView = baseViewHolder.getView(R.id.ai_draw_style);
        Glide.with(imageView)
                .load(drawStyle.getUrl())
                .into(imageView);
        if (drawStyle.isSelected()) {
            root.setBackgroundResource(R.drawable.rect_9e8bff_r9);
        } else {
            // Reset for unselected items so a recycled row does not keep an earlier highlight.
            root.setBackground(null);
        }
        TextView textView = baseViewHolder.getView(R.id.ai_draw_title);
        textView.setText(drawStyle.getTitle());
    }
}
