/*
 * Binds each DrawQuantityInfo to an adapter_ai_draw_quantity row that shows the item's description
 * text. The selected row is marked by hiding the plain background view and giving the root an
 * image background. Selection is read from each item, so changing it means updating the items and
 * notifying the adapter.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.DrawQuantityInfo;

public class DrawQuantityAdapter extends BaseQuickAdapter<DrawQuantityInfo, DrawQuantityAdapter.ViewHolder> {

    public DrawQuantityAdapter() {
        super(R.layout.adapter_ai_draw_quantity);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, DrawQuantityInfo item) {
        ConstraintLayout root = helper.getView(R.id.ai_draw_quantity_root);
        View bg = helper.getView(R.id.ai_draw_quantity_bg);
        TextView drawQuantity = helper.getView(R.id.ai_draw_quantity_text);
        drawQuantity.setText(item.getDrawQuantityDes());
        // Both branches set both views because a recycled holder keeps whatever state the previous
        // row left on it.
        if (item.isSelected()){
            bg.setVisibility(View.GONE);
            root.setBackgroundResource(R.mipmap.bg_ai_draw_quantity);
        }else {
            bg.setVisibility(View.VISIBLE);
            root.setBackground(null);
        }
    }

    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
