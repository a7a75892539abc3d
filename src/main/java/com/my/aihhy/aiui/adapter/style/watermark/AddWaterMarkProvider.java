/*
 * Supplies the view type 2 row of WaterMarkAdapter by inflating the add-watermark layout. Its
 * convert binds nothing, so the row looks the same whatever WaterMarkStyle it holds.
 */
package com.my.aihhy.aiui.adapter.style.watermark;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.WaterMarkStyle;

public class AddWaterMarkProvider extends BaseItemProvider<WaterMarkStyle> {

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_add_water_mark;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, WaterMarkStyle waterMarkStyle) {

    }
}
