/*
 * Shows a membership agreement prompt with a close icon, a link to the agreement text and a
 * confirm button. onCreate sets the layout and then binds the click handler, which looks up the
 * views by id in that layout. Close only dismisses; the link opens HelpActivity on the agreement
 * URL and leaves the dialog open; confirm runs the callback and then dismisses. The context must
 * be an Activity, since the link casts it, and a callback is expected before confirm is tapped.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.HelpActivity;
import com.my.aihhy.chat.ApiCallback.PermissionCallback;
import com.my.aihhy.utils.Utils;

public class ShowVipXieyiDialog extends Dialog {

    PermissionCallback callback;

    int type;
    Context context;

    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_vip_xieyi);
        // Must follow setContentView, since binding searches the window's view tree for the three
        // ids.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.m_cancle_iv, R.id.m_sure_tv, R.id.m_xieyi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_iv:
                dismiss();
                break;
            case R.id.m_xieyi_tv:
                HelpActivity.start((Activity) context, "会员协议", Utils.getAgreementUrl());
                break;
            case R.id.m_sure_tv:
                // The callback runs before dismiss, while the dialog is still showing.
                callback.callBack();
                dismiss();
                break;
            default:
                break;
        }
    }


    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }
}
