/*
 * Lists the user's drawn works: each AIDrawData row shows its prompt as the title and loads its
 * picture URL with Glide as a rounded-corner bitmap. The constructor registers the delete view, so
 * its clicks go to the adapter's child click listener. When a bitmap arrives, the request listener
 * sets the image view's layout params to the bitmap's size, then lets Glide put the bitmap into
 * the view.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.AIDrawData;
import com.my.aihhy.utils.Utils;

public class MyWorksAdapter  extends BaseQuickAdapter<AIDrawData, MyWorksAdapter.MyWorksHolder> {
    public MyWorksAdapter() {
        super(R.layout.adapter_my_works);
        // Only views registered here report clicks to the child click listener set on this
        // adapter; the rest of the row goes to the item click listener.
        addChildClickViewIds(
                R.id.my_works_delete
        );
    }
    @Override
    protected void convert(@NonNull MyWorksAdapter.MyWorksHolder myWorksHolder, AIDrawData showDTO) {
        ImageView imageView=myWorksHolder.getView(R.id.my_works_show_pic);
        TextView workTitle=myWorksHolder.getView(R.id.my_works_title);
        workTitle.setText(showDTO.getPrompt());
        // The corner radius is 7dp converted to pixels. SIZE_ORIGINAL asks Glide to decode at the
        // source size instead of the view's size, so the width and height read in onResourceReady
        // match the downloaded image.
        Glide.with(imageView)
                .asBitmap()
                .load(showDTO.getPic_url())
                .placeholder(R.drawable.default_ai_pic)
                .apply(
                        RequestOptions.bitmapTransform(new RoundedCorners(
                                        Utils.dip2px(getContext(), 7f)))
                )
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false hands the failure back to Glide's own handling; this
                        // listener does nothing extra on error.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        //获取当前图片的宽高信息
                        params.width = resource.getWidth();
                        params.height = resource.getHeight();
                        // Returning false lets Glide's target still set the bitmap, and the new
                        // params take effect when the view lays out again.
                        return false;
                    }
                })
                .into(imageView);
    }
    static class MyWorksHolder extends BaseViewHolder {
        public MyWorksHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
