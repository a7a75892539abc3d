/*
 * Shows a full-width sheet pinned to the bottom of the screen with three tappable text rows, and
 * reports which of the first two the user picked. onCreate inflates the layout, sizes and places
 * the window, then registers the dialog itself as click handler for all three rows. onClick maps
 * the take-photo row to index 0 and the album row to index 1 on the listener given through
 * setItemsClickListener, then closes the dialog. The cancel row only closes it, so the listener is
 * expected to be set before either of the first two rows is tapped.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;
import com.my.aihhy.chat.ApiCallback;

public class ChoiceUploadDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives 0 for take photo or 1 for album; called with no null check.
     */
    ApiCallback.ItemsClickListener itemsClickListener;

    Context context;

    TextView takePhotoTv;
    TextView albumTv;
    TextView cancelTv;

    public ChoiceUploadDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The index is reported before dismiss, so the listener runs while the dialog is still on
        // screen.
        switch (v.getId()){
            case R.id.m_take_photo_tv:
                itemsClickListener.onItemsClick(0);
                dismiss();
                break;
            case R.id.m_album_tv:
                itemsClickListener.onItemsClick(1);
                dismiss();
                break;
            case R.id.m_cancle_tv:
                dismiss();
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_upload);
        Window window = getWindow();
        if (window != null) {
            // Full width and content height, combined with the bottom gravity below, make a sheet
            // along the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
//设置动画
            window.setWindowAnimations(R.style.BottomAnimStyle);
//设置位置
            window.setGravity(Gravity.BOTTOM);
        }
        // The lookups must follow setContentView, since findViewById searches the layout inflated
        // there.
        this.takePhotoTv = findViewById(R.id.m_take_photo_tv);
        this.albumTv = findViewById(R.id.m_album_tv);
        this.cancelTv = findViewById(R.id.m_cancle_tv);
        takePhotoTv.setOnClickListener(this);
        albumTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    public void setItemsClickListener(ApiCallback.ItemsClickListener itemsClickListener){
        this.itemsClickListener = itemsClickListener;
    }

}
