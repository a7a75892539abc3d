/*
 * Shows a list of picture URLs, each loaded by Glide into one image view with 15dp rounded
 * corners, using the default works image while loading and on failure. addPic appends one more URL
 * through BaseQuickAdapter.addData, which also tells the list about the insert.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.utils.Utils;

public class WorkDetailsAdapter  extends BaseQuickAdapter<String, WorkDetailsAdapter.WorkDetailsHolder> {
    public WorkDetailsAdapter() {
        super(R.layout.adapter_work_details);
    }
    @Override
    protected void convert(@NonNull WorkDetailsHolder workDetailsHolder, String s) {
        ImageView workDetailsPic = workDetailsHolder.getView(R.id.work_details_pic);
        // The same drawable serves as placeholder and error image, so a URL that failed looks the
        // same as one still loading.
        Glide.with(workDetailsPic)
                .load(s)
                .apply(
                        RequestOptions
                                .bitmapTransform(new RoundedCorners(
                                        Utils.dip2px(getContext(), 15f))
                                )
                )
                .placeholder(R.mipmap.ic_default_my_works)
                .error(R.mipmap.ic_default_my_works)
                .into(workDetailsPic);
    }

    /**
     * Adds the URL at the end of the list with no duplicate check, so a URL added twice is shown
     * twice.
     */
    public void addPic(String url) {
        addData(url);
    }

    static class WorkDetailsHolder extends BaseViewHolder {
        public WorkDetailsHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
