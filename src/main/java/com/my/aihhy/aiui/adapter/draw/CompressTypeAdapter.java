/*
 * Shows each CompressType as one text row whose background follows the item's selected flag.
 * Selection is read from the item on each bind, so moving the highlight means changing isSelected
 * on the items and refreshing the adapter.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.CompressType;

public class CompressTypeAdapter extends BaseQuickAdapter<CompressType, CompressTypeAdapter.CompressTypeHolder> {

    public CompressTypeAdapter() {
        super(R.layout.adapter_compress_type);
    }

    @Override
    protected void convert(@NonNull CompressTypeHolder holder, CompressType item) {
        TextView intelligent_compression = holder.getView(R.id.intelligent_compression);
        intelligent_compression.setText(item.getCompressTypeTips());
        // Both branches set a background, so a recycled row never keeps the previous item's
        // selected look.
        if (item.isSelected()){
            intelligent_compression.setBackgroundResource(R.drawable.rect_02baff_r16_sel);
        }else {
            intelligent_compression.setBackgroundResource(R.drawable.rect_02baff_r16_nor);
        }
    }

    static class CompressTypeHolder extends BaseViewHolder {
        public CompressTypeHolder(@NonNull View view) {
            super(view);
        }
}

}
