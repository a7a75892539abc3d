/*
 * Binds draw-ratio options into rows from adapter_ai_draw_ratio. Each row has an icon loaded by
 * Glide from the item's URL, the resolution label and the pixel size. Selection styling swaps the
 * overlay view for the bg_ai_draw_ratio background, as in the quality list.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.DrawRatio;

public class DrawRatioAdapter extends BaseQuickAdapter<DrawRatio, DrawRatioAdapter.ViewHolder> {
    public DrawRatioAdapter() {
        super(R.layout.adapter_ai_draw_ratio);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, DrawRatio item) {
        ConstraintLayout root = helper.getView(R.id.ai_draw_ratio_root);
        View bg = helper.getView(R.id.ai_draw_ratio_bg);
        ImageView icon = helper.getView(R.id.ai_draw_ratio_type);
        TextView text = helper.getView(R.id.ai_draw_ratio_text);
        TextView value = helper.getView(R.id.ai_draw_ratio_value);

        // Glide is tied to the icon view, so the load is dropped when the view goes away, and a
        // rebind replaces the previous load.
        Glide.with(icon).load(item.getUrl()).into(icon);

        text.setText(item.getResolution());
        // Pixel width and height joined by "x", e.g. 1024 and 768 give "1024x768".
        value.setText(item.getPixelW() + "x" + item.getPixelH());
        // Both branches are set explicitly because rows are recycled between items.
        if (item.isSelected()) {
            bg.setVisibility(View.GONE);
            root.setBackgroundResource(R.mipmap.bg_ai_draw_ratio);
        } else {
            bg.setVisibility(View.VISIBLE);
            root.setBackground(null);
        }
    }


    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
