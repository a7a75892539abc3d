/*
 * Fills a grid cell for each aspect ratio, with the matching icon from a parallel array. The
 * selected cell gets a highlight background. The ratios set the cell count, so the icons array
 * must be at least as long. Neither setter nor a change to selectedPosition redraws the grid by
 * itself.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.aihhy.R;

/**
 * Aspect-ratio picker: one cell per ratio with its icon (icons run parallel to ratios). The cell
 * at selectedPosition is highlighted; the caller refreshes after changing it.
 */
public class ScaleAdapter extends BaseAdapter {

    Context context;
    String[] ratios;
    int[] icons;
    /**
     * A value outside 0..count-1 simply leaves every cell unhighlighted.
     */
    public int selectedPosition = 0;

    public ScaleAdapter(Context context) {
        this.context = context;
    }

    public void setRatios(String[] ratios) {
        this.ratios = ratios;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count comes from ratios alone; icons are read by the same position.
        return ratios == null ? 0 : ratios.length;
    }

    @Override
    public Object getItem(int position) {
        return ratios[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scale, parent, false);
        }
        ImageView iconView = convertView.findViewById(R.id.scale_iv);
        TextView ratioView = convertView.findViewById(R.id.scale_tv);
        // icons[position] is read without a bounds check, so icons must hold an entry for each
        // ratio.
        iconView.setImageResource(icons[position]);
        ratioView.setText(ratios[position]);
        // Passing 0 clears the background, which a reused cell needs. With selectedPosition 2
        // among four ratios, only the third cell gets the highlight.
        convertView.setBackgroundResource(selectedPosition == position ? R.drawable.rect_theme_black_11 : 0);
        return convertView;
    }
}
