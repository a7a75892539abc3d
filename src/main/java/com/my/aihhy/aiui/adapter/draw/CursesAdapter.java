/*
 * Binds a list of AiCursesBean rows, each showing its first name, and styles at most one row as
 * chosen by its position. The chosen row gets the theme colour, bold text and a visible line
 * image, while every other row gets the title colour, normal text and a gone line. selectItem
 * stores the new position and rebinds the whole list.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;
import com.my.aihhy.network.bean.AiCursesBean;

/**
 * Left column of the drawing tutorials: one row per tutorial group, by its name. One row at a
 * time is highlighted through selectItem (none at first).
 */
public class CursesAdapter extends AiDrawBaseAdapter<AiCursesBean> {

    /**
     * A value of -1 matches no row, so nothing is highlighted until selectItem runs. A position
     * past the end of the list also highlights nothing.
     */
    private int selectedPosition = -1;

    public CursesAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, which passes its own layout id to BaseHolder.
        return new CursesHolder();
    }

    public void selectItem(int position) {
        selectedPosition = position;
        // The whole list is rebound because only the position is kept, and both the old and the
        // new chosen row must change style.
        notifyDataSetChanged();
    }

    private final class CursesHolder extends BaseHolder {

        private final TextView titleView;
        private final ImageView lineView;

        private CursesHolder() {
            super(R.layout.item_ai_curses_left);
            titleView = findViewById(R.id.title_tv);
            lineView = findViewById(R.id.line_iv);
        }

        @Override
        public void bind(int position) {
            titleView.setText(getItem(position).getFirstName());
            // Colour, typeface and line visibility are all set on both outcomes, so a recycled
            // holder never keeps a previous row's highlight.
            boolean selected = position == selectedPosition;
            titleView.setTextColor(getColor(selected ? R.color.theme_color : R.color.title_color));
            titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            lineView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
