package com.my.aihhy.aiui.dialog;

/**
 * Second name of the message dialog callback, so it can be passed wherever a
 * MessageDialog.MessageDialogCallback is taken.
 */
public interface DialogClickListener {

    interface MessageDialogCallback extends MessageDialog.MessageDialogCallback {
    }
}
