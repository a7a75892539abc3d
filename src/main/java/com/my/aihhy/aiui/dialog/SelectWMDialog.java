/*
 * Presents watermark choices as a four-column grid in a bottom sheet fragment and forwards the
 * tapped position to a caller's listener before closing. onCreateView inflates and binds the
 * layout, then builds the grid manager before the adapter; that order matters because setupAdapter
 * reads the span count from the manager to decide which cells get a right gap. onStart makes the
 * window full width and 40% of screen height at the bottom. showDialog shows the fragment only
 * when it is not yet added, under a tag equal to its simple class name.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.style.watermark.WaterMarkAdapter;
import com.my.aihhy.network.bean.WaterMarkStyle;
import com.my.aihhy.utils.Utils;

/**
 * @description 选择水印
 */

public class SelectWMDialog extends DialogFragment {

    @BindView(R.id.select_water_mark)
    RecyclerView selectWaterMark;
    private final WaterMarkAdapter adapter = new WaterMarkAdapter();
    /**
     * Listed in display order, so their positions in the grid are 0 to 6.
     */
    private static final int[] waterMarkIcons = {
            R.mipmap.ic_water_mark_00,
            R.mipmap.ic_water_mark_01,
            R.mipmap.ic_water_mark_02,
            R.mipmap.ic_water_mark_03,
            R.mipmap.ic_water_mark_04,
            R.mipmap.ic_water_mark_05,
            R.mipmap.ic_water_mark_06};

    private GridLayoutManager layoutManager = null;

    /**
     * Becomes 4 in setupAdapter because setupLayoutManager always runs first in onCreateView.
     */
    private int columnCount = -1;

    /**
     * Caller's listener; may stay null, in which case a tap only closes the dialog.
     */
    private OnItemClickListener clickListener;

    private void setupLayoutManager() {
        //定义网格布局管理器
        layoutManager = new GridLayoutManager(getContext(), 4);
        //给recyclerView设置管理器
        selectWaterMark.setLayoutManager(layoutManager);
    }

    /**
     * Adds seven icon entries and then one trailing entry with icon -1 and type 2, eight items in
     * all. The adapter outlives the view, so a dialog shown again starts from an empty list.
     */
    private void setupAdapter() {
        // Clearing first keeps a re-created view from showing duplicate entries.
        adapter.setList(null);
        int len = waterMarkIcons.length;
        for (int i = 0; i < len; i++) {
            WaterMarkStyle waterMarkStyle = new WaterMarkStyle(waterMarkIcons[i], 1);
            adapter.addData(waterMarkStyle);
        }

        WaterMarkStyle lastStyle = new WaterMarkStyle(-1, 2);

        if (null != layoutManager) {
            columnCount = layoutManager.getSpanCount();
        }

        // A fresh RecyclerView is inflated on each onCreateView, so each view gets a single
        // decoration.
        selectWaterMark.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Turns the 0-based adapter position into a 1-based number; a view with no adapter
                // position yields -1 + 1 = 0, and 0 % 4 == 0 gives it no right gap.
                int currentNum = parent.getChildAdapterPosition(view) + 1;
                // 8dp converted to pixels for the current density, recomputed for each child.
                int top = Utils.dip2px(requireContext(), 8.0f);
                int right = Utils.dip2px(requireContext(), 8.0f);
                // A child gets no right gap when its number is a multiple of columnCount, the last
                // cell of a row. With columnCount 4, items 4 and 8 get top spacing only.
                if (currentNum % columnCount == 0) {
                    outRect.set(0,top, 0, 0);
                } else {
                    outRect.set(0, top, right, 0);
                }
            }
        });


        // Adding the trailing entry after the decoration is fine because offsets are computed at
        // layout time, not when items are added.
        adapter.addData(lastStyle);
        adapter.setOnItemClickListener(adapterItemListener);
        selectWaterMark.setAdapter(adapter);
    }

    /**
     * Passes the position, 0 to 7, to the caller first, then closes; dismiss is called only while
     * the fragment is added.
     */
    private final OnItemClickListener adapterItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if(null != clickListener){
                clickListener.onItemClick(adapter, view, position);
            }
            if (isDialogAttached()){
                dismiss();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the fragment builds its dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_water_mark, container, false);
        ButterKnife.bind(this, view);
        //设置布局管理器
        setupLayoutManager();
        //初始化适配器的代码
        setupAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置弹窗的高度和宽带
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //设置弹窗加载的位置
            params.gravity = Gravity.BOTTOM;
            //设置宽度,这里设置的是match_parent
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置高度
            params.height = (int) (Utils.getScreenH(requireContext()) * 0.4f);
            window.setWindowAnimations(R.style.DialogAnimationBottom);
        }
    }


    @OnClick({R.id.select_water_mark_sure, R.id.select_water_mark_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_water_mark_sure:
                break;
            case R.id.select_water_mark_close:
                // Closing is skipped when the fragment is not added.
                if(isDialogAttached()){
                    dismiss();
                }
                break;
            default:
                break;

        }
    }

    public void setClickListener(final OnItemClickListener itemClickListener){
        this.clickListener = itemClickListener;
    }

    /**
     * True from show until the fragment is removed, which is what showDialog and both dismiss
     * paths test.
     */
    public boolean isDialogAttached() {
        return isAdded();
    }

    public void showDialog(androidx.fragment.app.FragmentManager manager) {
        if (!isDialogAttached()){
            // The tag is "SelectWMDialog"; a call while this instance is already added is ignored.
            show(manager, getClass().getSimpleName());
        }
    }
}
