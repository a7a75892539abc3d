/*
 * Binds a watermark row of view type 1 by loading the item's watermark resource into its image
 * view with Glide.
 */
package com.my.aihhy.aiui.adapter.style.watermark;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.WaterMarkStyle;

public class WaterMarkProvider extends BaseItemProvider<WaterMarkStyle> {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_water_mark;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, WaterMarkStyle waterMarkStyle) {
        ImageView imageView = baseViewHolder.getView(R.id.item_water_mark);
        Glide.with(imageView)
                .load(waterMarkStyle.getWaterMarkResID())
                .into(imageView);
    }
}
