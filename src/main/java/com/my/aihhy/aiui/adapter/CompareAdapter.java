/*
 * Shows a list of keyword entries, one row each with the entry's word. The adapter keeps the
 * caller's list reference instead of a copy. setData does not refresh the view, so the caller
 * calls notifyDataSetChanged afterwards.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.aihhy.R;
import com.my.aihhy.network.bean.CompareInfos;

import java.util.List;

/**
 * List of extracted keywords, one word a row.
 */
public class CompareAdapter extends BaseAdapter {

    Context context;
    List<CompareInfos> infos;

    public CompareAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only; later changes to the caller's list show after the next refresh.
     */
    public void setData(List<CompareInfos> infos) {
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be attached before any data arrives.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when there is none to reuse; the text is set on every call,
        // so a reused row never shows an old word.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_compare, parent, false);
        }
        TextView wordView = convertView.findViewById(R.id.compare_word_tv);
        wordView.setText(infos.get(position).word);
        return convertView;
    }
}
