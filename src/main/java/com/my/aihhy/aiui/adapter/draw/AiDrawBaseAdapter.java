/*
 * Keeps the row items for a RecyclerView adapter built on BaseRecyclerAdapter, in a list that is
 * created lazily. Each mutation changes the list and then sends the matching notify call, so only
 * the affected rows update. getItemCount reads the same list, so a caller that edits the list from
 * getData must notify the adapter itself. The class also holds a selectable flag, a tag object and
 * a layout type for subclasses to use.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class AiDrawBaseAdapter<T> extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseHolder>{

    /** 列表数据集合 */
    private List<T> data;

    /** 当前Adapter的标记 */
    private Object tag;

    /** 是否可选 */
    private boolean selectable;
    // 布局类型
    private int layoutType = 1;

    public AiDrawBaseAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /**
     * A holder with a no-op view type, for subclasses that have a single row style.
     */
    public final class SimpleHolder extends BaseHolder {

        public SimpleHolder(@LayoutRes int id) {
            super(id);
        }

        public SimpleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setViewType(int viewType) {
        }
    }

    /**
     * 添加一条数据
     */
    public void addItem(@NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        addItem(data.size(), item);
    }

    /**
     * 移除某条数据
     */
    public void removeItem(@NonNull T item) {
        // This method does not create the list, so data must already be set; indexOf finds the
        // first equal element, so only that one is removed.
        int itemIndex = data.indexOf(item);
        if (itemIndex != -1) {
            removeItemAt(itemIndex);
        }
    }

    /**
     * 获取数据总数
     */
    public int getDataCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * 添加一条数据
     */
    public void addItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // 如果索引超过了集合的大小
        if (position < data.size()) {
            data.add(position, item);
        } else {
            data.add(item);
            position = data.size() - 1;
        }
        notifyItemInserted(position);
    }

    /**
     * 移除某个索引下的数据
     */
    public void removeItemAt(@IntRange(from = 0) int position) {
        // The position must be below the current size, or List.remove throws before any notify is
        // sent.
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 清除全部数据
     */
    public void clear() {
        // An absent or empty list has nothing to clear, so no refresh is triggered.
        if (data == null || data.size() == 0) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 是否包含了这个条目
     */
    public boolean contains(T item) {
        if (data == null || item == null) {
            return false;
        }
        return data.contains(item);
    }

    /**
     * 设置数据，这里会替换掉以前的数据
     */
    public void setData(@Nullable List<T> list) {
        // The caller's list is kept by reference rather than copied, and null is accepted and
        // counts as zero items.
        data = list;
        notifyDataSetChanged();
    }

    /**
     * 在末尾添加数据
     */
    public void addAll(List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // When the adapter is empty, the incoming list itself becomes the backing list, so later
        // addItem calls also change the caller's list.
        if (data == null || data.size() == 0) {
            setData(list);
        } else {
            data.addAll(list);
            // 刷新部分数据，精确刷新
            notifyItemRangeInserted(data.size() - list.size(), list.size());
        }
    }

    /**
     * 获取条目的集合
     */
    @Nullable
    public List<T> getData() {
        return data;
    }

    /**
     * 获取某个位置的条目
     */
    public T getItem(@IntRange(from = 0) int position) {
        if (data == null) {
            return null;
        }
        // Returns null only when no list exists; an out-of-range position throws from List.get.
        return data.get(position);
    }


    /**
     * 是否可选
     */
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * 设置是否可选
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * 该位置的条目是否在数据集合中
     */
    public boolean isItemSelected(@IntRange(from = 0) int position) {
        return contains(getItem(position));
    }

    public void setItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // set only replaces an existing element, so the position must be below the current size.
        data.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 设置标记对象
     */
    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * The value is only stored here, with a default of 1; subclasses decide what it means.
     */
    public void setLayoutType(@IntRange(from = 0) int layoutType) {
        this.layoutType = layoutType;
    }
}
