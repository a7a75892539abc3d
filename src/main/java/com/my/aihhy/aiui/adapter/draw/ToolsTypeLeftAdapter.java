/*
 * Shows a list of tool-type names and marks the selected one with the theme colour, bold text and
 * a visible underline. As in the other left-side lists, the selected flag sits on each
 * ToolsTypeBean. selectItem is the intended way to move it: it keeps at most one flag true and
 * refreshes only the rows that changed.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.aihhy.R;
import com.my.aihhy.network.bean.ToolsTypeBean;

import java.util.List;

public class ToolsTypeLeftAdapter extends AiDrawBaseAdapter<ToolsTypeBean> {
    /**
     * Layout passed to each holder. The default constructor uses the tools row layout. A custom
     * layout must still provide title_tv and line_iv, or the holder's lookups find no view.
     */
    private int layoutId = -1;

    public ToolsTypeLeftAdapter(@NonNull Context context) {
        super(context);
        layoutId = R.layout.item_tools_left;
    }

    public ToolsTypeLeftAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolsTypeHolder();
    }


    private final class ToolsTypeHolder extends BaseHolder {

        private final TextView titleView;
        private final ImageView lineView;

        private ToolsTypeHolder() {
            super(layoutId);
            titleView = findViewById(R.id.title_tv);
            lineView = findViewById(R.id.line_iv);
        }

        @Override
        public void bind(int position) {
            ToolsTypeBean item = getItem(position);
            titleView.setText(item.getName());
            // Every style property is set in both branches, so rebinding a recycled holder fully
            // replaces the previous item's look.
            if (item.selected) {
                titleView.setTextColor(getColor(R.color.theme_color));
                titleView.setTypeface(null, Typeface.BOLD);
                lineView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(getColor(R.color.title_color));
                titleView.setTypeface(null, Typeface.NORMAL);
                lineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares each old flag with the target, so an unchanged row is not redrawn. Example: with
     * index 2 selected, selectItem(2) sends no notifications, while selectItem(0) sends two, for
     * rows 0 and 2.
     */
    public void selectItem(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            ToolsTypeBean model = getData().get(i);
            if (model.selected != (position == i)) {
                model.selected = position == i;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setData(@Nullable List<ToolsTypeBean> data) {
        super.setData(data);
    }
}
