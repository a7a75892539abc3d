/*
 * Previews puzzle layouts as thumbnails. Each row's SquarePuzzleView is set to no padding, drawn
 * lines and no touch, then given the item's PuzzleLayout and filled from a shared bitmap list.
 * Bitmaps must be added through addBitmaps before rows bind. The selected layout is marked by a
 * green line color instead of white.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.PuzzleInfo;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutAdapter extends BaseQuickAdapter<PuzzleInfo, PuzzleLayoutAdapter.ViewHolder> {

    private final List<Bitmap> bitmaps = new ArrayList<>();

    public PuzzleLayoutAdapter() {
        super(R.layout.adapter_show_puzzle);
    }

    public void addBitmaps(List<Bitmap> list){
        // Bitmaps accumulate across calls and are never cleared here; rows that are already bound
        // show new bitmaps only after they rebind.
        bitmaps.addAll(list);
    }
    @Override
    protected void convert(@NonNull ViewHolder helper, PuzzleInfo item) {
        PuzzleLayout puzzleLayout = item.getLayout();
        SquarePuzzleView squarePuzzleView = helper.getView(R.id.item_puzzle);
        squarePuzzleView.setPiecePadding(0);
        squarePuzzleView.setNeedDrawLine(true);
        squarePuzzleView.setNeedDrawOuterLine(true);
        squarePuzzleView.setTouchEnable(false);
        squarePuzzleView.setPuzzleLayout(puzzleLayout);
        if(item.isSelected()){
            squarePuzzleView.setLineColor(Color.parseColor("#53FFA8"));
        }else{
            squarePuzzleView.setLineColor(Color.WHITE);
        }
        // 图片不够填满布局时循环使用
        if (!bitmaps.isEmpty() && puzzleLayout.getAreaCount() > bitmaps.size()){
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                squarePuzzleView.addPiece(bitmaps.get(i%bitmaps.size()));
            }
        }else {
            squarePuzzleView.addPieces(bitmaps);
        }
    }

    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
