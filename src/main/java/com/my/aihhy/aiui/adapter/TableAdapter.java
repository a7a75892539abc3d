/*
 * Shows each option string as a grid cell, with a background and text colour that mark the option
 * at selectedPosition. setData stores the array without redrawing, and the same holds for a change
 * to selectedPosition. The caller calls notifyDataSetChanged after either.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.aihhy.R;

/**
 * Single-choice option grid of a creator form item. The option at selectedPosition (the first by
 * default) is highlighted; the caller refreshes after changing it.
 */
public class TableAdapter extends BaseAdapter {

    Context context;
    String[] infos;
    public int selectedPosition = 0;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] infos) {
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the grid can be attached before the options are set.
        return infos == null ? 0 : infos.length;
    }

    @Override
    public Object getItem(int position) {
        // Throws if setData has not run or the position is out of range; the count guards the
        // grid's own calls.
        return infos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_table, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.table_tv);
        textView.setText(infos[position]);
        // With selectedPosition 0 and options {"Short","Long"}, "Short" gets the theme background
        // and colour and "Long" gets the grey background and title colour.
        boolean selected = selectedPosition == position;
        // Both background and text colour are set on every call, because reused cells would
        // otherwise keep the previous option's styling.
        textView.setBackgroundResource(selected ? R.drawable.rect_theme_black_11 : R.drawable.rect_f5f5f5_7);
        textView.setTextColor(context.getColor(selected ? R.color.theme_color : R.color.title_color));
        return convertView;
    }
}
