/*
 * A bottom-sheet dialog with two payment rows and a cancel action. A tap on either row reports a
 * code to the listener from setItemListener and closes the dialog; cancel only closes it.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;
import com.my.aihhy.chat.ApiCallback;

public class PayDialog extends Dialog implements View.OnClickListener {

    LinearLayout alipayView;
    LinearLayout wxView;
    TextView cancelView;
    ApiCallback.ItemsClickListener itemListener;

    Context context;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * The m_wx_ll row reports 1 and the m_alipay_ll row reports 2. The listener must be set before
     * either row is tapped, since it is called without a null check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_wx_ll) {
            itemListener.onItemsClick(1);
            dismiss();
        } else if (id == R.id.m_alipay_ll) {
            itemListener.onItemsClick(2);
            dismiss();
        } else if (id == R.id.m_cancle_tv) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        Window win = this.getWindow();
        // getWindow can return null when the dialog has no window. When a window exists, the sheet
        // spans the full width, wraps its height, sits at the bottom and uses BottomAnimStyle for
        // its animations.
        if (win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setWindowAnimations(R.style.BottomAnimStyle);
            win.setGravity(Gravity.BOTTOM);
        }

        alipayView = findViewById(R.id.m_alipay_ll);
        wxView = findViewById(R.id.m_wx_ll);
        cancelView = findViewById(R.id.m_cancle_tv);

        alipayView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setItemListener(ApiCallback.ItemsClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
