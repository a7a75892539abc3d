/*
 * Lists TextBean entries (title, text and an avatar named by a mipmap key) on AiDrawBaseAdapter
 * and supports title search. setData hands the list to the base adapter and also keeps a running
 * copy in allItems. filter rebuilds the base adapter's filtered list from that copy and refreshes
 * the whole view. Holders read layoutResId when they are created, and both constructors set it
 * before any view can be made.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.aihhy.R;
import com.my.aihhy.network.bean.TextBean;
import com.my.aihhy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PrivateSortAdapter extends AiDrawBaseAdapter<TextBean> {

    /**
     * Non-static so it can read the enclosing adapter's layoutResId and items.
     */
    private final class ItemHolder extends BaseHolder {

        private final TextView titleView; // 标题

        private final TextView textView; // 简介内容

        private final ImageView headView; // 头像

        private ItemHolder() {
            // Inflates whichever layout the constructor chose, the default item_private_sort or
            // the caller's.
            super(layoutResId);
            titleView = this.findViewById(R.id.title_tv); // 标题
            textView = this.findViewById(R.id.text_tv); // 简介内容
            headView = this.findViewById(R.id.head_iv); // 头像
        }

        @Override
        public void bind(int position) {

            // Reads the item through the enclosing adapter rather than holding one, so a rebind
            // after filtering shows the current entry.
            TextBean item = PrivateSortAdapter.this.getItem(position);

            titleView.setText(item.title);
            textView.setText(item.text);
            // Resolves the avatar by name each bind; getIdentifier returns 0 when no mipmap has
            // that name.
            int img = PrivateSortAdapter.this.getResources().getIdentifier(item.imgIdKey, "mipmap", PrivateSortAdapter.this.getContext().getPackageName());
            headView.setImageResource(img);
        }
    }

    /**
     * Placeholder until a constructor assigns the real layout.
     */
    private int layoutResId = -1;

    public PrivateSortAdapter(@NonNull Context context) {
        super(context);
        layoutResId = R.layout.item_private_sort;
    }
    public PrivateSortAdapter(@NonNull Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder type serves every view type.
        return new PrivateSortAdapter.ItemHolder();
    }

    /**
     * Full search source for filter, kept separately from the list the base adapter displays.
     */
    List<TextBean> allItems = new ArrayList<>();
    public void filter(String text) {
        // Backslashes are removed only when StringUtil reports the text as non-empty.
        if (!StringUtil.isEmpty(text)){
            text = text.replaceAll("\\\\","");
        }

        getFilteredItems().clear();
        // search text is matched literally, case-insensitive
        final Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(text)));
        for (int i = 0;i<allItems.size();i++){

            // find accepts a match anywhere in the title, not only at its start.
            boolean matched = pattern.matcher(allItems.get(i).title).find();
            if (matched){
                getFilteredItems().add(allItems.get(i));
            }
        }
        // A full refresh, since the filtered list may have changed in any way.
        notifyDataSetChanged();
    }

    @Override
    public void setData(@Nullable List<TextBean> data) {
        // Each call appends to allItems and nothing here clears it, so filter searches every list
        // passed so far. A null list adds nothing.
        super.setData(data);
        if (data != null) {
            allItems.addAll(data);
        }
    }

}
