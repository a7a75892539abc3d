/*
 * Fills a grid or list with either AI drawing styles or draw histories, chosen by an integer mode
 * the owner sets. Callers pass the mode and the matching list through the setters, which only
 * store references, so the owner must refresh the list view itself afterwards. getView reuses rows
 * through a ViewHolder kept in the view tag, then sizes the picture by mode and loads it with
 * Glide with rounded corners. selectedPosition is read only in the style modes, where it draws a
 * highlight background.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.aihhy.network.bean.DrawHistory;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

import java.util.List;

public class AiDrawStyleAdapter extends BaseAdapter {

    Context context;
    List<AIDrawStyle> styles;
    List<DrawHistory> histories;
    /**
     * Index of the highlighted style row; -1 matches no position, so no row is highlighted until
     * the owner sets it.
     */
    public int selectedPosition = -1;
    /**
     * Modes 5 and 6 read histories and every other value reads styles; the default 0 takes the
     * style path but matches none of the size branches 1 to 4.
     */
    int mode;


    public AiDrawStyleAdapter(Context context) {
        this.context = context;
    }


    // Modes 5 and 6 show draw histories, all other modes show styles
    @Override
    public int getCount() {
        if (mode == 5 || mode == 6)
            return histories == null ? 0  : histories.size();
        else
            return styles == null ? 0  : styles.size();
    }

    @Override
    public Object getItem(int position) {
        // Uses the same mode split as getCount, but the chosen list must be non-null here, since
        // only getCount guards against null.
        if (mode == 5 || mode == 6)
            return histories.get(position);
        else
            return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates once per new row and caches the child views in the tag, so recycled rows skip
        // findViewById and reuse the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            holder = new ViewHolder();
            holder.picView = convertView.findViewById(R.id.m_pic_iv);
            holder.container = convertView.findViewById(R.id.layout);
            holder.nameText = convertView.findViewById(R.id.m_name_tv);
            holder.styleText = convertView.findViewById(R.id.m_style_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (mode == 5 || mode == 6) {
            // History rows are 120x130 dp with the name text hidden, and their images get 15 dp
            // corners instead of the 11 dp used for styles.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(Utils.dip2px(context, 120), Utils.dip2px(context, 130));
            holder.picView.setLayoutParams(params);
            holder.picView.setPadding(Utils.dip2px(context, 2), Utils.dip2px(context, 2),
                    Utils.dip2px(context, 2), Utils.dip2px(context, 2));
            holder.container.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
            if (mode == 5) {
                // Only the first of the comma-separated picture URLs is shown
                String picUrl = histories.get(position).getPicURL();
                // Splits the stored string on commas and keeps the first piece, so "a.jpg,b.jpg"
                // loads "a.jpg"; an empty string loads "" and Glide shows the error image.
                String firstUrl = !picUrl.isEmpty() ? picUrl.split(",")[0] : "";
                Glide.with(context).load(firstUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(context, 15)))).placeholder(R.mipmap.ic_default_my_works).error(R.mipmap.ic_default_my_works).into(holder.picView);
            } else {
                // Mode 6 passes the whole URL string to Glide without splitting it.
                Glide.with(context).load(histories.get(position).getPicURL()).apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(context, 15)))).placeholder(R.mipmap.ic_default_my_works).error(R.mipmap.ic_default_my_works).into(holder.picView);
            }
        } else {
            // Both branches set the background because a recycled row may still carry the
            // highlight from another position.
            if (selectedPosition == position) {
                holder.picView.setBackgroundResource(R.drawable.rect_theme_black_11);
            } else {
                holder.picView.setBackgroundResource(0);
            }
            if (mode == 1) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(Utils.dip2px(context,  88), Utils.dip2px(context, 88));
                holder.picView.setLayoutParams(params);
                holder.picView.setPadding(Utils.dip2px(context, 2), Utils.dip2px(context, 2),
                        Utils.dip2px(context, 2), Utils.dip2px(context, 2));
            } else if (mode == 2) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(Utils.dip2px(context, 120), Utils.dip2px(context, 152));
                holder.picView.setLayoutParams(params);
                holder.picView.setPadding(Utils.dip2px(context, 2), Utils.dip2px(context, 2),
                        Utils.dip2px(context, 2), Utils.dip2px(context, 2));
                holder.container.setVisibility(View.VISIBLE);
                holder.nameText.setText(styles.get(position).getTypeName());
            } else if (mode == 3) {
                // Mode 3 hides the name container and shows the type name in the separate style
                // text instead.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(Utils.dip2px(context, 120), Utils.dip2px(context, 84));
                holder.picView.setLayoutParams(params);
                holder.picView.setPadding(Utils.dip2px(context, 2), Utils.dip2px(context, 2),
                        Utils.dip2px(context, 2), Utils.dip2px(context, 2));
                holder.container.setVisibility(View.GONE);
                holder.styleText.setVisibility(View.VISIBLE);
                holder.styleText.setText(styles.get(position).getTypeName());
            } else if (mode == 4) {
                // Mode 4 labels rows with the style name rather than the type name and uses 4 dp
                // padding instead of 2.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(Utils.dip2px(context,  118), Utils.dip2px(context, 110));
                holder.picView.setLayoutParams(params);
                holder.picView.setPadding(Utils.dip2px(context, 4), Utils.dip2px(context, 4),
                        Utils.dip2px(context, 4), Utils.dip2px(context, 4));
                holder.container.setVisibility(View.VISIBLE);
                holder.nameText.setText(styles.get(position).getName());
            }
            // Without a template URL, the style's id is passed to Glide as the model; either way
            // the same default picture covers loading and failure.
            if (StringUtil.isEmpty(styles.get(position).getTemplateUrl())) {
                Glide.with(holder.picView).asBitmap().load(styles.get(position).getId())
                        .placeholder(R.drawable.default_ai_pic).error(R.drawable.default_ai_pic)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(context, 11))))
                        .into(holder.picView);
            } else {
                Glide.with(holder.picView).asBitmap().load(styles.get(position).getTemplateUrl())
                        .placeholder(R.drawable.default_ai_pic).error(R.drawable.default_ai_pic)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(context, 11))))
                        .into(holder.picView);
            }
        }
        return convertView;
    }

    public void setStyles(List<AIDrawStyle> data) {
        this.styles = data;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHistories(List<DrawHistory> histories) {
        this.histories = histories;
    }

    /**
     * Holds the four child views found once per inflated row layout.
     */
    private static class ViewHolder {
        ImageView picView;
        TextView nameText;
        TextView styleText;
        LinearLayout container;
    }
}
