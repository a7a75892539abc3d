/*
 * Shows watermark styles in two layouts: image rows through WaterMarkProvider (type 1) and the
 * add-watermark row through AddWaterMarkProvider (type 2). The layout for each position is chosen
 * from the item's own getItemViewType.
 */
package com.my.aihhy.aiui.adapter.style.watermark;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.my.aihhy.network.bean.WaterMarkStyle;

import java.util.List;

public class WaterMarkAdapter extends BaseProviderMultiAdapter<WaterMarkStyle> {

    public WaterMarkAdapter() {
        addItemProvider(new WaterMarkProvider());
        addItemProvider(new AddWaterMarkProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends WaterMarkStyle> list, int position) {
        return list.get(position).getItemViewType();
    }
}
