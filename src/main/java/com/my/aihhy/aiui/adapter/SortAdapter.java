package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.aihhy.R;
import com.my.aihhy.network.bean.SortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of writing templates by title. It shows the caller's list itself, so the caller's
 * positions stay those of the grid; search refills that list with the matches.
 */
public class SortAdapter extends BaseAdapter {

    Context context;
    List<SortInfo> sorts;
    /** Every template given to setData, kept for searching. */
    private final List<SortInfo> allSorts = new ArrayList<>();

    public SortAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SortInfo> sorts) {
        this.sorts = sorts;
        allSorts.clear();
        if (sorts != null) {
            allSorts.addAll(sorts);
        }
    }

    /**
     * Keeps the templates whose title contains the keyword, ignoring case.
     */
    public void search(String keyword) {
        String key = keyword.toLowerCase();
        sorts.clear();
        for (SortInfo sort : allSorts) {
            if (sort.title != null && sort.title.toLowerCase().contains(key)) {
                sorts.add(sort);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sorts == null ? 0 : sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.sort_title_tv);
        titleView.setText(sorts.get(position).title);
        return convertView;
    }
}
