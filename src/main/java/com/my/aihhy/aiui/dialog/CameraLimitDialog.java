/*
 * Shows a fixed-layout dialog where the close icon dismisses it and the confirm text opens
 * VipCenterActivity. A main-thread handler turns a MSG_SHOW_TOAST message into a toast of the
 * message object's text. Layout and click wiring happen in onCreate, which runs on the first
 * show().
 */
package com.my.aihhy.aiui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.ToastUtils;

public class CameraLimitDialog extends Dialog implements View.OnClickListener {

    private static int sCounter = 0;
    private static final int MSG_SHOW_TOAST = 4;// 提示消息
    private static final int MAX_COUNT = 2;

    View closeView;
    TextView sureView;
    ApiCallback.ItemsClickListener itemListener;
    Context context;
    private boolean limitReached = false;

    /**
     * The handler is bound to the thread that builds the dialog, normally the UI thread. msg.obj
     * goes through String.valueOf, so a null obj shows the text "null".
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    ToastUtils.showToast(context, String.valueOf(msg.obj));
                    break;
            }
        }
    };

    public CameraLimitDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Opening VipCenterActivity does not dismiss the dialog, so it is still open when the user
     * returns.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_sure_tv) {
            Intent intent = new Intent(context, VipCenterActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_limit);
        // Width is the screen width less 80 dp converted to pixels, leaving equal side margins;
        // height wraps the layout.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context) - Utils.dip2px(getContext(), 80), ViewGroup.LayoutParams.WRAP_CONTENT);
        closeView = findViewById(R.id.m_close_iv);
        sureView = findViewById(R.id.m_sure_tv);
        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    public void setItemListener(ApiCallback.ItemsClickListener itemListener) {
        this.itemListener = itemListener;
    }


}
