/*
 * Shows each GenerateHistory as a rounded thumbnail from its URL, in the same layout and loading
 * setup as DrawHistoryAdapter. It adds two thin wrappers so callers can read an entry by position
 * and append new entries without touching the base adapter's API directly.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.GenerateHistory;
import com.my.baseutils.widget.RoundedCornersTransform;

public class GenerateHistoryAdapter extends BaseQuickAdapter<GenerateHistory,GenerateHistoryAdapter.GenerateHistoryHolder> {

    public GenerateHistoryAdapter() {
        super(R.layout.adapter_ai_draw_work);
    }

    @Override
    protected void convert(@NonNull GenerateHistoryHolder holder, GenerateHistory item) {
        ImageView draw_work_pic = holder.getView(R.id.draw_work_pic);
        RequestOptions options = new RequestOptions();
        // Radius 7, applied as default options of this view's RequestManager before the load.
        options = options.transform(new RoundedCornersTransform(7));
        Glide.with(draw_work_pic).setDefaultRequestOptions(options).load(item.getUrl()).placeholder(R.mipmap.ic_default_my_works).error(R.mipmap.ic_default_my_works).into(draw_work_pic); // 占位图
    }


    /**
     * Reads from the adapter's current data list; position is an index into that list.
     */
    public GenerateHistory getHistory(int position) {
        return getItem(position);
    }

    /**
     * Appends at the end of the data list; addData also notifies the list of the insertion, so no
     * separate refresh is needed.
     */
    public void addHistory(GenerateHistory history) {
        addData(history);
    }

    static class GenerateHistoryHolder extends BaseViewHolder{

        public GenerateHistoryHolder(@NonNull View view) {
            super(view);
        }
    }

}
