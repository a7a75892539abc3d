/*
 * Binds each AIDrawData to a list row: the prompt fills the title, the picture is loaded through
 * Glide as a bitmap with rounded corners, and the "use" button is hidden. That button is still
 * registered as a child-click view in the constructor, so a child-click listener set on this
 * adapter would receive its taps whenever the button is visible.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.AIDrawData;

public class AiDrawAdapter extends BaseQuickAdapter<AIDrawData, AiDrawAdapter.AiDrawHolder>{

    public AiDrawAdapter() {
        super(R.layout.adapter_list_ai_draw);
        // Routes clicks on ai_draw_use to the adapter's child-click listener instead of the item
        // click.
        addChildClickViewIds(R.id.ai_draw_use);
    }

    @Override
    protected void convert(@NonNull AiDrawHolder holder, AIDrawData item) {
        ImageView show_ai_draw = holder.getView(R.id.show_ai_draw);
        TextView show_ai_draw_title = holder.getView(R.id.show_ai_draw_title);
        TextView ai_draw_use = holder.getView(R.id.ai_draw_use);

        // Set on every bind because holders are recycled, so no row keeps a button shown by an
        // earlier state.
        ai_draw_use.setVisibility(View.GONE);
        show_ai_draw_title.setText(item.getPrompt());
        // The default works image shows while loading and again on failure; RoundedCorners takes
        // its radius in pixels, so corners are 7 px.
        Glide.with(show_ai_draw).asBitmap().load(item.getPic_url()).placeholder(R.mipmap.ic_default_my_works).error(R.mipmap.ic_default_my_works).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(7))).into(show_ai_draw);
    }

    static class AiDrawHolder extends BaseViewHolder {
        public AiDrawHolder(@NonNull View view) {
            super(view);
        }
    }
}
