package com.my.aihhy.aiui.dialog;

import android.content.Context;

/**
 * Confirm or alert dialog on the ConfirmDialog layout: two buttons through show, or a single OK
 * button through showWithOk. Each button reports to the callback, then the dialog closes.
 */
public class MessageDialog extends ConfirmDialog {

    public interface MessageDialogCallback {
        void onConfirm();

        void onCancel();
    }

    private final MessageDialogCallback callback;

    public MessageDialog(Context context, MessageDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void show(String message, String noText, String yesText) {
        setMessage(message);
        setNegativeButton(noText, v -> callback.onCancel());
        setPositiveButton(yesText, 0, 0, v -> callback.onConfirm());
        show();
    }

    public void showWithOk(String message, String okText) {
        setMessage(message);
        setPositiveButton(okText, 0, 0, v -> callback.onConfirm());
        show();
    }
}
