/*
 * Serves as a base for RecyclerView adapters. Each holder inflates against the attached
 * RecyclerView and fills itself through bind. On each bind the adapter routes row taps to one
 * listener with the row's current position. The adapter also tracks the RecyclerView it is
 * attached to, posts delayed work to the main thread and gives access to its context, resources
 * and colours. Subclasses still create the holders and supply the item count.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base: holders inflate from the adapter's context and bind themselves, and
 * a tap on a row goes to the item click listener with its position.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter<?>.BaseHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        /**
         * recyclerView is null when the adapter is not attached; position is the row's layout
         * position at the time of the tap.
         */
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    private final Context context;
    /**
     * Bound to the main looper, so postDelayed runs its runnable on the UI thread whichever thread
     * calls it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Raw list that the adapter itself never fills; getFilteredItems returns it directly, so
     * callers change this same list.
     */
    private final List filteredItems = new ArrayList();
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The listener is attached only while binding, so rows bound before setOnItemClickListener
        // get it on their next bind.
        if (onItemClickListener != null) {
            // The position is read when the tap happens rather than captured now, so a row that
            // moved since binding reports where it is.
            holder.itemView.setOnClickListener(v ->
                    onItemClickListener.onItemClick(recyclerView, v, holder.getLayoutPosition()));
        }
        // Binding goes through the holder, which by default forwards to convert; subclasses
        // override either one.
        holder.bind(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Holders created while attached inflate against this view; after detaching it becomes
        // null again.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List getFilteredItems() {
        return filteredItems;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Row holder; subclasses fill the row in bind or, under its other name, convert.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {

        /**
         * The layout is inflated with recyclerView as parent but not attached, so the row's root
         * gets layout params for a RecyclerView; it should be created while the adapter is
         * attached.
         */
        public BaseHolder(@LayoutRes int id) {
            this(LayoutInflater.from(getContext()).inflate(id, recyclerView, false));
        }

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        /**
         * Does nothing by default; subclasses that vary rows by view type can override it.
         */
        public void setViewType(int viewType) {
        }

        public void bind(int position) {
            convert(position);
        }

        /**
         * Does nothing by default, so a holder that overrides neither bind nor convert keeps its
         * inflated layout unchanged.
         */
        public void convert(int position) {
        }
    }
}
