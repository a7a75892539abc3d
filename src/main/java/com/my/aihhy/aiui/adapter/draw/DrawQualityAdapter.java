/*
 * Binds draw-quality options into rows from adapter_ai_draw_quality, each showing its description.
 * A selected item hides the overlay view and gets the bg_ai_draw_quality background. An unselected
 * item shows the overlay and has no background.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.DrawQualityInfo;

public class DrawQualityAdapter extends BaseQuickAdapter<DrawQualityInfo, DrawQualityAdapter.ViewHolder> {
    public DrawQualityAdapter() {
        super(R.layout.adapter_ai_draw_quality);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, DrawQualityInfo item) {
        ConstraintLayout root = helper.getView(R.id.ai_draw_quality_root);
        View bg = helper.getView(R.id.ai_draw_quality_bg);
        TextView text = helper.getView(R.id.ai_draw_quality_text);

        text.setText(item.getDrawQualityDes());
        // Both branches set the overlay and the background, so a recycled row never keeps the
        // previous item's selection look.
        if (item.isSelected()) {
            bg.setVisibility(View.GONE);
            root.setBackgroundResource(R.mipmap.bg_ai_draw_quality);
        } else {
            bg.setVisibility(View.VISIBLE);
            root.setBackground(null);
        }
    }


    /**
     * Adds nothing to BaseViewHolder; it only serves as the adapter's holder type.
     */
    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
