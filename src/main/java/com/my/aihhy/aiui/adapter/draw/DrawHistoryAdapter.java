/*
 * Displays each DrawHistory as a rounded thumbnail loaded from its picture URL, using the same row
 * layout and loading setup as GenerateHistoryAdapter. Nothing is registered for child clicks, so
 * item clicks are the only click events.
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
import com.my.aihhy.network.bean.DrawHistory;
import com.my.baseutils.widget.RoundedCornersTransform;

public class DrawHistoryAdapter extends BaseQuickAdapter<DrawHistory,DrawHistoryAdapter.DrawHistoryHolder> {

    public DrawHistoryAdapter() {
        super(R.layout.adapter_ai_draw_work);
    }

    @Override
    protected void convert(@NonNull DrawHistoryHolder holder, DrawHistory item) {
        ImageView draw_work_pic = holder.getView(R.id.draw_work_pic);
        // Rounding is applied through default request options on the RequestManager for this view,
        // with a radius of 7, rather than on the single request.
        RequestOptions options = new RequestOptions();
        options = options.transform(new RoundedCornersTransform(7));
        // The default works image covers both the loading state and a failed or missing URL.
        Glide.with(draw_work_pic).setDefaultRequestOptions(options).load(item.getPicURL()).placeholder(R.mipmap.ic_default_my_works).error(R.mipmap.ic_default_my_works).into(draw_work_pic); // 占位图
    }


    static class DrawHistoryHolder extends BaseViewHolder{

        public DrawHistoryHolder(@NonNull View view) {
            super(view);
        }
    }

}
