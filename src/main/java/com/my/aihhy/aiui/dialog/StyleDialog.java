/*
 * Shows a bottom sheet of drawing styles in a grid. Before the dialog is shown, the caller hands
 * in the styles, the selected index and an item listener, and onCreate passes them to an
 * AiDrawStyleAdapter. Tapping a style reports its position to the listener and closes the dialog;
 * the close icon only closes it.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.AiDrawStyleAdapter;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class StyleDialog extends Dialog implements View.OnClickListener {

    GridViewForScrollView gridView;
    ImageView closeView;
    AiDrawStyleAdapter adapter;
    ApiCallback.ItemsClickListener itemListener;
    int selectedIndex;
    private List<AIDrawStyle> styles = new ArrayList<AIDrawStyle>();

    Context context;

    /**
     * Uses the DialogStyle theme and keeps the context for building the adapter in onCreate.
     */
    public StyleDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_style);
        Window win = this.getWindow();
        if (win != null) {
            // Spans the full width at content height, anchored to the bottom and using the bottom
            // animation style.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setWindowAnimations(R.style.BottomAnimStyle);
            win.setGravity(Gravity.BOTTOM);
        }
        gridView = findViewById(R.id.m_style_gv);
        closeView = findViewById(R.id.iv_close);
        adapter = new AiDrawStyleAdapter(context);
        adapter.setMode(4);
        // selectedIndex and styles are read here, once, when the dialog is first created. Calling
        // setSelectedIndex or setStyles afterwards changes only the fields, not the grid.
        adapter.selectedPosition = selectedIndex;
        adapter.setStyles(styles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; the dialog closes whether or not one is set.
                if (itemListener != null)
                    itemListener.onItemsClick(position);
                dismiss();
            }
        });
        closeView.setOnClickListener(this);
    }

    public void setItemListener(ApiCallback.ItemsClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setStyles(List<AIDrawStyle> styles) {
        this.styles = styles;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
