/*
 * Shows selectable options, each a TextBean with a title, text and icon, and any of them may hold
 * a nested TextBean. selectItem clears the flag on every item and on every nested one, marks the
 * chosen top-level item and redraws all rows. getSelectedItem scans in list order and returns the
 * first flagged bean, checking each item before its nested one. Binding shows the flag through the
 * selected state of the icon and background and through white or title-coloured text.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;
import com.my.aihhy.network.bean.TextBean;

/**
 * 显示图片和一段文本提供用户选择的适配器
 *
 */
public class TextChoiceAdapter extends AiDrawBaseAdapter<TextBean> {


    public TextChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public @NonNull BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextItemHolder();
    }

    /**
     * 选中指定的数据,会取消其他item选中状态
     */
    public void selectItem(int position) {
        // Clearing everything first leaves at most one top-level flag set once the method returns;
        // this method never selects a nested bean.
        for (int i = 0, size = getData().size(); i < size; i++) {
            TextBean mTextBean = getData().get(i);
            mTextBean.selected = false;
            if (mTextBean.mTextBean != null) {
                mTextBean.mTextBean.selected = false;
            }
        }
        // The position must be inside the data list, or get throws after the flags have already
        // been cleared.
        getData().get(position).selected = true;
        // A full refresh is used because any row, not only the new one, may have lost its
        // selection.
        notifyDataSetChanged();
    }

    public TextBean getSelectedItem() {
        for (int i = 0, size = getData().size(); i < size; i++) {
            TextBean mTextBean = getData().get(i);
            if (mTextBean.selected) {
                return mTextBean;
            }
            if (mTextBean.mTextBean != null && mTextBean.mTextBean.selected) {
                return mTextBean.mTextBean;
            }
        }
        // Returns null when no bean is flagged, for example before the first selectItem call,
        // unless the data came in with a flag already set.
        return null;
    }

    private final class TextItemHolder extends BaseHolder {

        private final TextView titleTv;
        private final TextView textTv;
        private final ImageView iconView;
        private final ImageView bgView;

        private TextItemHolder() {
            super(R.layout.item_ai_draw_img_ratio);
            titleTv = findViewById(R.id.title_tv);
            textTv = findViewById(R.id.text_tv);
            iconView = findViewById(R.id.iv);
            bgView = findViewById(R.id.bg_iv);
        }

        @Override
        public void convert(int position) {
            TextBean mTextBean = getItem(position);
            titleTv.setText(mTextBean.title);
            textTv.setText(mTextBean.text);
            iconView.setImageResource(mTextBean.imgId);

            iconView.setSelected(mTextBean.selected);
            bgView.setSelected(mTextBean.selected);
            // Colours are set in both branches because holders are reused; a row bound as selected
            // and later rebound as unselected would otherwise keep its white text.
            if (mTextBean.selected) {
                titleTv.setTextColor(getColor(R.color.white));
                textTv.setTextColor(getColor(R.color.white));
            } else {
                titleTv.setTextColor(getColor(R.color.title_color));
                textTv.setTextColor(getColor(R.color.title_color));
            }

        }
    }
}
