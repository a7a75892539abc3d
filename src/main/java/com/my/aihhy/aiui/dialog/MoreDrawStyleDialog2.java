/*
 * Shows a bottom sheet that holds one MoreDrawStyleFragment2 listing the given drawing styles, and
 * passes a picked style to the caller before closing. The caller adds styles, may set a preselect
 * position and a listener, then calls showDialog. The styles and the position reach the child
 * fragment only once, when onCreateView builds it.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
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
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.my.aihhy.R;
import com.my.aihhy.aiui.fragment.MoreDrawStyleFragment2;
import com.my.aihhy.network.bean.DrawStyle;
import com.my.aihhy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多绘画风格弹窗
 */
public class MoreDrawStyleDialog2 extends DialogFragment {

    /**
     * Preselect index handed to the child; it stays -1 when setPosition is never called.
     */
    private int position = -1;
    private OnItemClickListener listener;
    /**
     * Read only in setupFragment, so styles added after the view is built are not shown.
     */
    private final List<DrawStyle> drawStyles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_more_draw_style2, container, false);
        ButterKnife.bind(this, view);

        initViews();
        setupFragment();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is three quarters of the screen height cut to an int: 1800 gives 1350.
            lp.height = (int) (Utils.getScreenH(requireContext()) * 0.75f);
            window.setWindowAnimations(R.style.DialogAnimationBottom);
        }
    }

    @OnClick({R.id.more_draw_style_close})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.more_draw_style_close) {
            if (isAttached()) {
                dismiss();
            }
        }
    }

    private void initViews() {
    }

    private void setupFragment() {
        MoreDrawStyleFragment2 f = new MoreDrawStyleFragment2();
        // getParentFragment is null when the dialog is shown from an activity's manager, and then
        // no source tag is set.
        Fragment parent = getParentFragment();
        if (parent != null) {
            f.setSourceTag(parent.getClass().getSimpleName());
        }
        f.appendStyles(drawStyles);
        f.setOnItemClickListener(itemClickListener);
        f.setPreselectPosition(position);
        // replace swaps out whatever fragment already sits in more_draw_layout, so the container
        // holds only the fragment made here.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.more_draw_layout, f)
                .commit();
    }

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The caller's listener runs first, while the dialog is still added, and dismiss
            // follows whether or not a listener was set.
            if (listener != null) {
                listener.onItemClick(adapter, view, position);
            }
            if (isAttached()) {
                dismiss();
            }
        }
    };

    public boolean isAttached() {
        return isAdded();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addDrawStyles(List<DrawStyle> drawStyles) {
        // Appends, so a repeated call before showing adds entries again instead of replacing them.
        this.drawStyles.addAll(drawStyles);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void showDialog(androidx.fragment.app.FragmentManager fm) {
        if (!isAttached()) {
            show(fm, getClass().getSimpleName());
        }
    }
}
