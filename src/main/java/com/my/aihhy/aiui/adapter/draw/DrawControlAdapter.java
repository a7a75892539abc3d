/*
 * Binds drawing-control options to rows of a fixed layout, showing each option's title, coloured
 * by its selected flag, and an image that Glide loads from the option's picture value.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.DrawControlInfo;

public class DrawControlAdapter extends BaseQuickAdapter<DrawControlInfo, DrawControlAdapter.DrawControlHolder> {

    public DrawControlAdapter() {
        super(R.layout.adapter_ai_draw_control);
    }

    @Override
    protected void convert(@NonNull DrawControlHolder holder, DrawControlInfo item) {
        ImageView drawPic = holder.getView(R.id.ai_draw_control_pic);
        TextView drawTitle = holder.getView(R.id.ai_draw_control_title);
        drawTitle.setText(item.getDrawControlTitle());
        // Both branches set the colour, so a recycled row does not keep an earlier highlight.
        // Selected options get the accent colour and the rest are white.
        if(item.isSelected()){
            drawTitle.setTextColor(Color.parseColor("#858DFF"));
        }else{
            drawTitle.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Glide binds the request to this view, so a new load into a reused row replaces whatever
        // that row was loading before.
        Glide.with(drawPic).load(item.getDrawControlPic()).into(drawPic);
    }

    static class DrawControlHolder extends BaseViewHolder {

        public DrawControlHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
