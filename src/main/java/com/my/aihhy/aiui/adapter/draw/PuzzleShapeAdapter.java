/*
 * Lists puzzle shapes as text chips showing each shape's dimension ratio. Each chip gets a
 * selected or normal background, chosen from the item's selected flag.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.PuzzleShape;

public class PuzzleShapeAdapter extends BaseQuickAdapter<PuzzleShape, PuzzleShapeAdapter.ViewHolder> {

    public PuzzleShapeAdapter() {
        super(R.layout.adapter_puzzle_shape);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, PuzzleShape item) {
        TextView puzzleShape = helper.getView(R.id.puzzle_shape_text);
        puzzleShape.setText(item.getDimensionRatio());
        // Both branches set a background, so a recycled view never keeps the selected look of the
        // item it showed before.
        if (item.isSelected()){
            puzzleShape.setBackgroundResource(R.drawable.bg_adapter_puzzle_shape_sel);
        }else {
            puzzleShape.setBackgroundResource(R.drawable.bg_adapter_puzzle_shape_nor);
        }
    }

    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
