/*
 * Binds extra-function options to button-like text rows, styled as selected or unselected from
 * each bean's own select flag. The adapter holds no selection state of its own, so changing a
 * highlight means updating the bean and refreshing its row.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.OriginalExtraInfo;

public class OriginalExtraFunctionAdapter extends BaseQuickAdapter<OriginalExtraInfo, OriginalExtraFunctionAdapter.OriginalExtraHolder> {
    public OriginalExtraFunctionAdapter() {
        super(R.layout.adapter_original_extra_function);
    }

    @Override
    protected void convert(@NonNull OriginalExtraHolder holder, OriginalExtraInfo bean) {
        TextView functionBtn = holder.getView(R.id.original_function_btn);
        functionBtn.setText(bean.getExtraText());
        // Text colour and background are paired per state, and both branches set both. A reused
        // row therefore cannot mix one state's colour with the other state's background.
        if (bean.isSelect()) {
            functionBtn.setTextColor(getContext().getResources().getColor(R.color.white));
            functionBtn.setBackgroundResource(R.drawable.rect_5490ff_7);
        } else {
            functionBtn.setTextColor(getContext().getResources().getColor(R.color.second_color));
            functionBtn.setBackgroundResource(R.drawable.rect_f5f5f5_7);
        }

    }

    static class OriginalExtraHolder extends BaseViewHolder {

        public OriginalExtraHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
