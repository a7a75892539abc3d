/*
 * Shows each PuzzleColor as a filled circle whose fill comes from the item's color string. The
 * selected item is drawn with a blue ring, and selection is read from the item on every bind.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.PuzzleColor;

import de.hdodenhof.circleimageview.CircleImageView;

public class PuzzleColorAdapter extends BaseQuickAdapter<PuzzleColor, PuzzleColorAdapter.ViewHolder> {


    public PuzzleColorAdapter() {
        super(R.layout.adapter_puzzle_color);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, PuzzleColor item) {
        CircleImageView circleImageView = helper.getView(R.id.puzzle_color);
        ColorDrawable colorDrawable = new ColorDrawable();
        // Color.parseColor throws IllegalArgumentException when the string is not a recognised
        // color such as "#RRGGBB".
        colorDrawable.setColor(Color.parseColor(item.getPuzzleColor()));
        circleImageView.setImageDrawable(colorDrawable);
        circleImageView.setBorderColor(Color.parseColor("#4CA0FF"));
        // The width is reset to 0 when the item is unselected so a recycled view does not keep the
        // ring; the blue border color only shows while the width is nonzero.
        if (item.isSelected()){
            circleImageView.setBorderWidth(4);
        }else {
            circleImageView.setBorderWidth(0);
        }
    }

    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
