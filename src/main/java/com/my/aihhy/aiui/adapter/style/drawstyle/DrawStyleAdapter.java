/*
 * Lists draw styles in two layouts. It registers the plain style provider (type 1) and the
 * more-styles provider (type 2), then picks one per row from that item's own getItemViewType.
 */
package com.my.aihhy.aiui.adapter.style.drawstyle;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.my.aihhy.network.bean.DrawStyle;

import java.util.List;

public class DrawStyleAdapter extends BaseProviderMultiAdapter<DrawStyle> {

    public DrawStyleAdapter() {
        addItemProvider(new DrawStyleProvider());
        addItemProvider(new DrawMoreStyleProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends DrawStyle> list, int position) {
        return list.get(position).getItemViewType();
    }
}
