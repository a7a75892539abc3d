/*
 * Lists ToolsBean entries (name and sub-name) on AiDrawBaseAdapter and supports name search.
 * setData hands the list to the base adapter and replaces the copy in allItems. filter rebuilds
 * the base adapter's filtered list from that copy and refreshes. Entries with an empty name or
 * type -1 never appear in filter results. Holders take layoutResId at creation, and it is set by
 * both constructors.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.aihhy.R;
import com.my.aihhy.network.bean.ToolsBean;
import com.my.aihhy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ToolsAdapter extends AiDrawBaseAdapter<ToolsBean> {

    /**
     * Non-static so it reads layoutResId and items from the enclosing adapter.
     */
    private final class ItemHolder extends BaseHolder {

        private final TextView titleView; // 标题

        private final TextView textView; // 简介内容

        private ItemHolder() {
            // Uses item_tools unless a layout was passed to the constructor.
            super(layoutResId);
            titleView = this.findViewById(R.id.title_tv); // 标题
            textView = this.findViewById(R.id.text_tv); // 简介内容
        }

        @Override
        public void bind(int position) {

            // Fetched by position on each bind, so filtered results show correctly.
            ToolsBean item = ToolsAdapter.this.getItem(position);

            titleView.setText(item.getName());
            textView.setText(item.getSubName());
        }
    }

    /**
     * Placeholder until a constructor sets the real layout.
     */
    private int layoutResId = -1;

    public ToolsAdapter(@NonNull Context context) {
        super(context);
        layoutResId = R.layout.item_tools;
    }
    public ToolsAdapter(@NonNull Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    /**
     * Search source for filter, apart from the displayed list.
     */
    List<ToolsBean> allItems = new ArrayList<>();
    public void filter(String text) {
        if (!StringUtil.isEmpty(text)){
            // Backslashes are stripped only from non-empty text.
            text = text.replaceAll("\\\\","");
        }

        getFilteredItems().clear();
        // search text is matched literally, case-insensitive
        final Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(text)));
        for (int i = 0;i<allItems.size();i++){
            // Nameless tools are skipped before matching and can never appear in results.
            if (StringUtil.isEmpty(allItems.get(i).getName())){
                continue;
            }

            ToolsBean tool = allItems.get(i);

            boolean matched = pattern.matcher(tool.getName()).find();
            if (matched){
                // A tool of type -1 is left out of the results even when its name matches.
                if (tool.type==-1){
                    continue;
                }
                getFilteredItems().add(tool);
            }
        }
        // Full refresh after rebuilding the filtered list.
        notifyDataSetChanged();
    }

    @Override
    public void setData(@Nullable List<ToolsBean> data) {
        super.setData(data);
        // Replaces allItems, so filter searches only the list set last; null leaves it empty.
        allItems.clear();
        if (data != null) {
            allItems.addAll(data);
        }
    }

}
