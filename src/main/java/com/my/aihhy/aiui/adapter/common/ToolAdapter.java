/*
 * Binds each Effects item to a tile of the adapter_ai_effects layout. Each tile shows the item's
 * image resource and title, and a free badge only when the item is free.
 */
package com.my.aihhy.aiui.adapter.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.Effects;

public class ToolAdapter extends BaseQuickAdapter<Effects, ToolAdapter.ViewHolder> {


    public ToolAdapter() {
        super(R.layout.adapter_ai_effects);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Effects item) {
        ImageView isFree = helper.getView(R.id.effects_free);
        ImageView pic = helper.getView(R.id.ai_effects_pic);
        TextView title = helper.getView(R.id.ai_effects_title);
        pic.setImageResource(item.getResID());
        title.setText(item.getTitle());
        // Both branches are needed because rows are recycled. A badge made visible for a free item
        // must be hidden again when the same view later shows one that is not free.
        if (item.isFree()){
            isFree.setVisibility(View.VISIBLE);
        }else {
            isFree.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
