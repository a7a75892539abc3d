/*
 * Shows a cancelable loading dialog with a spinning image and a message line, using "合成中..."
 * unless the constructor is given other text. onCreate puts the layout into the window, hides the
 * text if showText was cleared, and sets the message. onStart loads the rotation animation and
 * runs it on the image each time the dialog becomes visible. showDialog, showWithText and
 * dismissDialog check isShowing first, so repeated calls neither show nor dismiss twice. hideText
 * only takes effect if called before the first show, because showText is read in onCreate.
 */
package com.my.aihhy.aiui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;

public class LoadingDialog extends AlertDialog {

    private TextView txtInfo;
    private ProgressBar progressBar;
    private ImageView imageView;
    /**
     * Read once in onCreate; clearing it after the dialog has been created leaves the text
     * visible.
     */
    private boolean showText = true;
    /**
     * Shown by onCreate; showWithText can replace it only after the views exist.
     */
    private String message = "合成中...";

    private void init() {
    }

    Context context;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context = context;
    }

    public LoadingDialog(@NonNull Context context, String message) {
        super(context, R.style.Loading_Layout);
        this.context = context;
        this.message = message;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key can close the dialog.
        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // txtInfo and imageView stay null until the first show runs onCreate.
            dialogWindow.setContentView(R.layout.dialog_loading);
            txtInfo = dialogWindow.findViewById(R.id.txt_info);
            imageView = dialogWindow.findViewById(R.id.imageView);
            if (!showText) {
                txtInfo.setVisibility(View.GONE);
            }
            // The message is set even when the line is hidden, so it is ready if made visible
            // later.
            txtInfo.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the rotation restarts each time the dialog reappears;
        // imageView is already set because onCreate runs before the first onStart.
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        rotate.start();
        imageView.startAnimation(rotate);
    }

    /**
     * Before the first show txtInfo is null, so the text is dropped and onCreate shows the
     * constructor message instead; after that, the new text appears at once.
     */
    public void showWithText(String text) {
        if (txtInfo != null) {
            txtInfo.setText(text);
        }
        if (!isShowing()) {
            show();
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideText() {
        showText = false;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
