/*
 * Shows a list of images loaded with Glide from path strings, each with a close icon that reports
 * its row position to a listener. The count follows imagePaths and is zero until that list is set.
 * Rows are recycled through a ViewHolder held in the view's tag, and the close icon's listener is
 * replaced on every bind.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.my.aihhy.R;
import com.my.aihhy.chat.ApiCallback;

import java.util.List;

public class PicAdapter extends BaseAdapter {

    Context context;

    List<String> imagePaths;

    ApiCallback.ItemsClickListener itemClickListener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Object getItem(int i) {
        return imagePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The close icon is made visible on every bind, so a recycled row shows it whatever state
        // it had before.
        viewHolder.mCloseIv.setVisibility(View.VISIBLE);
        // Glide loads the path as a bitmap into the reused image view, replacing any load still
        // running for the row's earlier position.
        Glide.with(context).asBitmap().load(imagePaths.get(position)).into(viewHolder.mPicIv);
        // A new listener is set on each bind so it captures this position; tapping the icon on row
        // 2 passes 2 to onItemsClick, and setItemClickListener must have been called first.
        viewHolder.mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemsClick(position);
            }
        });
        return view;
    }

    public void setImagePaths(List<String> imagePaths) {
        // Stores the caller's list itself, and nothing is refreshed here.
        this.imagePaths = imagePaths;
    }

    public void setItemClickListener(ApiCallback.ItemsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_close_iv)
        ImageView mCloseIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
