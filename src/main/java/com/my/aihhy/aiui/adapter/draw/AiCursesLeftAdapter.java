/*
 * Shows a list of category titles, each row with the item's second-level name, and highlights the
 * row whose bean has its selected flag set. The selection lives on the beans themselves.
 * selectItem rewrites every bean's flag so that only the bean at the given index stays true. It
 * then notifies just the rows whose flag changed, and bind restyles each of those rows from the
 * flag.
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
import com.my.aihhy.network.bean.AiCursesBean;

import java.util.List;

public class AiCursesLeftAdapter extends AiDrawBaseAdapter<AiCursesBean.ListDTOX> {
    /**
     * Row layout inflated by each holder. The one-argument constructor uses the default row
     * layout. The two-argument one accepts any layout that has title_tv and line_iv views.
     */
    private int layoutId = -1;

    public AiCursesLeftAdapter(@NonNull Context context) {
        super(context);
        layoutId = R.layout.item_ai_curses_left;
    }

    public AiCursesLeftAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AiCursesHolder();
    }


    private final class AiCursesHolder extends BaseHolder {

        private final TextView titleView;
        private final ImageView lineView;

        private AiCursesHolder() {
            super(layoutId);
            titleView = findViewById(R.id.title_tv);
            lineView = findViewById(R.id.line_iv);
        }

        @Override
        public void bind(int position) {
            AiCursesBean.ListDTOX item = getItem(position);
            titleView.setText(item.getSencondName());
            // Both branches set colour, typeface and underline visibility, so a recycled holder
            // never keeps the styling of the row it showed before.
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
     * Example: with four items and index 1 selected, selectItem(3) turns 1 off and 3 on and sends
     * two notifications. An index outside the list clears every flag.
     */
    public void selectItem(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            AiCursesBean.ListDTOX model = getData().get(i);
            if (model.selected != (position == i)) {
                model.selected = position == i;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setData(@Nullable List<AiCursesBean.ListDTOX> data) {
        super.setData(data);
    }
}
